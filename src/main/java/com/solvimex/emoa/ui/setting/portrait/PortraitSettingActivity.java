/*
 * Hosts the portrait change screen and passes the image path from its launch intent, under PATH,
 * to PortraitSettingFragment. Back key presses go to that fragment.
 */
package com.solvimex.emoa.ui.setting.portrait;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class PortraitSettingActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context,String path) {
        Intent intent = new Intent();
        intent.setClass(context, PortraitSettingActivity.class);
        intent.putExtra("PATH",path);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("头像修改");
        return PortraitSettingFragment.newInstance(getIntent().getStringExtra("PATH"));
    }

    @Override
    protected void setUpPresenters() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(getFragment() instanceof PortraitSettingFragment){
            // The fragment's answer is returned as is, so any key the fragment does not consume
            // skips the default handling.
            return ((PortraitSettingFragment)getFragment()).onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
