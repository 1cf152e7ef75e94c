/*
 * Hosts the contacts fragment as a person picker, passing an integer type from the launching
 * intent into the fragment and attaching a contacts presenter to it.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.ui.main.contacts.ContactsContract;
import com.solvimex.emoa.ui.main.contacts.ContactsFragment;
import com.solvimex.emoa.ui.main.contacts.ContactsPresenter;

public class ChatPersonActivity extends SingleFragmentActivity {
    private ContactsContract.Presenter mPresenter;

    /**
     * The type is stored under the key "TYPE"; onCreateFragment reads it back, falling back to 0
     * if the extra is absent.
     */
    public static Intent getIntent(Context context, int TYPE) {
        Intent intent = new Intent();
        intent.setClass(context, ChatPersonActivity.class);
        intent.putExtra("TYPE", TYPE);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("人员选择");
        return ContactsFragment.newInstance(getIntent().getIntExtra("TYPE", 0));
    }

    @Override
    protected void setUpPresenters() {
        // The cast only succeeds if the hosted fragment implements ContactsContract.View.
        mPresenter = new ContactsPresenter((ContactsContract.View) getFragment());
    }
}
