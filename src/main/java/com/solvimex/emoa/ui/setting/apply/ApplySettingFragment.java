/*
 * Shows the apps in the common grid above a list of the remaining apps and lets the user move apps
 * between them. Tapping a grid item clears its show flag. The list adapter's add button sets the
 * flag and broadcasts UPDATE_APPLY_CATEGORY, and this fragment's receiver answers by reloading the
 * grid through the presenter. When the fragment is destroyed, the grid's order is written back to
 * each item.
 */
package com.solvimex.emoa.ui.setting.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.dragview.DragGridView;

import java.util.List;

/**
 * 常用应用设置页主页面
 */
public class ApplySettingFragment extends BaseFragment implements ApplySettingContract.View {

  @BindView(R.id.gv_apply)
  DragGridView          gvApply;
  @BindView(R.id.lv_apply)
  ListView              lvApply;
  private ApplySettingHideAdapter applySettingAdapter;
  private ApplySettingContract.Presenter  mPresenter;
  private ApplySettingCommonAdapter applySettingCommonAdapter;
  private UpDateReceiver            upDateReceiver;
  Unbinder unbinder;

  public static ApplySettingFragment newInstance() {
    Bundle args = new Bundle();
    ApplySettingFragment fragment = new ApplySettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_apply_setting, container, false);
    unbinder = ButterKnife.bind(this, view);
    applySettingAdapter = new ApplySettingHideAdapter(getContext());
    lvApply.setAdapter(applySettingAdapter);
    applySettingCommonAdapter = new ApplySettingCommonAdapter(getContext());
    gvApply.setAdapter(applySettingCommonAdapter);
    // The receiver is registered on the activity, so onDestroy unregisters it there.
    registerMessageReceiver();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setPresenter must already have been called, or mPresenter is null here.
    mPresenter.initList();
    mPresenter.initGrid();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void setPresenter(ApplySettingContract.Presenter presenter) {
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void initView(List<AppInfo> alllist) {
      applySettingAdapter.setData(alllist);
  }

  @Override
  public void initGrid(List<AppInfo> list) {
    applySettingCommonAdapter.setData(list);
  }
  @OnItemClick(R.id.gv_apply)
  public void onCancel(int position){
    // After the cleared flag is saved, both lists are reloaded from the model so that each view
    // reflects the item's new state.
    AppInfo item = applySettingCommonAdapter.getItem(position);
    item.setShow(false);
    item.update();
    mPresenter.initList();
    mPresenter.initGrid();
  }

  @Override
  public void onDestroy () {
    // Each grid item's index in the adapter becomes its saved order. For example, the third item
    // is saved with order 2, so the grid's current arrangement persists.
    for (int i = 0; i < applySettingCommonAdapter.getData().size(); i++) {
      AppInfo appInfo = applySettingCommonAdapter.getData().get(i);
      appInfo.setOrder(i);
      appInfo.setShow(true);
      appInfo.update();
    }
    // The receiver is unregistered before the broadcast, so this fragment's own receiver does not
    // react to the update it sends.
    if (upDateReceiver!=null){
      getActivity().unregisterReceiver(upDateReceiver);
    }
    Intent mIntent = new Intent("UPDATE_APPLY_CATEGORY");
    getContext().sendBroadcast(mIntent);
    super.onDestroy();
  }

  public void registerMessageReceiver() {
    upDateReceiver = new UpDateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("UPDATE_APPLY_CATEGORY");
    getActivity().registerReceiver(upDateReceiver, filter);
  }

  private class UpDateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The list adapter sends this after adding an app. Only the grid is reloaded, because the
      // adapter has already removed that row from its own data.
      if (intent.getAction().equals("UPDATE_APPLY_CATEGORY")){
        mPresenter.initGrid();
      }
    }
  }
}
