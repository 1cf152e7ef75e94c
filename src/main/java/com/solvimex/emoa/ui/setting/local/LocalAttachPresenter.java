/*
 * Builds the local attachment list from the attachment cache folder for the view. Each call lists
 * the folder, copies every entry's fields into string maps, and keeps those whose name contains
 * the keyword. It then records the paging on the view and sends only the requested page of ten.
 * When files exist, the loading indicator is turned off after a delay.
 */
package com.solvimex.emoa.ui.setting.local;

import android.os.Handler;

import com.solvimex.emoa.base.mvp.BasePresenter;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.GetFilesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 本地附件p层 <br>
 */
public class LocalAttachPresenter extends BasePresenter implements LocalAttachContract.Presenter {

    private LocalAttachContract.View mView;

    public LocalAttachPresenter(LocalAttachContract.View view) {
        mView = view;
        mView.setPresenter(this); //给View实现其Presenter
    }


    @Override
    public void getLocalAttachList(boolean isRefresh, final String keyword) {
        // A refresh always starts at page one. Otherwise the page after the view's current page is
        // requested.
        long currentpage = 1;
        if (!isRefresh) {
            currentpage = mView.getCurrentPage() + 1;
        }
        // 先找到本地文件夹,然后列举出其中的文件
        String filesPath = AppPathUtils.getAttachmentCacheDir();
        // The whole folder is read on every call; only the requested page of 10 is passed on.
        List<Map<String, Object>> list = GetFilesUtils.getInstance().getSonNode(filesPath);
        // An empty or missing folder only shows a toast and stops the indicator.
        // showLocalAttachList is not called, so the list keeps what it had.
        if (list == null || list.size() == 0) {
            mView.showToast("您没有存在本地附件");
            mView.showLoadingIndicator(false);
        } else {
            List<Map<String, String>> listNew=new ArrayList<>();
            for(int i =0 ;i< list.size();i++){
                Map<String,String> fileInfo=new HashMap<String, String>();
                // Every one of these keys must be present in the source entry, since toString is
                // called on each value.
                fileInfo.put("fName",list.get(i).get("fName").toString());
                fileInfo.put("fIsDir",list.get(i).get("fIsDir").toString());
                fileInfo.put("fFileType",list.get(i).get("fFileType").toString());
                fileInfo.put("fSonDirs",list.get(i).get("fSonDirs").toString());
                fileInfo.put("fPath",list.get(i).get("fPath").toString());
                fileInfo.put("fSize",list.get(i).get("fSize").toString());
                fileInfo.put("fCreationDate",list.get(i).get("fCreationDate").toString());
                fileInfo.put("fSonFiles",list.get(i).get("fSonFiles").toString());
                // The filter is a case-sensitive substring match on the file name, and a null
                // keyword keeps every entry.
                if(keyword!=null){
                    if(list.get(i).get("fName").toString().contains(keyword)){
                        listNew.add(fileInfo);
                    }
                }else{
                    listNew.add(fileInfo);
                }
            }
            mView.setPageParam(listNew.size(), currentpage, 10L);
            // Example: with 23 matches, page 3 gives from 20 and a sublist from 20 to 23, which is
            // three items. Page 4 gives from 23 and an empty page, because from is clamped to the
            // size.
            int from = (int) Math.min((currentpage - 1) * 10, listNew.size());
            // The page is copied into a new ArrayList, so the view receives a list that is
            // separate from listNew.
            mView.showLocalAttachList(new ArrayList<>(listNew.subList(from, Math.min(from + 10, listNew.size()))), isRefresh);
            // The indicator is hidden 1500 ms later, on the thread whose looper created this
            // Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.showLoadingIndicator(false);
                }
            }, 1500);


        }
    }
}
