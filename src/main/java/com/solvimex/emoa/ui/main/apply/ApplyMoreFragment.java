/*
 * Shows the user's apps as grids: a common-apps grid, a new-apps grid and five company sections
 * filled from one list by app type, and opens a tapped app in WebActivity. onCreateView inflates
 * and binds the layout and registers a broadcast receiver. onViewCreated creates one adapter per
 * grid and, if none was injected, a presenter, then asks it to load data. The presenter answers
 * through refreshView, which refills the adapters and shows or hides each section; an
 * UPDATE_APPLY_CATEGORY broadcast asks the presenter to load again. onDestroyView undoes both the
 * binding and the registration.
 */
package com.solvimex.emoa.ui.main.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.vo.ApplyNumberResponse;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplyMoreFragment extends BaseFragment implements ApplyContact.View {

    @BindView(R.id.gv_workSpace)
    NoScrollGridView gvWorkSpace;
    @BindView(R.id.gv_document)
    NoScrollGridView gvDocument;
    @BindView(R.id.gv_new)
    NoScrollGridView gvNew;
    @BindView(R.id.gv_attendance)
    NoScrollGridView gvAttendance;
    @BindView(R.id.gv_meeting)
    NoScrollGridView gvMeeting;
    @BindView(R.id.gv_work)
    NoScrollGridView gvWork;
    @BindView(R.id.gv_common)
    NoScrollGridView gvCommon;
    @BindView(R.id.ln_workSpace)
    LinearLayout lnWorkSpace;
    @BindView(R.id.ln_document)
    LinearLayout lnDocument;
    @BindView(R.id.ln_new)
    LinearLayout lnNew;
    @BindView(R.id.ln_attendance)
    LinearLayout lnAttendance;
    @BindView(R.id.ln_meeting)
    LinearLayout lnMeeting;
    @BindView(R.id.ln_work)
    LinearLayout lnWork;
    @BindView(R.id.ln_commom_apply)
    LinearLayout lnCommomApply;

    /**
     * Returned by ButterKnife.bind in onCreateView; its unbind may run only once, and that happens
     * in onDestroyView.
     */
    Unbinder unbinder;
    AppCompanyAdapter appWorkSpaceAdapter;
    AppCompanyAdapter meetingAdapter;
    AppCompanyAdapter documentAdapter;
    AppNewAdapter appNewAdapter;
    AppCompanyAdapter appCompanyAdapter;
    AppCompanyAdapter attendanceAdapter;
    AppCompanyAdapter workAdapter;
    AppCommonAdapter appCommonAdapter;
    /**
     * Either injected through setPresenter or created in onViewCreated; it can still be null
     * before onViewCreated runs, which setUserVisibleHint checks for.
     */
    private ApplyContact.Presenter mPresenter;
    private UpDateReceiver upDateReceiver;
    private List<String> autoShow = new ArrayList<String>(Arrays.asList("myTodo", "myToread", "myDone", "myReaded"));

    public static ApplyMoreFragment newInstance() {

        Bundle args = new Bundle();

        ApplyMoreFragment fragment = new ApplyMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply, container, false);
        // Binding happens here, before onViewCreated, so the grid fields are already set when the
        // adapters are attached to them.
        unbinder = ButterKnife.bind(this, view);
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters exist only from this point, and refreshView writes into them, so the
        // presenter must not call back before this method has run.
        appWorkSpaceAdapter = new AppCompanyAdapter(getContext());
        gvWorkSpace.setAdapter(appWorkSpaceAdapter);

        appCommonAdapter = new AppCommonAdapter(getContext());
        gvCommon.setAdapter(appCommonAdapter);
        documentAdapter = new AppCompanyAdapter(getContext());
        gvDocument.setAdapter(documentAdapter);
        appNewAdapter = new AppNewAdapter(getContext());
        gvNew.setAdapter(appNewAdapter);
        attendanceAdapter = new AppCompanyAdapter(getContext());
        gvAttendance.setAdapter(attendanceAdapter);
        meetingAdapter = new AppCompanyAdapter(getContext());
        gvMeeting.setAdapter(meetingAdapter);
        workAdapter = new AppCompanyAdapter(getContext());
        gvWork.setAdapter(workAdapter);

        initListener();
        // An injected presenter is kept; an ApplyPresenter is built for this view only when none
        // was set.
        if (mPresenter == null) {
            mPresenter = new ApplyPresenter(this);
        }
        // Starts the load whose result comes back through refreshView.
        mPresenter.setParentGridview();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        File folder = new File(AppPathUtils.getInstance().getImageBannerCacheDir());
        // Asks for the main image only when the page becomes visible, the presenter exists, and
        // the banner cache folder exists but holds no files; a null from listFiles also counts as
        // empty. If the folder does not exist, no request is made.
        if (isVisibleToUser && mPresenter != null && folder.exists() && (folder.listFiles() == null || folder.listFiles().length == 0)) {
            mPresenter.getAppMainImage();
        }
    }

    @OnItemClick({R.id.gv_document, R.id.gv_workSpace, R.id.gv_new, R.id.gv_attendance, R.id.gv_meeting, R.id.gv_work})
    public void onitemClick(AdapterView<?> parent, int position) {
        String url = "";
        String appName = "";
        // The grid id selects the adapter. An id not listed leaves url empty, which fails the '#'
        // test, so WebActivity is opened with an empty url.
        if (parent.getId() == R.id.gv_workSpace) {
            url = appWorkSpaceAdapter.getItem(position).getH5Url();
            appName = appWorkSpaceAdapter.getItem(position).getAppName();
        } else if (parent.getId() == R.id.gv_document) {
            url = documentAdapter.getItem(position).getH5Url();
            appName = documentAdapter.getItem(position).getAppName();
        } else if (parent.getId() == R.id.gv_new) {
            url = appNewAdapter.getItem(position).getH5Url();
            appName = appNewAdapter.getItem(position).getAppName();
        }
        else if (parent.getId() == R.id.gv_attendance) {
            url = attendanceAdapter.getItem(position).getH5Url();
            appName = attendanceAdapter.getItem(position).getAppName();
        } else if (parent.getId() == R.id.gv_meeting) {
            url = meetingAdapter.getItem(position).getH5Url();
            appName = meetingAdapter.getItem(position).getAppName();
        } else if (parent.getId() == R.id.gv_work) {
            url = workAdapter.getItem(position).getH5Url();
            appName = workAdapter.getItem(position).getAppName();
        }
        if (url.startsWith("#")) {
            url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + url;
        }
        startActivity(WebActivity.getIntent(getContext(), url, appName));
    }

    @OnItemClick({R.id.gv_common})
    public void onitemNewClick(AdapterView<?> parent, int position) {
        // The last cell of the common grid is the add entry: with 5 items, position 4 opens the
        // dialog and positions 0 to 3 open apps.
        if (position == appCommonAdapter.getCount() - 1) {
            CreateAppsDialog createDialog = CreateAppsDialog.newInstance();
            // Setting this fragment as target with request code 200 lets the dialog hand its
            // result back here.
            createDialog.setTargetFragment(ApplyMoreFragment.this, 200);
            createDialog.show(getActivity().getSupportFragmentManager(), "SETTING");
        } else {
            String url = appCommonAdapter.getItem(position).getH5Url();
            if (url.startsWith("#")) {
                url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + url;
            }
            startActivity(WebActivity.getIntent(getContext(), url, appCommonAdapter.getItem(position).getAppName()));
        }
    }

    private void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields and grid listeners set during binding; after this the grid fields are
        // null.
        unbinder.unbind();
        // The receiver registered in onCreateView goes with the view.
        getActivity().unregisterReceiver(upDateReceiver);
    }


    @Override
    public void setPresenter(ApplyContact.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refreshView(List<AppInfo> myApp, List<AppInfo> newApp, List<AppInfo> companyApp) {
        // myApp and newApp replace their adapters' data directly, while companyApp is split across
        // five adapters.
        appCommonAdapter.setData(myApp);
        appNewAdapter.setData(newApp);
        // Every refresh (UPDATE_APPLY_CATEGORY) brings the whole list again, so the sections are
        // emptied first and each app shows once.
        appWorkSpaceAdapter.clear();
        documentAdapter.clear();
        attendanceAdapter.clear();
        meetingAdapter.clear();
        workAdapter.clear();
        // Entries whose type is not 0, 1, 3, 4 or 5 go into no section. For example, types [0, 3,
        // 3, 2] give one workspace app and two attendance apps, and the type-2 entry is not shown.
        for (int i = 0; i < companyApp.size(); i++) {
            switch (companyApp.get(i).getAppType()) {
                case 0:
                    appWorkSpaceAdapter.addItem(companyApp.get(i));
                    break;
                case 1:
                    documentAdapter.addItem(companyApp.get(i));
                    break;
                case 3:
                    attendanceAdapter.addItem(companyApp.get(i));
                    break;
                case 4:
                    meetingAdapter.addItem(companyApp.get(i));
                    break;
                case 5:
                    workAdapter.addItem(companyApp.get(i));
                    break;
            }
        }
        // Visibility is computed after all adds, so a section left empty by this refresh is
        // hidden.
        showTitle(appWorkSpaceAdapter, lnWorkSpace);
        showTitle(documentAdapter, lnDocument);
        showTitle(appNewAdapter, lnNew);
        showTitle(attendanceAdapter, lnAttendance);
        showTitle(meetingAdapter, lnMeeting);
        showTitle(workAdapter, lnWork);
    }

    /**
     * Shows ln when the adapter has at least one item and otherwise sets it to GONE, which also
     * removes its space; for example, an empty workAdapter hides lnWork.
     */
    public void showTitle(BaseAdapter adapter, LinearLayout ln) {
        if (adapter.getCount() > 0) {
            ln.setVisibility(View.VISIBLE);
        } else {
            ln.setVisibility(View.GONE);
        }
    }

    @Override
    public void addBnnerImage(List<String> urls, List<String> titles) {
    }

    @Override
    public void addBannerImage(File file, String title) {

    }

    @Override
    public void showCompanyApp(List<AppInfo> applyList) {
        appCompanyAdapter.setData(applyList);
    }

    @Override
    public void setApplyNumber(ApplyNumberResponse.ListBeanX numberResponse) {

    }


    //创建Fliter
    private void registerMessageReceiver() {
        upDateReceiver = new UpDateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_APPLY_CATEGORY");
        // Registered on the hosting activity, so the receiver lives on the activity's context
        // rather than on the fragment's view; onDestroyView unregisters it.
        getActivity().registerReceiver(upDateReceiver, filter);
    }

    /**
     * A non-static inner class, so it can reach mPresenter; a reload it starts comes back through
     * refreshView.
     */
    private class UpDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // mPresenter is used without a null check, so a reload this way depends on
            // onViewCreated having run.
            if (intent.getAction().equals("UPDATE_APPLY_CATEGORY")) {
                mPresenter.setParentGridview();
            }
        }
    }

}
