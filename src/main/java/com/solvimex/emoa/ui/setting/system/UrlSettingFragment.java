/*
 * Shows one editable address setting, either the app server address or the push address, chosen by
 * the title passed in at creation. The title both labels the screen and selects which default
 * shared-preferences key, "APP_URL" or "PUSH_URL", is read into the field and later written back.
 * Saving rejects empty input, commits the value, and ends the host activity with result code 200.
 * Only the server-address branch also calls Injection.reloadUrl.
 */
package com.solvimex.emoa.ui.setting.system;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.utils.StringUtils;

public class UrlSettingFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_url)
    EditText etUrl;
    Unbinder unbinder;

    /**
     * The "TITLE" argument is required later, because onViewCreated and onViewClicked read it from
     * the arguments with no fallback.
     */
    public static UrlSettingFragment newInstance(String title) {

        Bundle args = new Bundle();
        UrlSettingFragment fragment = new UrlSettingFragment();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_url, container, false);
        // The unbinder is kept so that onDestroyView can release the bound view references.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(getArguments().getString("TITLE"));
        // Only a case-insensitive match with this literal selects "APP_URL", and any other title
        // reads and writes "PUSH_URL". A key that was never saved shows as an empty field.
        if (getArguments().getString("TITLE").equalsIgnoreCase("服务器地址")) {
            etUrl.setText(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("APP_URL", ""));
        } else {
            etUrl.setText(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("PUSH_URL", ""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is destroyed, because the fragment
        // instance can outlive its views.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_save)
    public void onViewClicked() {
        // Empty input shows a toast and leaves the stored address unchanged.
        if (StringUtils.isEmpty(etUrl.getText().toString())) {
            showToast("地址不能为空");
            return;
        }
        if (getArguments().getString("TITLE").equalsIgnoreCase("服务器地址")) {
            // commit writes synchronously, so the new address is stored before reloadUrl runs and
            // before the caller receives result 200.
            PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("APP_URL", etUrl.getText().toString()).commit();
            Injection.reloadUrl();
            getActivity().setResult(200);
            getActivity().finish();
        } else {
            PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("PUSH_URL", etUrl.getText().toString()).commit();
            getActivity().setResult(200);
            getActivity().finish();
        }
    }
}
