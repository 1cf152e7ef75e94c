/*
 * Lists the download records stored through the greenDAO session, filters them by a search term,
 * and drives downloads from item taps. A tap becomes a start, pause or resume call on the
 * DownloadHelper. The helper reports back through the DownloadListener methods here, which update
 * the DownStatus entries in AppConstants.currentDownLoad and refresh the adapter, and the adapter
 * reads those same entries to draw each row. The fragment registers as the helper's listener in
 * onViewCreated and registers null in onDestroyView.
 */
package com.solvimex.emoa.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadHelper;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadInfo;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadListener;
import com.solvimex.emoa.net.download.filedownlibrary.FileDown;
import com.solvimex.emoa.net.download.filedownlibrary.permission.PermissionInterface;
import com.solvimex.emoa.utils.OpenFileUtils;
import com.solvimex.emoa.widget.dialog.SolvimexToast;
import com.greendao.gen.DownloadInfoDao;

import java.io.File;
import java.util.List;

public class DownloadListFragment extends BaseFragment implements DownloadListener, PermissionInterface {
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.et_search)
    EditText etSearch;
    private DownloadHelper mHelper;
    Unbinder unbinder;
    private DownloadAdapter mAdapter;
    List<DownloadInfo> list;
    /**
     * Save directory handed to the helper: a mailDownLoad folder under external storage, ending in
     * a separator so file names can be appended directly.
     */
    protected String mSaveFilePath = Environment.getExternalStorageDirectory() + File.separator + "mailDownLoad" + File.separator;

    public static DownloadListFragment newInstance() {
        Bundle args = new Bundle();
        DownloadListFragment fragment = new DownloadListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment for download callbacks, then sets a task limit of 4 and the save
        // directory on the helper.
        mHelper = DownloadHelper.getInstance();
        mHelper.registerListener(this);
        mHelper.setMaxTask(4);
        mHelper.setSavePath(mSaveFilePath);

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 按下键事件开始
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // 隐藏键盘操作代码
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    // 点击键盘回车键后，隐藏键盘。v为点击键盘回车键时，光标所在的View
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // 执行搜索操作

                    DownloadInfoDao downloadInfoDao = FileDown.getFileDown().getDaoSession().getDownloadInfoDao();
                    // Matches with LIKE on the primary-key property, wrapping the typed text in %
                    // so the term may occur anywhere; an empty field gives %% and so lists every
                    // record with a key.
                    list = FileDown.getFileDown().getDaoSession().getDownloadInfoDao().queryBuilder()
                            .where(downloadInfoDao.getPkProperty().like("%"+etSearch.getText().toString()+"%"))
                            .list();

                    mAdapter.setData(list);
                }
                // Returning false leaves the key event unconsumed, so the EditText's own key
                // handling still runs after the search.
                return false;
            }


        });



        // Initial load lists every stored record, unfiltered.
        list = FileDown.getFileDown().getDaoSession().getDownloadInfoDao().queryBuilder().list();
        mAdapter = new DownloadAdapter(getContext());
        mAdapter.setData(list);
        lvList.setAdapter(mAdapter);

    }


    @OnItemClick(R.id.lv_list)
    public void itemClick(int position) {

        // A finished record whose file still exists is opened; otherwise the live status for its
        // URL picks the action, matching the icon the adapter drew for that row.
        DownloadInfo downloadInfo = mAdapter.getItem(position);
        if (downloadInfo.getIsComplete() && new File(downloadInfo.getLocalPath()).exists()) {
            openFile(downloadInfo.getLocalPath());
        } else {
            DownStatus downStatus = AppConstants.currentDownLoad.get(downloadInfo.getUrl());
            if (downStatus == null) {//第一次启动，没有下载
                mHelper.start(downloadInfo.getUrl());
            } else {//有下载过
                // Waiting (6) has no case, so tapping a queued item does nothing; one that fails
                // becomes paused (7).
                switch (downStatus.getDownStatus()) {

                    case 16://下载中
                        mHelper.pause(downloadInfo.getUrl());
                        break;
                    case 7://暂停
                        mHelper.resume(downloadInfo.getUrl());
                        break;
                    case 17://结束
                        mHelper.start(downloadInfo.getUrl());
                        break;
                }
            }
        }
    }


    @Override
    public void start(String url) {
        // Called when a download is queued: the entry for the URL is created, or reset if one
        // exists, with the waiting code 6, so the row shows the progress ring.
        if (AppConstants.currentDownLoad.get(url) == null) {
            AppConstants.currentDownLoad.put(url, new DownStatus(6));
        } else {
            AppConstants.currentDownLoad.get(url).setDownStatus(6);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pause(String url) {

        // Needs an entry for the URL, as created by start; the row then shows the pause icon and a
        // tap resumes.
        AppConstants.currentDownLoad.get(url).setDownStatus(7);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void progress(long read, long count, boolean done, String url, long kbs) {
        // The percent is computed in long before the int cast: read 512 of count 2048 gives 51200
        // / 2048 = 25. Each report also sets the status to running (16), which moves a queued
        // entry to running on its first report.
        int percent = (int) ((100 * read) / count);
        AppConstants.currentDownLoad.get(url).setDownStatus(16);
        AppConstants.currentDownLoad.get(url).setPercent(percent);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void wait(String url) {

    }

    @Override
    public void complete(String url, File file) {
        // Marking the entry finished (17) means a later tap on a row that cannot be opened starts
        // the download over; the finished file is opened at once.
        AppConstants.currentDownLoad.get(url).setDownStatus(17);
        mAdapter.notifyDataSetChanged();
        openFile(file.getAbsolutePath());
    }

    @Override
    public void error(String url, String errorMsg) {
        // A failed download shows as paused (7), so a tap resumes it.
        AppConstants.currentDownLoad.get(url).setDownStatus(7);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(String url) {

    }

    /**
     * Reports request code 0 and an empty permission list, and the result callbacks below do
     * nothing.
     */
    @Override
    public int getPermissionsRequestCode() {
        return 0;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public void requestPermissionsSuccess() {

    }

    @Override
    public void requestPermissionsFail() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registers null in place of this fragment before the views are unbound, so the helper is
        // not left pointing at a fragment whose views are gone.
        mHelper.registerListener(null);
        unbinder.unbind();
    }

    /**
     * The extension is the text after the last dot; with no dot lastIndexOf gives -1 and the whole
     * path is used, so report.PDF gives PDF.
     */
    public void openFile(String filePath) {
        //选择的文件
        String fFileType = filePath.substring(filePath.lastIndexOf(".") + 1);

        String mime_type = "";
        if (fFileType != null) {
            mime_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fFileType);
            // If the extension as written has no match it is retried in lower case, so PDF is
            // looked up again as pdf; if both fail mime_type stays null.
            if (mime_type == null) {
                mime_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fFileType.toLowerCase());
            }
        }

        Intent intent = OpenFileUtils.opentAttatchmentFile(filePath, mime_type);
        // Starts the viewer only when some activity can handle the built intent; otherwise a toast
        // reports that the attachment could not be opened.
        if (OpenFileUtils.isIntentAvailable(getContext(), intent)) {
            getContext().startActivity(intent);
        } else {
            SolvimexToast.showToast("附件打开失败！");
        }
    }

}
