/*
 * Shows and applies system settings: the version label, an auto-login switch, a call switch that
 * needs the overlay permission, cache clearing, an update check, a reset of the server and push
 * addresses, links to edit those addresses, and logout. The switch states live in default
 * SharedPreferences under AUTO_LOGIN (default true) and INDENT_CALL (default false). Each change
 * writes them, and onViewCreated reads them back. ButterKnife binds the views in onCreateView, and
 * onDestroyView unbinds them. The overlay round trip runs from openIndentCall to the system
 * settings screen with request code 3, then to a delayed recheck in onActivityResult.
 */
package com.solvimex.emoa.ui.setting.system;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.ListResponse;
import com.solvimex.emoa.data.vo.SearchField;
import com.solvimex.emoa.data.vo.VersionInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.ui.common.UpdateTipDialogFragment;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.AppUtils;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.utils.push.TagAliasOperatorHelper;
import com.solvimex.emoa.widget.dialog.AlertDialog;
import com.solvimex.emoa.widget.dialog.CommonAlertDialog;
import com.solvimex.emoa.xmpp.XmppManger;

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;

public class SystemSettingFragment extends BaseFragment {


    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.cb_select)
    CheckBox mCbSelect;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.cb_call_select)
    CheckBox cbCallSelect;
    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView; a second unbind
     * would throw.
     */
    Unbinder unbinder;
    /**
     * Created in onCreateView together with solvimexService; checkVersion uses both, so it needs
     * the view to have been created.
     */
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;
    /**
     * Created lazily on the main looper for the first request-code-3 result and reused afterwards;
     * onDestroyView clears its queue.
     */
    Handler mHandler;

    public static SystemSettingFragment newInstance() {
        Bundle args = new Bundle();
        SystemSettingFragment fragment = new SystemSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cache and reset cases each replace this with a newly built CommonAlertDialog. Several of
     * those dialogs' buttons dismiss through this field rather than through the DialogInterface
     * they are given.
     */
    CommonAlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_system, container, false);
        // Binding has to happen here, before onViewCreated touches mTvVersion, mIvSelect and the
        // two checkboxes.
        unbinder = ButterKnife.bind(this, rootView);
        mHttpClient = Injection.provideHttpClient();
        // The API service is built from the injected client each time the view is created.
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvVersion.setText(AppUtils.getVersionName(getContext()));
        //设置自动登录
        if (PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("AUTO_LOGIN", true)) {
            List<DynamicAttr> imgesAttrs = new ArrayList<>();
            DynamicAttr imgesAttr = new DynamicAttr("background", R.mipmap.ic_check);
            imgesAttrs.add(imgesAttr);
            dynamicAddView(mIvSelect, imgesAttrs);
        } else {
            mIvSelect.setBackgroundResource(R.color.transparent);
        }
        // setChecked fires the bound listener only when the state actually changes. So this line
        // can call autoLogin, which writes back the value just read.
        mCbSelect.setChecked(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("AUTO_LOGIN", true));
        // If INDENT_CALL is stored true, this line checks the box and calls openIndentCall(true).
        // On M and above that rechecks the overlay permission and, if the permission is gone,
        // shows the dialog and unchecks the box.
        cbCallSelect.setChecked(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("INDENT_CALL", false));
    }

    @OnCheckedChanged(R.id.cb_select)
    public void autoLogin(boolean isCheck) {
        // commit writes synchronously on the calling thread; autoLoginByImage also writes this
        // key.
        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("AUTO_LOGIN", isCheck).commit();
    }

    @OnCheckedChanged(R.id.cb_call_select)
    public void openIndentCall(boolean isCheck) {
        // Only turning the switch on is gated. Below API 23, or when overlays are allowed, true is
        // stored. Otherwise the dialog appears and the box is reset without storing true. Turning
        // the switch off always stores false.
        if (isCheck) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getContext())) {
                    // 未获得悬浮窗权限时引导用户去系统设置页开启
                    CommonAlertDialog dialog = new CommonAlertDialog.Builder(getContext())
                            .setTitle("权限设置")
                            .setMessage("你尚未打开悬浮窗权限，请前往设置悬浮窗权限")
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // Opens the overlay settings page for this package. Returning
                                    // from it delivers request code 3 to onActivityResult, which
                                    // starts the recheck.
                                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), 3);
                                }
                            })
                            .setNegativeButton("稍后设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                    // Unchecking the box here comes back into openIndentCall with false, which
                    // stores INDENT_CALL false while the dialog stays open.
                    cbCallSelect.setChecked(false);
                } else {
                    PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", isCheck).commit();
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", isCheck).commit();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", isCheck).commit();
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recheck runs for request code 3 whatever resultCode is, because the stored value
        // comes from the permission state rather than from the result.
        if (requestCode == 3) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            // 延迟检查，等待系统权限状态更新
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Below M nothing is rechecked, and the stored value stays as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (requestCode == 3) {
                            boolean nOpen;
                            nOpen = Settings.canDrawOverlays(getActivity());
                            if (nOpen) {
                                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", true).commit();
                                // If the box was unchecked, this fires openIndentCall(true), which
                                // runs the permission check again and stores the same true.
                                cbCallSelect.setChecked(true);
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", false).commit();
                                // If the box was checked, this fires openIndentCall(false), which
                                // stores false again.
                                cbCallSelect.setChecked(false);
                            }
                        }
                        // The app-ops check runs after canDrawOverlays, so whenever it matches a
                        // branch it overrides that earlier result. A mode that matches neither
                        // branch (the default: the permission decides) leaves the canDrawOverlays
                        // result in place.
                        if (requestCode == 3) {
                            // OPSTR_SYSTEM_ALERT_WINDOW needs API 23, which the enclosing check
                            // ensures. checkOpNoThrow returns the mode for this UID and package
                            // instead of throwing.
                            AppOpsManager appOpsMgr = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                            int mode = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), getActivity().getPackageName());
                            if (mode == AppOpsManager.MODE_ALLOWED) {
                                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", true).commit();
                                cbCallSelect.setChecked(true);
                            } else if (mode == AppOpsManager.MODE_ERRORED||mode==AppOpsManager.MODE_IGNORED) {
                                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("INDENT_CALL", false).commit();
                                cbCallSelect.setChecked(false);
                            }


                        }
                    }

                }
            }, 500);

        } else if (resultCode == 200) {
            // Reached only for a request code other than 3 that returns result code 200. The
            // account is cleared, login opens and the host activity finishes, so the user has to
            // sign in again.
            AppConstants.account = "";
            startActivity(LoginActivity.getIntent(getActivity()));
            getActivity().finish();
        }
    }

    @OnClick(R.id.ln_auto_login)
    public void autoLoginByImage() {
        // Reads the stored value, not the checkbox, and stores its negation. For example, true
        // (the default) turns the image transparent and saves false; the checkbox itself is not
        // changed here.
        boolean isCheck = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("AUTO_LOGIN", true);
        if (isCheck) {
            mIvSelect.setBackgroundResource(R.color.transparent);
        } else {
            List<DynamicAttr> imgesAttrs = new ArrayList<>();
            DynamicAttr imgesAttr = new DynamicAttr("background", R.mipmap.ic_check);
            imgesAttrs.add(imgesAttr);
            dynamicAddView(mIvSelect, imgesAttrs);
        }
        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("AUTO_LOGIN", !isCheck).commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed permission check is dropped with the views it sets.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // unbind throws if it runs twice, so it pairs with the single bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_clear_cache, R.id.tv_check_version, R.id.tv_reset_setting, R.id.tv_host_url, R.id.tv_push_url, R.id.bt_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_cache:
                // On confirm, the root cache directory is deleted, and the toast follows the
                // boolean that FileUtils.deleteDir returns. Cancel does nothing.
                new AlertDialog(getActivity()).builder().setMsg("是否清除缓存").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FileUtils.deleteDir(AppPathUtils.getInstance().getRootCacheDir())) {
                            showToast("清除成功");
                        } else {
                            showToast("清除失败");
                        }
                    }
                }).show();
                // A CommonAlertDialog with the same delete action is built and stored in dialog;
                // its confirm button dismisses through that field.
                final CommonAlertDialog.Builder builder =
                        new CommonAlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setTitle("删除!");
                builder.setMessage("是否清除缓存");
                builder.setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int which) {
                                if (FileUtils.deleteDir(AppPathUtils.getInstance().getRootCacheDir())) {
                                    showToast("清除成功");
                                } else {
                                    showToast("清除失败");
                                }
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {
                                dialogInterface.dismiss();
                            }
                        });
                dialog = builder.create();
                break;
            case R.id.tv_check_version:
                // The check runs asynchronously, and its result appears as a dialog or a toast.
                checkVersion();
                break;
            case R.id.tv_reset_setting:
                final CommonAlertDialog.Builder resetBuilder =
                        new CommonAlertDialog.Builder(getContext());
                resetBuilder.setCancelable(false);
                resetBuilder.setTitle("删除!");
                resetBuilder.setMessage("是否恢复系统设置");
                resetBuilder.setPositiveButton("恢复",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int which) {
                                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("APP_URL", SolvimexConfig.APP_URL).commit();
                                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("PUSH_URL", SolvimexConfig.PUSH_URL).commit();
                                Injection.reloadUrl();
                                showToast("恢复成功");
                                dialog.dismiss();
                            }
                        });

                resetBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {
                                dialog.dismiss();
                            }
                        });
                dialog = resetBuilder.create();
                // Confirm restores the default addresses, and cancel does nothing.
                new AlertDialog(getActivity()).builder().setMsg("是否恢复系统设置").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores both addresses to the SolvimexConfig defaults with two separate
                        // commits; the first one stays if the second fails. The running app then
                        // uses the default server.
                        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("APP_URL", SolvimexConfig.APP_URL).commit();
                        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("PUSH_URL", SolvimexConfig.PUSH_URL).commit();
                        Injection.reloadUrl();
                        showToast("恢复成功");
                    }
                }).show();
                break;
            case R.id.tv_host_url:
                // Both address screens share UrlSettingActivity, are told apart only by the title
                // passed in, and start with request code 200.
                startActivityForResult(UrlSettingActivity.getIntent(getActivity(), "服务器地址"), 200);
                break;
            case R.id.tv_push_url:
                startActivityForResult(UrlSettingActivity.getIntent(getActivity(), "推送地址"), 200);
                break;
            case R.id.bt_login_out:
                //注销
                TagAliasOperatorHelper.TagAliasBean tagAliasBean=new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action=TagAliasOperatorHelper.ACTION_DELETE;
                tagAliasBean.alias= AppConstants.userInfo.getPersonAccount();
                tagAliasBean.isAliasAction=true;
                // sequence is a static counter, incremented before the call so that handleAction
                // receives the new value.
                TagAliasOperatorHelper.sequence++;
                TagAliasOperatorHelper.getInstance().handleAction(getContext(),TagAliasOperatorHelper.sequence,tagAliasBean);
                AppConstants.userInfo=null;
                XmppManger.getInstance(getContext()).cleanupConnection();
                startActivity(LoginActivity.getIntent(getActivity()));
                // Finishing the host activity keeps the settings screen out of the back stack
                // behind login.
                getActivity().finish();
                break;
        }
    }

    public void checkVersion() {
        // Asks for versions whose clientType is "4" and status is "1", newest createTime first, so
        // the first item of the list is taken as the latest.
        List<SearchField> searchFields = new ArrayList<>();
        searchFields.add(new SearchField("=", "clientType", true, "4"));
        searchFields.add(new SearchField("=", "status", true, "1"));
        mHttpClient.execute(solvimexService.queryVersionList("createTime desc", searchFields), new LoadingHttpCallback<HttpResult<ListResponse<VersionInfo>>>(getContext(), "正在检测") {
            @Override
            public void onSucceed(HttpResult<ListResponse<VersionInfo>> data) {
                // An empty list gets the same "already latest" toast as an equal or older server
                // version.
                if (data.getResult().getListdata().size() > 0) {
                    VersionInfo versionInfo = data.getResult().getListdata().get(0);

                    // The versions are compared part by part as numbers, a missing part counting
                    // as 0: "5.0.60" is newer than "4.12.345" and than "5.0". Any character other
                    // than a digit or a dot makes Long.valueOf throw NumberFormatException.
                    String[] servise = versionInfo.getVersion().trim().split("\\.");
                    String[] current = AppUtils.getVersionName(getContext()).trim().split("\\.");
                    int compare = 0;
                    // The loop stops at the first part that differs. For example, server 4.1
                    // against current 4.1.0 runs three steps, ends at 0, and offers no update.
                    for (int i = 0; compare == 0 && i < Math.max(servise.length, current.length); i++) {
                        compare = Long.compare(i < servise.length ? Long.valueOf(servise[i]) : 0, i < current.length ? Long.valueOf(current[i]) : 0);
                    }
                    // A positive result means the server version is newer than the installed one.
                    if (compare > 0) {
                        UpdateTipDialogFragment updateTipDialogFragment = UpdateTipDialogFragment.newInstance(versionInfo);
                        // The dialog gets this fragment as its target with request code 200, so
                        // any result it sends back arrives in onActivityResult.
                        updateTipDialogFragment.setTargetFragment(SystemSettingFragment.this, 200);
                        updateTipDialogFragment.show(getActivity().getSupportFragmentManager(), "SETTING");
                    } else {
                        Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
