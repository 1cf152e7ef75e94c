/*
 * Pairs the attachment screen's view and presenter interfaces.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;

import rx.Subscription;

public class AttachContract {

    interface View extends IBaseView<Presenter>{
        void openAttach();
    }

    interface Presenter extends IBasePresenter {
        /**
         * Returns the running download's Subscription so the caller can cancel it; position is
         * handed back through the listener's callbacks to find the row.
         */
        Subscription downLoadAttach(DownloadInfo downloadInfo, DownloadProgressListener downloadProgressListener, int position);
    }
}
