/*
 * Hosts a single contact-detail fragment. getIntent stores the User as a serializable extra under
 * "USER". onCreateFragment reads it back under the same key, sets the title and hands it to the
 * fragment.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.data.entity.User;

public class ContactsDetailActivity extends SingleFragmentActivity {
    
    public static Intent getIntent(Context context, User user) {
        Intent intent = new Intent();
        intent.setClass(context, ContactsDetailActivity.class);
        intent.putExtra("USER",user);
        return intent;
    }
    
    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("个人详情");
        User user = (User) getIntent().getSerializableExtra("USER");
        return ContactsDetailFragment.newInstance(user);
    }
    
    @Override
    protected void setUpPresenters() {
        
    }
}
