/*
 * Pairs a presenter that loads the two app lists with a view that shows them: the presenter's
 * initList feeds the view's initView, and its initGrid feeds the view's initGrid.
 */
package com.solvimex.emoa.ui.setting.apply;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.data.entity.AppInfo;

import java.util.List;

/**
 * 常用应用设置页接口
 */
public interface ApplySettingContract {

  interface Presenter extends IBasePresenter {

    void initGrid();

    void initList();

  }

  interface View extends IBaseView<Presenter> {

    void initView(List<AppInfo> list);

    void initGrid(List<AppInfo> list);

  }

}
