/*
 * Lets the user preview and pick small, normal or large text, then applies the choice as an app
 * theme. The theme tag read through SkinBaseActivity.ThemeManager decides which row starts
 * selected. Tapping a row updates the adapter's selection and resizes the two preview labels.
 * Saving from the options menu compares the selection with the stored tag: a change sets the
 * matching theme style, stores the position as the new tag and restarts MainActivity in a cleared
 * task, while no change just closes the activity.
 */
package com.solvimex.emoa.ui.setting.textsize;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ren.solid.skinloader.base.SkinBaseActivity;

public class TextSettingFragment extends BaseFragment {
    @BindView(R.id.tv_first)
    TextView mTvFirst;
    @BindView(R.id.lv_text)
    ListView mLvText;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    Unbinder unbinder;

    /**
     * Row order defines the size index shared with the adapter and the theme tags: 0 is small, 1
     * normal, 2 large.
     */
    private List<String> mData = new ArrayList<>(Arrays.asList("小", "中", "大"));
    private TextSettingAdapter mTextSettingAdapter;

    public static TextSettingFragment newInstance() {

        Bundle args = new Bundle();

        TextSettingFragment fragment = new TextSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the save item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_save, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_save) {
            // Theme tags and list positions share one index, so equal values mean the user kept
            // the current size and nothing is reapplied.
            if (SkinBaseActivity.ThemeManager.getThemeTag(getActivity())!=mTextSettingAdapter.getSelectPosition()) {
                switch (mTextSettingAdapter.getSelectPosition()) {
                    case 0:
                        // The position is passed as the theme tag, which is the value
                        // onViewCreated and the comparison above read back.
                        SkinBaseActivity.ThemeManager.setTheme(getActivity(), R.style.AppTheme_Smallsize, false, mTextSettingAdapter.getSelectPosition());
                        break;
                    case 1:
                        SkinBaseActivity.ThemeManager.setTheme(getActivity(), R.style.AppTheme_NormalSize, false, mTextSettingAdapter.getSelectPosition());
                        break;
                    case 2:
                        SkinBaseActivity.ThemeManager.setTheme(getActivity(), R.style.AppTheme_LargeSize, false, mTextSettingAdapter.getSelectPosition());
                        break;
                }
                Intent intent = new Intent(getContext(), MainActivity.class);
                // Combining NEW_TASK with CLEAR_TASK discards the existing back stack, so every
                // screen is recreated under the new theme.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else{
                getActivity().finish();
            }
        }
        // Every menu item, save included, is still passed on to the base handler.
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_text, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag is read before the adapter is built, so the stored size's row shows the check
        // mark on first draw.
        int themeTag = SkinBaseActivity.ThemeManager.getThemeTag(getActivity());
        mTextSettingAdapter = new TextSettingAdapter(getContext());
        mTextSettingAdapter.setSelectPosition(themeTag);
        mLvText.setAdapter(mTextSettingAdapter);
        mTextSettingAdapter.setData(mData);
    }

    @OnItemClick(R.id.lv_text)
    public void changeTextSize(int position) {
        mTextSettingAdapter.setSelectPosition(position);
        switch (position) {
            case 0:
                setTextSize(mTextSettingAdapter.standard-2);
                break;
            case 1:
                setTextSize(mTextSettingAdapter.standard);
                break;
            case 2:
                setTextSize(mTextSettingAdapter.standard+2);
                break;
        }
    }

    /**
     * Sizes go to TextView.setTextSize and so are in sp. notifyDataSetChanged redraws the rows so
     * the check mark moves to the new selection.
     */
    public void setTextSize(int size) {
        mTvFirst.setTextSize(size);
        mTvSecond.setTextSize(size);
        mTextSettingAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and detaches the list's item-click listener.
        unbinder.unbind();
    }
}
