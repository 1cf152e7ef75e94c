/*
 * Hosts one org-list fragment for a single node of the tree. getIntent packs the node id, title
 * and mode into extras, and onCreateFragment reads them back to set the title and build the
 * fragment. setUpPresenters then gives that fragment a ContactsPresenter, so the fragment must
 * implement ContactsContract.View.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class ContactsOrgListActivity extends SingleFragmentActivity {

    private ContactsContract.Presenter mPresenter;

    public static Intent getIntent(Context context, String parentID, String title, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ContactsOrgListActivity.class);
        intent.putExtra("PARENT_ID", parentID);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle(getIntent().getStringExtra("TITLE"));
        // Without a "TYPE" extra the mode is 2, in which tapping a person opens the detail screen.
        return ContactsOrgListFragment.newInstance(getIntent().getStringExtra("PARENT_ID")
                , getIntent().getIntExtra("TYPE", 2));
    }

    @Override
    protected void setUpPresenters() {
        mPresenter = new ContactsPresenter((ContactsContract.View) getFragment());
    }
}
