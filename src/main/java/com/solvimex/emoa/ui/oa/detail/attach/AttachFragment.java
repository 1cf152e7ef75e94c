/*
 * Shows a document's attachments in a list and runs each one's download from taps on its row. A
 * tap reads the DownloadInfo saved under the attachment's Id. By whether that record exists,
 * whether its file is on disk and its status (0 finished, 1 downloading, 2 paused), the tap
 * starts, restarts, opens, pauses or resumes the file, updating the tapped row's views at once.
 * Downloads come from the presenter, which setPresenter must supply before a tap, and are
 * registered with RxApiManager under the row position so a pause or leaving the screen can cancel
 * them. Progress and completion arrive through the DownloadProgressListener methods, which redraw
 * a visible row and save sizes and status back to the record.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.repository.DownloadInfoModel;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.RxApiManager;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.utils.OpenFileUtils;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.RoundProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AttachFragment extends BaseFragment implements DownloadProgressListener,AttachContract.View {

    @BindView(R.id.lv_attach)
    ListView lvAttach;

    private AttachAdapter attachAdapter;
    Unbinder unbinder;
    /**
     * Created in onCreateView; downAttach and showProgress read and update records through it.
     */
    private DownloadInfoModel downloadInfoModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attach, container, false);
        // Bound here so lvAttach is set before onViewCreated gives it the adapter.
        unbinder = ButterKnife.bind(this, rootView);
        downloadInfoModel = new DownloadInfoModel();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mData = (List<Map<String, String>>) getArguments().getSerializable("Data");
        attachAdapter = new AttachAdapter(getContext());
        attachAdapter.setData(mData);
        lvAttach.setAdapter(attachAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The downloads this screen started stop with it, so no callback reaches the unbound list.
        RxApiManager.get().cancelAll();
        // Unbinding nulls lvAttach, which update and its posted runnable check before touching the
        // list.
        unbinder.unbind();
    }

    private List<Map<String, String>> mData;
    /**
     * Set by setPresenter, which the AttachPresenter constructor calls; every branch of downAttach
     * that starts a download uses it.
     */
    private AttachContract.Presenter mPresenter;

    /**
     * Builds the fragment with its two arguments: the attachment maps under "Data", read in
     * onViewCreated, and the document id under "DOC_ID", copied into each new DownloadInfo. The
     * list must be Serializable at run time for the cast to succeed.
     */
    public static AttachFragment newInstance(List<Map<String, String>> data,String documentId) {
        Bundle args = new Bundle();
        AttachFragment fragment = new AttachFragment();
        args.putSerializable("Data", (Serializable) data);
        args.putString("DOC_ID",documentId);
        fragment.setArguments(args);
        return fragment;
    }


    @OnItemClick(R.id.lv_attach)
    public void downAttach(AdapterView<?> adapterView, View view, int position, long id) {
        Map<String,String> map = attachAdapter.getData().get(position);
        // The clicked view is the row on screen for this position, so its views are changed
        // directly; the adapter draws the same state from the saved record on the next redraw.
        RoundProgressBar pb_percent = (RoundProgressBar) view.findViewById(R.id.pb_percent);
        RelativeLayout rl_pause = (RelativeLayout) view.findViewById(R.id.rl_pause);
        RoundProgressBar pb_pause_percent = (RoundProgressBar) view.findViewById(R.id.pb_pause_percent);
        ImageView ic_download = (ImageView)view.findViewById(R.id.ic_download);
        DownloadInfo downloadInfo = downloadInfoModel.querySingle(map.get("Id"));
        String attachDir = AppPathUtils.getInstance().getAttachmentCacheDir() + File.separator;
        String path =  attachDir + map.get("name");
        // The name comes from the attachment map; if it resolves outside the cache directory, for
        // example "../a.pdf", the tap does nothing.
        if (!isInsideDir(attachDir, path)) {
            return;
        }
        // A new record is saved with status 1 before the download starts, so progress updates and
        // later taps find it by Id.
        if(downloadInfo == null){//执行下载操作
            downloadInfo = new DownloadInfo();
            downloadInfo.setAttachmentId(map.get("Id"));
            downloadInfo.setDocId(getArguments().getString("DOC_ID"));
            downloadInfo.setFileName(map.get("name"));
            downloadInfo.setRequesUrl(map.get("location"));
            downloadInfo.setLastUpdateTime(map.get("updateTime"));
            downloadInfo.setFilePath(path);
            downloadInfo.setStatus(1);
            downloadInfo.save();
            // Stored under the row position, which the pause branch passes to cancel.
            RxApiManager.get().add(position,mPresenter.downLoadAttach(downloadInfo,AttachFragment.this,position));

            pb_percent.setVisibility(View.VISIBLE);
            pb_percent.setProgress(0);
            rl_pause.setVisibility(View.GONE);
            ic_download.setVisibility(View.GONE);

        }else if(!FileUtils.isExists(path)){//文件已删除重新下载
            // Zero saved bytes makes the presenter send no Range header, so the whole file is
            // fetched again.
            downloadInfo.setAlreadyFileSize(0L);
            downloadInfo.setStatus(1);
            downloadInfo.update();
            RxApiManager.get().add(position,mPresenter.downLoadAttach(downloadInfo,AttachFragment.this,position));

            pb_percent.setVisibility(View.VISIBLE);
            pb_percent.setProgress(0);
            rl_pause.setVisibility(View.GONE);
            ic_download.setVisibility(View.GONE);

        }else if(downloadInfo.getStatus() == 0){//下载完成
            OpenFileUtils.openFile(downloadInfo,getContext());
        }else if(downloadInfo.getStatus() == 1){//正在下载,点击进行暂停下载

            // The bytes already on disk are saved before cancelling, so resuming can request only
            // the rest.
            downloadInfo.setStatus(2);
            downloadInfo.setAlreadyFileSize(FileUtils.getFileSize(downloadInfo.getFilePath()));
            downloadInfo.update();
            RxApiManager.get().cancel(position);

            rl_pause.setVisibility(View.VISIBLE);
            // Uses the total saved by update, e.g. 300 of 1200 bytes shows 25; 0 before any update
            // saved one.
            pb_pause_percent.setProgress(downloadInfo.getFileSize() == 0 ? 0 : (int) (downloadInfo.getAlreadyFileSize() * 100 / downloadInfo.getFileSize()));
            pb_percent.setVisibility(View.GONE);

        }else {//暂停下载,重新下载
            downloadInfo.setStatus(1);
            downloadInfo.update();
            // AlreadyFileSize keeps the paused byte count, so the presenter asks for the
            // remainder. The ring restarts at 0 until the first update, which adds those bytes
            // back into the percent.
            RxApiManager.get().add(position,mPresenter.downLoadAttach(downloadInfo,AttachFragment.this,position));

            pb_percent.setVisibility(View.VISIBLE);
            pb_percent.setProgress(0);
            rl_pause.setVisibility(View.GONE);
            ic_download.setVisibility(View.GONE);

        }


    }

    /**
     * Compares canonical paths, so ".." and links are resolved before the check. The trailing
     * separator keeps a sibling such as "/cache/attach2/x" from passing for "/cache/attach"; any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String basePath = new File(dir).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void update(final int position, final long bytesRead, final long contentLength, boolean isDown) {
        // Called on the download's thread; the rows are read on the main thread, where the list
        // lays them out (a row being laid out is missing from the children). Once the screen is
        // left, lvAttach is cleared and an update still on its way is dropped.
        final ListView list = lvAttach;
        if (list == null) {
            return;
        }
        list.post(new Runnable() {
            @Override
            public void run() {
                if (lvAttach == null) {
                    return;
                }
                showProgress(position, bytesRead, contentLength);
            }
        });
    }

    /**
     * Only a visible row is redrawn, and its child index is position minus the first visible
     * position. Percent counts the bytes from earlier sessions on both sides: with 500 saved, 250
     * read and contentLength 1500, it is 750 * 100 / 2000 = 37. The full size, 2000 here, is saved
     * as the file size that the paused ring divides by.
     */
    private void showProgress(int position, long bytesRead, long contentLength) {
        int visiblePosition = lvAttach.getFirstVisiblePosition();
        int lastVisiblePosition = lvAttach.getLastVisiblePosition();

        if(position >= visiblePosition && position <= lastVisiblePosition){
            DownloadInfo downloadInfo = downloadInfoModel.querySingle(attachAdapter.getItem(position).get("Id"));
            View view = lvAttach.getChildAt(position-visiblePosition);
            RoundProgressBar pb_percent = (RoundProgressBar) view.findViewById(R.id.pb_percent);

            long finalLen = bytesRead + downloadInfo.getAlreadyFileSize();
            long count = contentLength + downloadInfo.getAlreadyFileSize();
            int percent = (int) (finalLen * 100 / count);
            pb_percent.setProgress(percent);
            downloadInfo.setFileSize(count);
            downloadInfo.update();
        }
    }

    /**
     * Runs as the download completes. It fills the ring of a visible row, then saves the file's
     * on-disk size with status 0 so later taps open the file. Finally it shows a toast and opens
     * the file.
     */
    @Override
    public void finish(int position, DownloadInfo downloadInfo) {
        int visiblePosition = lvAttach.getFirstVisiblePosition();
        int lastVisiblePosition = lvAttach.getLastVisiblePosition();
        if(position >= visiblePosition && position <= lastVisiblePosition){
            View view = lvAttach.getChildAt(position-visiblePosition);
            RoundProgressBar pb_percent = (RoundProgressBar) view.findViewById(R.id.pb_percent);
            pb_percent.setProgress(100);
        }
        downloadInfo.setAlreadyFileSize(FileUtils.getFileSize(downloadInfo.getFilePath()));
        downloadInfo.setStatus(0);
        downloadInfo.save();
        showToast("下载完成");
        OpenFileUtils.openFile(downloadInfo,getContext());
    }

    @Override
    public void getHeaders(String headers) {

    }

    /**
     * Only a toast is shown; the saved record is left as it was.
     */
    @Override
    public void error(int position, Throwable e) {
        showToast("下载失败");
    }

    @Override
    public void setPresenter(AttachContract.Presenter presenter) {
        // A null presenter fails here instead of at the first tap.
        mPresenter =  Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openAttach() {
    }
}
