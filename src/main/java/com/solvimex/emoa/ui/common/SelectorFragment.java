/*
 * Shows a title and a list of SelectorItem taken from the fragment arguments, lets the user toggle
 * items in single- or multi-select mode, and hands the list to the host activity on save.
 * newInstance must supply the arguments. onCreateView binds the views, and onViewCreated then
 * reads the arguments and installs the adapter; onItemClick and onSavedChoose both rely on that
 * adapter. The host activity must implement OnSelectorsSaveListener, because onSavedChoose casts
 * getActivity() to it.
 */
package com.solvimex.emoa.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.ui.common.adapter.SelectorAdapter;
import com.solvimex.emoa.ui.common.adapter.SelectorItem;
import com.solvimex.emoa.widget.NoScrollListView;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以通用的选择器Fragment（单选或多选），共用listView,使用前，将该Fragment添加到某个Activity中,该时候需要该Activity实现特定的接口，然后Activity提供响应选择器选择完毕后的回调
 * 该Fragment定义了如下Bundle必须要传递的参数：
 *  “selector title”对于的类型为String,即需要选择什么项
 *  “is single select”对于的类型为boolean,列表中的可选项，是单选还是多选
 * “selector list” 对应的列表类型为  ArrayList<SelectorItem>,传递的选择器的内容列表
 *
 */
public class SelectorFragment extends BaseFragment {

    /**
     * This key is private, so only newInstance can set it; without it getBoolean returns false and
     * the list behaves as multi-select.
     */
    private static final String IS_SINGLE_SELECT = "is single select";
    private boolean mIsSingleSelect;
    public static final String SELECTOR_LIST = "selector list";
    public static final String SELECTOR_TITLE = "selector title";
    @BindView(R.id.tv_what2choose)
    TextView mTvWhat2choose;
    @BindView(R.id.lv_selectors)
    NoScrollListView mLvSeletors;
    @BindView(R.id.btn_save_selector)
    Button mBtnSaveWorkDay;
    private SelectorAdapter mSelectorAdapter;

    /**
     * Toggles the tapped item; in single-select mode selecting it clears the others. If that leaves
     * nothing selected, the toggle is undone, so at least one item always stays selected.
     */
    @OnItemClick(R.id.lv_selectors)
    void onItemClick(int position) {
        SelectorItem selectorItem = mSelectorAdapter.getItem(position);
        // Stays true only if the scan below finds no selected item.
        boolean isNull = true;
        if (selectorItem.isSelected()) {
            selectorItem.setSelected(false);
        } else {
            // In multi-select mode other selections are kept and only the tapped item changes.
            if (mIsSingleSelect) {
                for (SelectorItem item : mSelectorAdapter.getItems()) {
                    item.setSelected(false);
                }
            }
            selectorItem.setSelected(true);
        }
        // The emptiness check runs after every toggle, in both modes.
        for (SelectorItem item : mSelectorAdapter.getItems()) {
            if (item.isSelected()) {
                isNull = false;
                break;
            }
        }
        // Example: in single-select mode only item 2 is selected and the user taps it again; it is
        // cleared, the scan finds nothing selected, a toast is shown and item 2 is selected again,
        // so the list keeps exactly one selection.
        if (isNull) {
            SolvimexToast.showToast("工作日不能为空！");
            selectorItem.setSelected(true);
        } else {
            // The list is redrawn only when a change stands; in the undo branch the visible state
            // already matches.
            mSelectorAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_save_selector)
    void onSavedChoose() {
        // The items go back with their updated selection flags, which the activity reads to learn
        // the choice.
        List<SelectorItem> data = mSelectorAdapter.getData();
        ((OnSelectorsSaveListener)getActivity()).onSelectorsSaved(data);
    }
    /**
     * The list is stored as a Parcelable array list, which is why SelectorItem implements
     * Parcelable.
     */
    public static SelectorFragment newInstance(String title, ArrayList<SelectorItem> list, boolean isSingle) {
        Bundle args = new Bundle();
        args.putString(SELECTOR_TITLE, title);
        args.putParcelableArrayList(SELECTOR_LIST, list);
        args.putBoolean(IS_SINGLE_SELECT, isSingle);
        SelectorFragment fragment = new SelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_selector_common, container, false);
        // Binding must happen here, before onViewCreated calls initListView, which writes to the
        // bound title and list views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
    }

    private void initListView() {
        String selectorTitle = getArguments().getString(SELECTOR_TITLE);
        List<SelectorItem> selectorItems = getArguments().getParcelableArrayList(SELECTOR_LIST);
        mIsSingleSelect = getArguments().getBoolean(IS_SINGLE_SELECT);
        mTvWhat2choose.setText(selectorTitle);
        // The adapter is created here, so any tap or save before onViewCreated would find it null.
        mSelectorAdapter = new SelectorAdapter(getActivity(), selectorItems);
        mLvSeletors.setAdapter(mSelectorAdapter);
    }
}
