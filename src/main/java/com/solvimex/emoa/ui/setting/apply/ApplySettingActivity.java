/*
 * Hosts one ApplySettingFragment for the common-apps settings screen and wires an
 * ApplySettingPresenter to it.
 */
package com.solvimex.emoa.ui.setting.apply;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * 常用应用设置页
 */
public class ApplySettingActivity extends SingleFragmentActivity {

  private ApplySettingContract.Presenter  mPresenter;

  public static Intent getIntent(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, ApplySettingActivity.class);
    return intent;
  }

  @Override
  protected Fragment onCreateFragment() {
    setTextTitle("常用应用");
    return ApplySettingFragment.newInstance();
  }

  @Override
  protected void setUpPresenters() {
    // The presenter's constructor calls setPresenter on the fragment. The fragment uses that
    // presenter in onViewCreated, so this wiring must happen before then; the cast requires the
    // hosted fragment to implement the contract's View.
    mPresenter = new ApplySettingPresenter((ApplySettingContract.View) getFragment(),this);
  }

}
