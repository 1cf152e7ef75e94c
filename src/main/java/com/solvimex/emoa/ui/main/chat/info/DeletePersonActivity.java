package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.ui.main.contacts.ContactsContract;

import java.io.Serializable;
import java.util.List;

/**
 * Screen titled for removing members that hosts a DeletePersonFragment, passing on the group JID
 * and user list that getIntent packs into the Intent extras.
 */
public class DeletePersonActivity extends SingleFragmentActivity {
  private ContactsContract.Presenter mPresenter;
  public static Intent getIntent(Context context, String JID,List<User> list){
    Intent intent = new Intent();
    intent.setClass(context, DeletePersonActivity.class);
    intent.putExtra("JID",JID);
    // The cast means the list must be a Serializable implementation; onCreateFragment reads it
    // back under the same USERS key.
    intent.putExtra("USERS", (Serializable) list);
    return intent;
  }

  @Override
  protected Fragment onCreateFragment() {
    setTextTitle("移除成员");
    return  DeletePersonFragment.newInstance(getIntent().getStringExtra("JID"),(List<User>)getIntent().getSerializableExtra("USERS"));
  }

  @Override
  protected void setUpPresenters() {

  }
}
