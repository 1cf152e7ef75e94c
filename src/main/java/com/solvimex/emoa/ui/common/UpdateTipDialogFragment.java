/*
 * Shows the new version number and release notes from a VersionInfo passed in its arguments.
 * Cancel only closes the dialog. Confirm starts DownLoadApkService with the version's identifiers,
 * shows a toast and closes, leaving the download to the service.
 */
package com.solvimex.emoa.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.Service.DownLoadApkService;
import com.solvimex.emoa.data.vo.VersionInfo;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

/**
 * 新版本提示：显示新版本号和更新内容，"更新"在后台下载安装包（DownLoadApkService）
 * It never answers its target fragment: SystemSettingFragment reads result 200 as a logout.
 */
public class UpdateTipDialogFragment extends DialogFragment {

    private static final String VERSION_INFO = "VERSION_INFO";

    /**
     * Keeping VersionInfo in the arguments lets it survive the fragment being recreated, which
     * plain fields would not; it must therefore be Serializable.
     */
    public static UpdateTipDialogFragment newInstance(VersionInfo versionInfo) {
        Bundle args = new Bundle();
        args.putSerializable(VERSION_INFO, versionInfo);
        UpdateTipDialogFragment fragment = new UpdateTipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.dialog_common);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_tip, container, false);
        // Relies on newInstance having set the arguments. A null or empty memo is shown as empty
        // text.
        final VersionInfo versionInfo = (VersionInfo) getArguments().getSerializable(VERSION_INFO);
        ((TextView) view.findViewById(R.id.tv_update_version)).setText("发现新版本：" + versionInfo.getVersion());
        ((TextView) view.findViewById(R.id.tv_update_memo)).setText(TextUtils.isEmpty(versionInfo.getMemo()) ? "" : versionInfo.getMemo());
        view.findViewById(R.id.tv_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras DownLoadApkService reads to fetch mpp/version/download.
                Intent intent = new Intent(getActivity(), DownLoadApkService.class);
                intent.putExtra("VERSION", versionInfo.getVersion());
                intent.putExtra("FILENAME", versionInfo.getFileName());
                intent.putExtra("ID", versionInfo.getId());
                // getActivity is read at click time, while the dialog is attached; the started
                // service does not depend on the dialog staying open.
                getActivity().startService(intent);
                SolvimexToast.showToast("正在后台下载新版本");
                dismiss();
            }
        });
        return view;
    }
}
