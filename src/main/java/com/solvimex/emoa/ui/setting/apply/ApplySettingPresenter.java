/*
 * Loads app lists from AppInfoModel and pushes them to the settings view: the flag-true query goes
 * to the grid and the flag-false query to the list.
 */
package com.solvimex.emoa.ui.setting.apply;

import android.content.Context;

import com.solvimex.emoa.base.mvp.BasePresenter;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.repository.AppInfoModel;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;

import java.util.List;

/**
 * 常用应用设置页的Presenter
 */
public class ApplySettingPresenter extends BasePresenter implements ApplySettingContract.Presenter{

  private ApplySettingContract.View mView;
  private SolvimexHttpClient mHttpClient = Injection.provideHttpClient();
  private AppInfoModel mAppInfoModel;
  private SolvimexService solvimexService = mHttpClient.createApiService(SolvimexService.class);

  public ApplySettingPresenter(ApplySettingContract.View view,Context context) {
    mView = view;
    // The presenter registers itself with the view here, so the view has its presenter as soon as
    // this constructor returns.
    mView.setPresenter(this);
    mAppInfoModel = new AppInfoModel();
  }

  @Override
  public void initGrid() {
    // The model is read on every call, so callers can use this to refresh the grid after any saved
    // change.
    List<AppInfo> appInfos = mAppInfoModel.querryList(true);
    mView.initGrid(appInfos);
  }

  @Override
  public void initList() {
    List<AppInfo> appInfos = mAppInfoModel.querryList(false);
    mView.initView(appInfos);
  }

}
