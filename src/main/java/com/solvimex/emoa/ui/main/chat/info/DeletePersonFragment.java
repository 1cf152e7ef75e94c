/*
 * Lets the user tick group members for removal and returns the choice to the caller. The user list
 * arrives in the arguments, has every select flag cleared, and is shown through a
 * DeletePersonAdapter. Each tap in onSelect flips a user's flag and moves the user between
 * deleteList and the shared AppConstants.selectGroupUser map. The delete menu item ends the
 * activity with result code 201 and deleteList under DELETE, or shows a toast when nothing is
 * chosen.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.xmpp.AaChatManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 移除成员fragment
 */
public class DeletePersonFragment extends BaseFragment {
  @BindView(R.id.lv_user) ListView mLvUser;
  //选中的条目
  private Map<String, String> deleteList = new HashMap<>();
  private DeletePersonAdapter mAdapter;
  private List<User> mlist;
  private String crowdid;
  private MultiUserChat mchat;
  private SolvimexHttpClient mHttpClient;
  private String crowdname;
  private SolvimexService solvimexService;
  Unbinder unbinder;

  /**
   * Puts the JID and list under the same keys that onViewCreated reads; the list must be
   * Serializable for the cast to succeed.
   */
  public static DeletePersonFragment newInstance(String JID,List<User> list) {
    Bundle args = new Bundle();
    DeletePersonFragment fragment = new DeletePersonFragment();
    args.putString("JID",JID);
    args.putSerializable("USERS", (Serializable) list);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_delete_person, container, false);
    mHttpClient = Injection.provideHttpClient();
    solvimexService = mHttpClient.createApiService(SolvimexService.class);
    // Binding here gives mLvUser its value before onViewCreated uses it; the returned unbinder is
    // released in onDestroyView.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    crowdid = getArguments().getString("JID");
    mlist = (List<User>)getArguments().getSerializable("USERS");
      // Each opening starts with no user selected, matching deleteList, which also starts empty.
      for (int i = 0;i<mlist.size();i++) {
          mlist.get(i).setSelect(false);
      }
    mchat = AaChatManager.getInstance().getMultiUserChat(crowdid);
    mAdapter = new DeletePersonAdapter(this.getContext());
    mLvUser.setAdapter(mAdapter);
    mAdapter.setData(mlist);
    mHttpClient = Injection.provideHttpClient();
    solvimexService = mHttpClient.createApiService(SolvimexService.class);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_delete, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId()==R.id.id_delete){
      // With two users ticked, the caller receives a two-entry map of personSetupId to name under
      // DELETE, with result code 201.
      if(deleteList.size()>0){
          Intent intent = new Intent();
          intent.putExtra("DELETE", (Serializable)deleteList);
          getActivity().setResult(201,intent);
          getActivity().finish();
      }else{
          showToast("至少选择一人");
      }
    }
    // Returns the superclass result for every item, including id_delete.
    return super.onOptionsItemSelected(item);
  }

  @OnItemClick(R.id.lv_user)
  public void onSelect(int i){
    // The flag is toggled first, so the branches below read the new state.
    mAdapter.getItem(i).setSelect(!mAdapter.getItem(i).isSelect());
    String key = mAdapter.getItem(i).getAccount();
    // After each toggle the user sits in exactly one of deleteList (keyed by personSetupId, for
    // revokeOwnership) and AppConstants.selectGroupUser (keyed by account, as everywhere else), so
    // repeated taps never duplicate an entry.
    if(mAdapter.getItem(i).isSelect()) {
      //如果选 则添加到删除集合
        if(!deleteList.containsKey(mAdapter.getItem(i).getPersonSetupId()))  {
            // Keyed by personSetupId with the name as the value; the containsKey check leaves an
            // existing entry unchanged.
            deleteList.put(mAdapter.getItem(i).getPersonSetupId(), mAdapter.getItem(i).getName());
        }
      //如果在保存群名片集合里面 则从群名片集合中删除
        if(AppConstants.selectGroupUser.containsKey(key)){
            AppConstants.selectGroupUser.remove(key);
        }
    }else{
        //在添加到保存群名片集合前 如果被选在删除群名片集合里面 则在删除群名片集合中删除
        if(deleteList.containsKey(mAdapter.getItem(i).getPersonSetupId())){
            deleteList.remove(mAdapter.getItem(i).getPersonSetupId());
        }
      //如果没有选 则添加到保存群用户名片集合
        AppConstants.selectGroupUser.put(key,mAdapter.getItem(i));
    }
    // Redraws the list so the row's select icon follows the new flag.
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings, which also removes the list's item-click listener;
    // mLvUser is null afterwards.
    unbinder.unbind();
  }
}
