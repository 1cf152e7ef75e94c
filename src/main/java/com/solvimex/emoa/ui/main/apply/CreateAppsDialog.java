/*
 * Shows the locally stored applications in a full-width grid dialog and opens the tapped one's H5
 * page in WebActivity. onViewCreated reads the whole local list once, drops the codes in autoShow
 * and fills the adapter. The click handler resolves the app's address against the user's H5 home
 * page when the address is only a route, then closes the dialog.
 */
package com.solvimex.emoa.ui.main.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.repository.AppInfoModel;
import com.solvimex.emoa.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发起申请对话框：列出本地保存的可用应用，点击打开该应用的H5页面
 * The fixed to-do lists (myTodo, myToread, myDone, myReaded) are lists, not applications, so they
 * are left out.
 */
public class CreateAppsDialog extends DialogFragment {

    /**
     * App codes that are never shown here, matched exactly against getAppCode().
     */
    private List<String> autoShow = new ArrayList<String>(Arrays.asList("myTodo", "myToread", "myDone", "myReaded"));
    private AppCreateAdapter mAdapter;

    public static CreateAppsDialog newInstance() {
        Bundle args = new Bundle();
        CreateAppsDialog fragment = new CreateAppsDialog();
        // The arguments bundle is empty and nothing reads it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets the dialog use the default theme for this style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 网格按屏宽排列
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog and its window exist only once the dialog has been created, so the window
            // is sized here and both are checked for null.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_create_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gvApps = (GridView) view.findViewById(R.id.gv_apps);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mAdapter = new AppCreateAdapter(getContext());
        gvApps.setAdapter(mAdapter);

        // 本地表中当前部门状态可用的应用，按用户排序
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo appInfo : new AppInfoModel().querryListAll()) {
            if (!autoShow.contains(appInfo.getAppCode())) {
                apps.add(appInfo);
            }
        }
        mAdapter.setData(apps);
        // The empty hint appears only when no app is stored or every stored app was filtered out.
        tvEmpty.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);

        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppInfo appInfo = mAdapter.getItem(position);
                String url = appInfo.getH5Url();
                // "#"开头的地址是H5首页的路由，拼在首页地址第一个"#"之前的部分后面
                if (url.startsWith("#")) {
                    String h5indexUrl = AppConstants.userInfo.getH5indexUrl();
                    url = h5indexUrl.substring(0, h5indexUrl.indexOf("#")) + url;
                }
                startActivity(WebActivity.getIntent(getContext(), url, appInfo.getAppName()));
                // Closed after the page is started, so returning from WebActivity lands on the
                // screen under the dialog.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
