/*
 * Starts attachment downloads for the attachment view. The constructor hands itself to the view
 * through setPresenter and creates the API service; downLoadAttach builds the request from the
 * record and returns the download's Subscription.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import com.solvimex.emoa.base.mvp.BasePresenter;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.SolvimexDownLoadClient;
import com.solvimex.emoa.net.xml.CreateXml;

import rx.Subscription;

public class AttachPresenter extends BasePresenter implements AttachContract.Presenter {

    private AttachContract.View mView;
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;

    public AttachPresenter(AttachContract.View view){
        mView = view;
        mView.setPresenter(this);
        mHttpClient = Injection.provideHttpClient();
        solvimexService =  mHttpClient.createApiService(SolvimexService.class);
    }


    @Override
    public Subscription downLoadAttach(DownloadInfo downloadInfo, DownloadProgressListener downloadProgressListener,int position) {
        // CreateXml builds the request body from the record. A record with 4096 bytes saved asks
        // for "bytes=4096-"; with 0 saved, no Range is sent and the whole file is fetched.
        String request = new CreateXml().getAttachment(downloadInfo);
        // resume from the bytes already on disk via a Range header
      return new SolvimexDownLoadClient(downloadProgressListener,position,downloadInfo)
              .download(request,downloadInfo.getAlreadyFileSize()==0?null:"bytes="+downloadInfo.getAlreadyFileSize()+"-");

    }
}
