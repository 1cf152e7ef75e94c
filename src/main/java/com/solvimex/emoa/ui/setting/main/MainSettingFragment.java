/*
 * Lets the user choose which of five entries opens as the home page, saved as an int under the
 * preference key main_position. onViewCreated builds the entries, shows the saved one in the
 * header and marks it as selected in the adapter. Tapping a row only moves the adapter's
 * selection. Choosing an options menu item writes the selected entry's position to the default
 * shared preferences and closes the activity. The adapter is created in onViewCreated, so the
 * click and menu handlers depend on the view already existing.
 */
package com.solvimex.emoa.ui.setting.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.entity.MainSettingBean;

import java.util.ArrayList;
import java.util.List;

public class MainSettingFragment extends BaseFragment {

    @BindView(R.id.iv_select_logo)
    ImageView ivSelectLogo;
    @BindView(R.id.tv_select_title)
    TextView tvSelectTitle;
    @BindView(R.id.lv_select)
    ListView lvSelect;
    Unbinder unbinder;
    private MainSettingAdapter mainSettingAdapte;
    private List<MainSettingBean> mData=new ArrayList<>();

    public static MainSettingFragment newInstance() {
        Bundle args=new Bundle();
        MainSettingFragment fragment=new MainSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnItemClick(R.id.lv_select)
    public void select(int position){
        // The selection is kept in the adapter, and the refresh redraws the rows so the mark moves
        // to the tapped row. The header image and title are not changed here.
        mainSettingAdapte.setSelectPostion(position);
        mainSettingAdapte.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(
            Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_statistics, menu);
        MenuItem menutitle=menu.findItem(R.id.action_choose_class);
        menutitle.getSubMenu();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A selection of -1 means nothing is picked, so nothing is saved and the screen stays
        // open. Any menu item leads to the save, not just a particular id.
        if (mainSettingAdapte.getSelectPostion()==-1){
            return super.onOptionsItemSelected(item);
        }else {
            // The bean's own position is stored, not the row index. With the entries from
            // onViewCreated the two match, so row 3 stores 3.
            int postiotn= mainSettingAdapte.getItem(mainSettingAdapte.getSelectPostion()).getPosition();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // commit writes synchronously, so the value is saved before the activity finishes.
            sharedPreferences.edit().putInt("main_position", postiotn).commit();
            getActivity().finish();
            return super.onOptionsItemSelected(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The third argument is the value stored as main_position. The entries are added in that
        // same order, so a saved value can index mData directly below.
        MainSettingBean chat=new MainSettingBean(R.mipmap.ic_message_logo,"消息",0);
        MainSettingBean doc=new MainSettingBean(R.mipmap.ic_tan_logo,"门户",1);
        MainSettingBean apply=new MainSettingBean(R.mipmap.ic_apply_logo,"应用",2);
        MainSettingBean contact=new MainSettingBean(R.mipmap.ic_contact_logo,"通讯录",3);
        MainSettingBean mine=new MainSettingBean(R.mipmap.ic_me_logo,"我的",4);
        mData.add(chat);
        mData.add(doc);
        mData.add(apply);
        mData.add(contact);
        mData.add(mine);
        mainSettingAdapte = new MainSettingAdapter(getContext());
        lvSelect.setAdapter(mainSettingAdapte);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When nothing has been saved yet the value is 0, the first entry. A saved value must lie
        // between 0 and 4 to index mData.
        int current = sharedPreferences.getInt("main_position", 0);
        tvSelectTitle.setText(mData.get(current).getTitle());
        ivSelectLogo.setImageResource(mData.get(current).getImage());
        // The saved entry is marked as selected before the data is handed to the adapter.
        mainSettingAdapte.setSelectPostion(current);
        mainSettingAdapte.setData(mData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed.
        unbinder.unbind();
    }

}
