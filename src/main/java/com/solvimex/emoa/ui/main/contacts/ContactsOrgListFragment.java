/*
 * Browses one branch of the organisation tree with a breadcrumb bar, a list of child departments
 * and a list of people under the current node. A tapped person is handled by the "TYPE" argument:
 * 2 opens the contact detail, 0 opens a chat and closes the screen, and 1 toggles the person in
 * the shared group selection. Each navigation step (the first load, a department tap, a breadcrumb
 * tap) sets mParentId and asks the presenter for that node's org data. initOrgList and
 * initUserList then swap adapters into the two lists.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.NoScrollListView;
import com.solvimex.emoa.widget.watermark.WaterMarkDrawable;

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;

public class ContactsOrgListFragment extends BaseFragment implements ContactsContract.View{

  @BindView(R.id.ll_title_bar)
  LinearLayout llTitleBar;
  @BindView(R.id.lv_dept)
  NoScrollListView lvDept;
  @BindView(R.id.lv_user)
  NoScrollListView lvUser;
  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.scrollView)
  HorizontalScrollView mScrollView;
  @BindView(R.id.ln_parent)
  LinearLayout lnParent;

  private ContactsContract.Presenter mPresenter;

  private ContactsUserAdapter contactsUserAdapter;
  private ContactsOrgAdapter contactsOrgAdapter;
  private OpenPhoneWindow openPhoneWindow;

  /**
   * The node now shown. The Enter search looks inside it, and department and breadcrumb taps
   * replace it.
   */
  private String mParentId;
  Unbinder unbinder;
  private MenuItem menuSave;

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The save item exists only in mode 1. Its title is "已选(" plus the size of the shared
    // selection map, so three chosen people give "已选(3)".
    if (getArguments().getInt("TYPE") == 1) {
      inflater.inflate(R.menu.menu_save, menu);
      menuSave = menu.findItem(R.id.id_save);
      menuSave.setTitle("已选("+ AppConstants.selectGroupUser.size()+")");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.id_save) {
      // Result code 200 carries no data; the chosen people stay in AppConstants.selectGroupUser
      // for the caller to read.
      getActivity().setResult(200);
      getActivity().finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_contacts_org_list, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (mPresenter == null) {
      mPresenter = new ContactsPresenter(this);
    }

    // Uses the same watermark as the top-level org screen: the name, with the last four characters
    // of the mobile appended only when the number has more than four.
    String waterMark = AppConstants.userInfo.getPersonName();
    if (!TextUtils.isEmpty(AppConstants.userInfo.getPersonMobile())
            && AppConstants.userInfo.getPersonMobile().length() > 4) {
      int length = AppConstants.userInfo.getPersonMobile().length();
      waterMark += AppConstants.userInfo.getPersonMobile().substring(
              length - 4, length);
    }
    WaterMarkDrawable drawable = new WaterMarkDrawable(waterMark,
            getResources().getColor(R.color.water_mark), 50, getResources()
            .getColor(R.color.white));
    lnParent.setBackground(drawable);

    contactsUserAdapter = new ContactsUserAdapter(getContext());
    contactsUserAdapter.setShowFirstLetter(false);

    if (getArguments().getInt("TYPE")==1){
       contactsUserAdapter.setShowSelect(true);
    }

    contactsOrgAdapter = new ContactsOrgAdapter(getContext());

    // The first crumb names the starting node, looked up by id through the presenter. It gets
    // index 0, so tapping it returns to this node.
    mParentId = getArguments().getString("PARENT_ID");
    final TextView textView = new TextView(getContext());
    textView.setText(mPresenter.getSingleUserNative(mParentId).getName()
            + " > ");
    textView.setTextSize(14);
    textView.setOnClickListener(new TextClick(0, mPresenter.getSingleUserNative(mParentId).getUserId()));
    llTitleBar.addView(textView);
    // Each child is cast to TextView, so the bar may hold only TextViews. Earlier crumbs turn the
    // secondary color, and the last crumb is registered with the skin loader for its primary text
    // color.
    for (int i = 0; i < llTitleBar.getChildCount(); i++) {
      TextView tempText = (TextView) llTitleBar.getChildAt(i);
      if (i != llTitleBar.getChildCount() - 1) {
        tempText.setTextColor(getContext().getResources().getColor(
                R.color.text_secondary));
      } else {
        List<DynamicAttr> pDAttrs = new ArrayList<DynamicAttr>();
        DynamicAttr dynamicAttr = new DynamicAttr(
                "textColor", R.color.colorPrimary);
        pDAttrs.add(dynamicAttr);
        dynamicAddView(tempText, pDAttrs);
      }
    }

    etSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter searches, so the matching key-up does not run a second
        // search. Returning false lets the key still reach the box's default handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
          InputMethodManager imm = (InputMethodManager) getActivity()
                  .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          mPresenter.getUserDataByNative(mParentId, etSearch.getText().toString());
        }
        return false;
      }
    });
    mPresenter.getOrgDataByNative(mParentId);
  }


  @OnItemClick(R.id.lv_user)
  public void onUserItemClick(int position) {
    // Each mode handles a person tap differently; other "TYPE" values ignore the tap.
    if (getArguments().getInt("TYPE") == 2) {
      startActivity(ContactsDetailActivity.getIntent(getContext(),
              contactsUserAdapter.getItem(position)));
    } else if (getArguments().getInt("TYPE") == 0) {
      // A person without a setup id can't be opened in a chat or selected; a toast is shown
      // instead.
      if (contactsUserAdapter.getItem(position).getPersonSetupId() == null) {
        showToast("该用户还未初始化");
      } else {
        startActivity(ChatDialogActivity.getIntent(getContext(), contactsUserAdapter.getItem(position).getPersonSetupId(),
                contactsUserAdapter.getItem(position).getName(), false, null));
        getActivity().finish();
      }
    }else if (getArguments().getInt("TYPE")==1){
       if (contactsUserAdapter.getItem(position).iscanCancal()){

         if (contactsUserAdapter.getItem(position).getPersonSetupId() == null) {
           showToast("该用户还未初始化");
         } else {
           contactsUserAdapter.getItem(position).setSelect(
                   !contactsUserAdapter.getItem(position).isSelect());
           // The shared map is keyed by account: selecting stores the person and deselecting
           // removes them, so a person reached from two branches counts once.
           String key=contactsUserAdapter.getItem(position).getAccount();
           if (contactsUserAdapter.getItem(position).isSelect() ) {
             AppConstants.selectGroupUser.put(key, contactsUserAdapter.getItem(position));
           } else if (AppConstants.selectGroupUser.containsKey(key)) {
             AppConstants.selectGroupUser.remove(key);
           }
           menuSave.setTitle("已选("+ AppConstants.selectGroupUser.size()+")");
           contactsUserAdapter.notifyDataSetChanged();
         }
       }
    }
  }


  @OnItemClick(R.id.lv_dept)
  public void onItemClick(final int position) {
    // In mode 1, when the department list holds the person adapter, a tap opens a popup to dial or
    // text that person's mobile. Any other tap descends into the tapped department.
    if (getArguments().getInt("TYPE") == 1
            && lvDept.getAdapter() instanceof ContactsUserAdapter) {
      openPhoneWindow = new OpenPhoneWindow(getContext());
      openPhoneWindow.setOnClicklistener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          switch (view.getId()) {
            case R.id.tv_phone:
              Intent intent=new Intent(Intent.ACTION_DIAL);
              // tel: with ACTION_DIAL and smsto: with ACTION_SENDTO open the dialer and the
              // message composer with the number filled in; neither calls nor sends.
              Uri data = Uri.parse("tel:" + contactsUserAdapter.getItem(position).getMobilephone());
              intent.setData(data);
              startActivity(intent);
              break;
            case R.id.tv_message:
              Uri smsToUri = Uri.parse("smsto:" + contactsUserAdapter.getItem(position).getMobilephone());
              Intent intent_message = new Intent(Intent.ACTION_SENDTO, smsToUri);
              startActivity(intent_message);
              break;
          }
        }
      });
      openPhoneWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    } else {
      final TextView textView = new TextView(getContext());
      textView.setText(contactsOrgAdapter.getItem(position).getName());
      textView.setTextSize(14);
      // The new crumb's index is the child count before it is added. With two crumbs it gets index
      // 2, and tapping it later removes every crumb after it.
      textView.setOnClickListener(new TextClick(llTitleBar.getChildCount(), contactsOrgAdapter.getItem(position).getUserId()));
      llTitleBar.addView(textView);
      for (int i = 0; i < llTitleBar.getChildCount(); i++) {
        TextView tempText = (TextView) llTitleBar.getChildAt(i);
        if (i != llTitleBar.getChildCount() - 1) {
          // The contains check adds the " > " separator to an earlier crumb only once, however
          // many levels are descended.
          if (!tempText.getText().toString().contains(">")) {
            tempText.setText(tempText.getText() + " > ");
          }
          tempText.setTextColor(getContext().getResources().getColor(
                  R.color.text_secondary));
        } else {
          List<DynamicAttr> pDAttrs = new ArrayList<DynamicAttr>();
          DynamicAttr dynamicAttr = new DynamicAttr(
                  "textColor", R.color.colorPrimary);
          pDAttrs.add(dynamicAttr);
          dynamicAddView(textView, pDAttrs);
        }
      }
      // mParentId follows the navigation, so a later Enter search looks inside the department now
      // shown.
      mParentId = contactsOrgAdapter.getItem(position).getUserId();

      mPresenter.getOrgDataByNative(contactsOrgAdapter.getItem(position).getUserId());
      // Scrolling right keeps the newest crumb visible when the bar is wider than the screen.
      mScrollView.fullScroll(View.FOCUS_RIGHT);
    }
  }

  @Override
  public void setPresenter(ContactsContract.Presenter presenter) {
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  /**
   * Keyword search through getUserByBlur. Unlike the Enter search, it passes no node id.
   */
  public void search(String keyWord) {
    mPresenter.getUserByBlur(keyWord);
  }

  @Override
  public void initUserList(List<User> data, boolean isEnd) {
    contactsUserAdapter.setData(data);
    // When isEnd is true, the people go into the department list, which is hidden. Otherwise they
    // go into lvUser, below the departments, which stay visible.
    if (isEnd) {
      lvDept.setVisibility(View.GONE);
      lvDept.setAdapter(contactsUserAdapter);
    } else {
      lvDept.setVisibility(View.VISIBLE);
      lvUser.setAdapter(contactsUserAdapter);
    }
  }

  @Override
  public void initOrgList(List<User> data) {
    // Departments always replace the department list's adapter, which undoes any earlier switch of
    // lvDept to the person adapter.
    contactsOrgAdapter.setData(data);
    lvDept.setAdapter(contactsOrgAdapter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * "PARENT_ID" is the starting node and "TYPE" is the tap mode; both are read throughout the
   * fragment.
   */
  public static ContactsOrgListFragment newInstance(String parentId, int type) {
    ContactsOrgListFragment contactsListFragment = new ContactsOrgListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("PARENT_ID", parentId);
    bundle.putInt("TYPE", type);
    contactsListFragment.setArguments(bundle);
    return contactsListFragment;
  }

  /**
   * Click handler for one breadcrumb: length is the crumb's index in the bar and id is the node it
   * stands for.
   */
  public class TextClick implements View.OnClickListener {
    private int length;
    private String id;

    public TextClick(int length, String id) {
      this.length = length;
      this.id = id;
    }

    @Override
    public void onClick(View v) {
      // Removes every crumb after this one. With crumbs "A >", "B >", "C" and a tap on B (index
      // 1), removeViews(2, 3 - 1 - 1) drops C. With a single crumb nothing is removed.
      if (llTitleBar.getChildCount() != 1) {
        llTitleBar.removeViews(length + 1, llTitleBar.getChildCount() - length - 1);
      }

      for (int i = 0; i < llTitleBar.getChildCount(); i++) {
        TextView textView = (TextView) llTitleBar.getChildAt(i);
        if (i != llTitleBar.getChildCount() - 1) {
          textView.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
        } else {
          // The crumb that is now last loses its ">" and is trimmed, so "B >" becomes "B".
          textView.setText(textView.getText().toString().replace(">", "").trim());
          List<DynamicAttr> pDAttrs = new ArrayList<DynamicAttr>();
          DynamicAttr dynamicAttr = new DynamicAttr(
                  "textColor", R.color.colorPrimary);
          pDAttrs.add(dynamicAttr);
          dynamicAddView(textView, pDAttrs);
        }
      }
      // Returning to a crumb reloads that node and makes it the search scope.
      mParentId = id;
      mPresenter.getOrgDataByNative(id);
      mScrollView.fullScroll(View.FOCUS_RIGHT);
    }
  }

}
