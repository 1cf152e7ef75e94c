/*
 * Hosts the skin selection screen: getIntent builds an explicit launch intent, and
 * onCreateFragment sets the title and returns a new SkinSettingFragment for the single-fragment
 * base to show.
 */
package com.solvimex.emoa.ui.setting.skinsetting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * @describe：皮肤选择
 */
public class SkinSettingActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SkinSettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle(" 皮肤设置");
        return SkinSettingFragment.newInstance();
    }

    /**
     * No presenters are wired here; the fragment calls the skin manager itself.
     */
    @Override
    protected void setUpPresenters() {
    }

}
