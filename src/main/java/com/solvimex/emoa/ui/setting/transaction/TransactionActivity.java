/*
 * Hosts a single TransactionFragment under a fixed title set in onCreateFragment, and getIntent
 * builds an explicit intent that opens this activity from any context.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class TransactionActivity extends SingleFragmentActivity {
    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("我的事务");
        return TransactionFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }

    public static Intent getIntent(Context context) {
        Intent intent =new Intent();
        intent.setClass(context,TransactionActivity.class);
        return intent;
    }
}
