/*
 * Shows the signed-in user's profile page and routes its rows to other screens. onCreateView
 * inflates the layout and binds the views. onViewCreated fills them from the shared
 * AppConstants.userInfo and, when a photo name is set, downloads the portrait into the image
 * cache. Click handlers start setting activities, log out, open the portrait editor or start a QR
 * scan. onActivityResult handles the scan text or an updated portrait path, and onDestroyView
 * releases the bindings, leaving the view fields null.
 */
package com.solvimex.emoa.ui.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.GlideCircleTransform;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.vo.Staff;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.SolvimexDownLoadClient;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.setting.apply.ApplySettingActivity;
import com.solvimex.emoa.ui.setting.local.LocalAttachActivity;
import com.solvimex.emoa.ui.setting.main.MainSettingActivity;
import com.solvimex.emoa.ui.setting.portrait.PortraitSettingActivity;
import com.solvimex.emoa.ui.setting.skinsetting.SkinSettingActivity;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;
import com.solvimex.emoa.ui.setting.textsize.TextSettingActivity;
import com.solvimex.emoa.ui.setting.transaction.TransactionActivity;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.push.TagAliasOperatorHelper;
import com.solvimex.emoa.widget.AboutMeItem;
import com.solvimex.emoa.xmpp.XmppManger;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;
import java.io.IOException;

public class MeFragment extends BaseFragment {

