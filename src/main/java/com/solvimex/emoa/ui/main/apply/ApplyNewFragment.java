/*
 * Shows the apply home screen: a banner sized to a quarter of the screen height and a grid of the
 * user's apps whose last cell opens the full app list. Once the view exists it creates a presenter
 * if none was set and asks it for the grid data, the main images and the splash image. The
 * view-side methods feed results back: refreshView fills the grid and requests per-app counts by
 * joined app code, setApplyNumber hands those counts to the adapter, and the banner methods set
 * images. Cached banner files are shown when present, and a receiver registered with each view
 * reloads the grid on broadcast.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.vo.ApplyNumberResponse;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.DensityUtils;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyNewFragment extends BaseFragment implements ApplyContact.View {
    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.gv_my_apply)
    GridView gvMyApply;
    /**
     * Set in onCreateView; unbinding in onDestroyView nulls the bound fields, so they are null
     * before binding and after the view is destroyed.
     */
    Unbinder unbinder;
    private ApplyContact.Presenter mPresenter;


    AppMyAdapter appMyAdapter;

    /**
     * Banner files and their tips, kept index-aligned by addBannerImage and cleared when the view
     * is destroyed.
     */
    private List<File> mImageLists = new ArrayList<>();
    private List<String> mImageTips = new ArrayList<>();


    /**
     * 更新应用分类的广播
     */
    private UpDateReceiver upDateReceiver;


    public static ApplyNewFragment newInstance() {
        Bundle args = new Bundle();
        ApplyNewFragment fragment = new ApplyNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered once per created view and unregistered in onDestroyView, so each registration
        // is paired with one unregister.
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appMyAdapter = new AppMyAdapter(getContext());
        gvMyApply.setAdapter(appMyAdapter);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        // A quarter of the screen height in pixels, e.g. 1920 gives a 480 pixel banner; the cast
        // requires the banner's parent to be a LinearLayout.
        int bannerHeight = getResources().getDisplayMetrics().heightPixels / 4;
        layoutParams.height = bannerHeight;
        mBanner.setLayoutParams(layoutParams);
        // Sets the banner adapter that loads each File into an ImageView before any cached files
        // are handed to the banner below.
        initListener();

        File cahceDir = new File(AppPathUtils.getInstance().getImageBannerCacheDir());
        // listFiles returns null when the directory cannot be read, so null is checked before the
        // length.
        if (cahceDir.exists() && cahceDir.listFiles() != null && cahceDir.listFiles().length > 0) {
            mBanner.setData(Arrays.asList(cahceDir.listFiles()), new ArrayList<String>());
        }

        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();

        // setPresenter may already have supplied one; otherwise the fragment builds its own.
        if (mPresenter == null) {
            mPresenter = new ApplyPresenter(this);
        }
        mPresenter.setParentGridview();
        mPresenter.getAppMainImage();
        mPresenter.getSplashImage();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        File cahceDir = new File(AppPathUtils.getInstance().getImageBannerCacheDir());
        // setUserVisibleHint can run before onViewCreated, so mPresenter and mBanner may still be
        // null here; with no cached files the images are requested again.
        if (isVisibleToUser && mPresenter != null && cahceDir.exists() && (cahceDir.listFiles() == null || cahceDir.listFiles().length == 0)) {
            mPresenter.getAppMainImage();
        }
        //如果有图片 就设置
        else if (cahceDir.exists() && cahceDir.listFiles() != null && cahceDir.listFiles().length > 0) {
            // Only an empty banner is filled from the cache, so images already set are not
            // replaced.
            if (mBanner != null && mBanner.getItemCount() == 0) {
                mBanner.setData(Arrays.asList(cahceDir.listFiles()), new ArrayList<String>());
            }
        }
    }

    private void initListener() {
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, File>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable File model, int position) {
                ImageHelper.loadFile(getContext(), model, itemView);

            }
        });
        gvMyApply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell opens the full app list
                if (position == appMyAdapter.getCount() - 1) {
                    startActivity(ApplyMoreActivity.getIntent(getContext()));
                }
                else {
                    String makeUrl = appMyAdapter.getItem(position).getH5Url();
                    // A URL starting with '#' is relative to the H5 index page: the index URL up
                    // to its first '#' is prefixed, e.g. index "base#/home" and "#/leave" give
                    // "base#/leave".
                    if (makeUrl.startsWith("#")) {
                        String sub = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#"));
                        makeUrl = sub + makeUrl;
                    }
                    startActivity(WebActivity.getIntent(getContext(), makeUrl, appMyAdapter.getItem(position)
                            .getAppName()));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A new view downloads the banner images again.
        mImageLists.clear();
        mImageTips.clear();
        if (upDateReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(upDateReceiver);
            upDateReceiver = null;
        }
    }

    @Override
    public void setPresenter(ApplyContact.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refreshView(List<AppInfo> myApp, List<AppInfo> newApp, List<AppInfo> companyApp) {

        int viewHeight = ScreenUtils
                .getViewHeight(getActivity());

        int spaceW = DensityUtils.dip2px(getContext(),180);


        // Measured sizes are zero if the grid has not been laid out yet when this runs.
        appMyAdapter.setMostHeight(gvMyApply.getMeasuredHeight());
        appMyAdapter.setMostWeith(gvMyApply.getMeasuredWidth());
        appMyAdapter.setData(myApp);

        StringBuilder stringBuilder = new StringBuilder();
        // Joins app codes with commas and no trailing comma, e.g. A, B, C gives "A,B,C"; an empty
        // list gives an empty string.
        for (int i = 0; i < myApp.size(); i++) {
            if (i == myApp.size() - 1) {
                stringBuilder.append(myApp.get(i).getAppCode());
            }
            else {
                stringBuilder.append(myApp.get(i).getAppCode() + ",");
            }
        }

        mPresenter.getApplyNumber(stringBuilder.toString());
    }


    @Override
    public void addBannerImage(File file, String title) {
        // The file and tip lists grow together, so one index refers to the same image in both. The
        // banner is reset with the whole list on every call. A download that ends after the view
        // is gone is dropped.
        if (mBanner == null) {
            return;
        }
        mImageLists.add(file);
        mImageTips.add(title);
        mBanner.setData(mImageLists, mImageTips);
    }

    @Override
    public void addBnnerImage(List<String> urls, List<String> titles) {
        // Replaces the banner content with URLs and titles, independent of the file lists kept by
        // addBannerImage.
        mBanner.setData(urls, titles);
    }

    @Override
    public void showCompanyApp(List<AppInfo> companyApp) {
        appMyAdapter.setData(companyApp);
    }

    @Override
    public void setApplyNumber(ApplyNumberResponse.ListBeanX data) {
        // Maps each app code to its count; if a code repeats, the last count wins.
        Map<String, Integer> number = new HashMap<>();
        for (int i = 0; i < data.getList().size(); i++) {
            number.put(data.getList().get(i).getCode(), data.getList().get(i).getNum());
        }
        appMyAdapter.setmNumber(number);
        // The adapter is told to redraw so the grid cells show the new counts.
        appMyAdapter.notifyDataSetChanged();
    }


    private void registerMessageReceiver() {
        upDateReceiver = new UpDateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_APPLY_CATEGORY");
        // Called from onCreateView, while the fragment is attached, so getActivity is expected to
        // be non-null.
        getActivity().registerReceiver(upDateReceiver, filter);
    }

    /**
     * 更新界面的广播
     */
    private class UpDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is in the filter; the presenter then reloads the grid data.
            if (intent.getAction().equals("UPDATE_APPLY_CATEGORY")) {
                mPresenter.setParentGridview();
            }
        }
    }

    @OnClick(R.id.et_search)
    public void toSearch() {
        // Invoked through the view binder's debounced click listener on the search field.
        startActivity(ApplySearchActivity.getIntent(getContext()));
    }
}
