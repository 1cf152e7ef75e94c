package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * Screen titled for editing a group name that hosts an EditGroupNameFragment, handing it the group
 * JID and current name that getIntent stores under the JID and NAME extras.
 */
public class EditGroupNameActivity extends SingleFragmentActivity {

  public static Intent getIntent(Context context,String jid,String crowdname){
      Intent intent = new Intent();
      intent.putExtra("JID",jid);
      intent.putExtra("NAME",crowdname);
      intent.setClass(context, EditGroupNameActivity.class);
      return intent;
  }

  @Override
  protected Fragment onCreateFragment() {
      setTextTitle("修改群名");
      // A missing extra reaches the fragment as null.
      return EditGroupNameFragment.newInstance(getIntent().getStringExtra("JID"),getIntent().getStringExtra("NAME"));
  }

  @Override
  protected void setUpPresenters() {

  }

}