    @BindView(R.id.system_setting)
    AboutMeItem mSystemSetting;
    /**
     * Set in onCreateView and released in onDestroyView; the two calls pair up for each view the
     * fragment creates.
     */
    Unbinder unbinder;
    @BindView(R.id.bt_login_out)
    Button mBtLoginOut;
    @BindView(R.id.system_attach)
    AboutMeItem systemAttach;
    @BindView(R.id.system_transaction)
    AboutMeItem systemTransaction;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_dept)
    LinearLayout llDept;
    @BindView(R.id.tv_circle_name)
    ImageView tvCircleName;
    /**
     * Both are created in onViewCreated and used by onActivityResult for scan login, so they are
     * unset until the view exists.
     */
    private SolvimexHttpClient mHttpClient;
    @BindView(R.id.system_apply)
    AboutMeItem systemApply;
    @BindView(R.id.system_authorize)
    AboutMeItem systemAuthorize;
    @BindView(R.id.skin_setting)
    AboutMeItem skinSetting;
    @BindView(R.id.main_setting)
    AboutMeItem mainSetting;
    private SolvimexService solvimexService;
    /**
     * Matched in onActivityResult to tell a scan result apart from other results.
     */
    private static final int REQUEST_CODE_SCAN = 2; //扫码

    /**
     * The arguments bundle is empty; the fragment reads its data from AppConstants instead.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each handler below starts a screen through that activity's getIntent factory, using this
     * fragment's context.
     */
    @OnClick(R.id.system_setting)
    public void trunToSystem() {
        startActivity(SystemSettingActivity.getIntent(getContext()));
    }

    @OnClick(R.id.system_apply)
    public void trunToApply() {
        startActivity(ApplySettingActivity.getIntent(getContext()));
    }

    @OnClick(R.id.system_attach)
    public void trunToAttach() {
        startActivity(LocalAttachActivity.getIntent(getContext()));
    }

    @OnClick(R.id.system_transaction)
    public void trunToTranction() {
        startActivity(TransactionActivity.getIntent(getContext()));
    }

    @OnClick(R.id.system_authorize)
    public void trunToAuthorize() {
    }


    @OnClick(R.id.skin_setting)
    public void trunToSkin() {
        startActivity(SkinSettingActivity.getIntent(getContext()));
    }

    @OnClick(R.id.main_setting)
    public void trunToMainSetting() {
        startActivity(MainSettingActivity.getIntent(getContext()));
    }

    @OnClick(R.id.text_setting)
    public void trunToTextSetting() {
        startActivity(TextSettingActivity.getIntent(getContext()));
    }

    @OnClick(R.id.bt_login_out)
    public void loginOut() {
        // As the settings screen's logout: the push alias is deleted and the chat connection
        // closed, then the account is blanked before the login screen opens. The host activity is
        // then finished, so Back cannot return to the signed-in screen.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.alias = AppConstants.userInfo.getPersonAccount();
        tagAliasBean.isAliasAction = true;
        // The shared sequence is incremented first, so this request carries a number distinct from
        // earlier tag and alias requests.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(getContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        XmppManger.getInstance(getContext()).cleanupConnection();
        AppConstants.account = "";
        startActivity(LoginActivity.getIntent(getActivity()));
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding here fills every @BindView field before onViewCreated reads them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All profile fields come from the shared AppConstants.userInfo, which must already be
        // loaded when this view is created.
        tvName.setText(AppConstants.userInfo.getPersonName());
        tvPhone.setText(AppConstants.userInfo.getPersonMobile());
        tvEmail.setText(AppConstants.userInfo.getPersonMail());
        StringBuilder department = new StringBuilder();
        // The first staff record supplies the duty text; with no records the duty view is not set.
        if (AppConstants.userInfo.getStaffList() != null && AppConstants.userInfo.getStaffList().size() > 0) {
            Staff staff = AppConstants.userInfo.getStaffList().get(0);
            tvDuty.setText(staff.getPositionName());
        }
        if (AppConstants.userInfo.getStaffList() != null) {
            for (int i = 0; i < AppConstants.userInfo.getStaffList().size(); i++) {
                Staff staff = AppConstants.userInfo.getStaffList().get(i);
                // Keeps the part after the first hyphen, so "A-B-C" gives "B-C". A name without a
                // hyphen gives indexOf -1, and substring(0) keeps it whole.
                department.append(staff.getOrgFullName().substring(staff.getOrgFullName().indexOf("-", 0) + 1));
                // A comma goes between entries but not after the last one: records "A-B" and "C-D"
                // give "B,D".
                if (i != AppConstants.userInfo.getStaffList().size() - 1) {
                    department.append(",");
                }
            }
        }
        // A null or empty staff list leaves the department text empty.
        tvDept.setText(department);
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        // The portrait is fetched only when a photo name is set; otherwise portraitPath stays
        // null.
        if (!TextUtils.isEmpty(AppConstants.userInfo.getPhotoName())) {
            downLoadPortrait();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Local path of the current portrait. It is set by the download or by the editor's result, and
     * passed to the editor on the next click.
     */
    private String portraitPath;

    @OnClick(R.id.tv_circle_name)
    public void changePortrait() {
        // The editor receives the current path, which stays null until a portrait has been
        // downloaded or returned.
        startActivityForResult(PortraitSettingActivity.getIntent(getContext(), portraitPath), 200);
    }

    public void downLoadPortrait() {

        String parentPath = AppPathUtils.getInstance().getImagePortraitCacheDir();
        // The file name joins username and photo name with a hyphen: user "u" and photo "p.jpg"
        // give "u-p.jpg" inside the portrait cache folder. A different photo name therefore gets a
        // different file.
        String path = parentPath + File.separator + AppConstants.userInfo.getUsername() + "-" + AppConstants.userInfo.getPhotoName();
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFilePath(path);
        downloadInfo.setFileName(AppConstants.userInfo.getUsername() + "-" + AppConstants.userInfo.getPhotoName());
        //创建文件
        File file = new File(path);
        // Creates the cache directories on first use so the file below can be created.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        //如果文件存在，则直接删除
        if (file.exists()) {
            // An existing copy is removed so the download writes into a fresh empty file. If
            // creating that file fails, the error is only logged and the download still starts.
            file.delete();
        }
        if (!file.exists()) {
            try {
                //文件不存在 就创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //下载监听
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(int tag, long bytesRead, long contentLength, boolean isDown) {
                final int pro = (int) (bytesRead * 100 / contentLength);
            }

            @Override
            public void finish(int tag, DownloadInfo downloadInfo) {
                // The path is kept so the portrait screen opens with the downloaded file. The
                // image is cropped to a circle, unless the view is already gone.
                portraitPath = downloadInfo.getFilePath();
                if (tvCircleName == null) {
                    return;
                }
                Glide.with(getContext()).load(new File(downloadInfo.getFilePath())).centerCrop()
                        .transform(new GlideCircleTransform(getContext()))
                        .into(tvCircleName);
            }

            @Override
            public void getHeaders(String header) {

            }
        };

        // Tag 0 is passed back in the listener callbacks, and downloadInfo carries the target path
        // that the finish callback reads.
        SolvimexDownLoadClient downLoadClient = new SolvimexDownLoadClient(listener, 0, downloadInfo);
        downLoadClient.downloadFile("base/personSetup/download", "photoData", AppConstants.userInfo.getPersonSetupId(), "photoName");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result needs the scan request code, RESULT_OK and non-null data; the scanned text
        // is read from the "codedContent" extra.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && null != data) {
            String content = data.getStringExtra("codedContent");
            // Text containing "http" in any letter case is sent to the server's scanLogin, and the
            // server's reply message is shown as a toast.
            if (content.toLowerCase().contains("http")) {
                mHttpClient.execute(solvimexService.scanLogin(content), new LoadingHttpCallback<HttpResult>(getContext(), "正在请求") {
                    @Override
                    public void onSucceed(HttpResult data) {
                        Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (content.startsWith("#")) {
                // The H5 index URL is cut at its first '#' and the scanned route is appended:
                // index "A#B" and scan "#C" open "A#C".
                String url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + content;
                startActivity(WebActivity.getIntent(getContext(), url, ""));
            } else {
                // Any other text is treated as a meeting id and appended to the sign-in route on
                // the same H5 base.
                String url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + "#/home/content/ecoa.hyqd.signIn/ecoa.hyqd.signIn?meetid=" + content;
                startActivity(WebActivity.getIntent(getContext(), url, ""));
            }
        } else if (resultCode == 200 && data != null) {
            portraitPath = data.getStringExtra("URL");
            Glide.with(getContext()).load(new File(data.getStringExtra("URL"))).centerCrop()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(tvCircleName);
        }
    }

    @OnClick(R.id.system_scan)
    public void scan() {
        // Started for a result so that onActivityResult receives the scan under REQUEST_CODE_SCAN.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);

    }
}
