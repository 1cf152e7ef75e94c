/*
 * Runs the login screen, with two modes switched by the type field: account plus password (0) and
 * phone number plus SMS code (1). onCreateView inflates and binds the layout and prepares the
 * arrow animations, the SMS countdown, the captcha image and the history popup; onViewCreated
 * shows the privacy row on first use and asks the presenter for the last login and the screen
 * images. Clicks go to the presenter (handleLogin, loadHistoryLoginUser, sendSms), which answers
 * through the LoginContact.View callbacks that fill fields, open the popup, start the countdown or
 * open the main screen. setPresenter must be called before onViewCreated, and onDestroyView undoes
 * the listener, timer and bindings.
 */
package com.solvimex.emoa.ui.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.syslist.SysListActivity;
import com.solvimex.emoa.utils.DensityUtils;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.ListUtils;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.utils.ScreenUtils;
import com.solvimex.emoa.utils.StringUtils;
import com.solvimex.emoa.utils.push.TagAliasOperatorHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.List;

/**
 * 用户登录界面
 * Use the {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends BaseFragment implements LoginContact.View {

    /**
     * These fields are assigned by ButterKnife.bind in onCreateView and nulled by the unbinder in
     * onDestroyView, so they are only valid between those two calls.
     */
    @BindView(R.id.et_login_user_name)
    AppCompatEditText mEtLoginUserName;
    @BindView(R.id.iv_clear_account)
    ImageView mIvClearAccount;
    @BindView(R.id.et_login_password)
    AppCompatEditText mEtLoginPassword;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.iv_load_history_account)
    ImageView mIvLoadHistoryAccount;
    @BindView(R.id.lly_account)
    LinearLayout mLlyAccount;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_department)
    ImageView ivDepartment;
    @BindView(R.id.iv_copyright)
    ImageView ivCopyright;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.cb_password)
    CheckBox cbPassword;
    @BindView(R.id.et_login_code)
    AppCompatEditText mEtLoginCode;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    @BindView(R.id.tv_login_name)
    TextView mTvLoginName;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_remember)
    TextView tvRemember;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.cb_private)
    CheckBox cbPrivate;
    @BindView(R.id.rl_private)
    RelativeLayout rlPrivate;
    /**
     * Set through setPresenter; it is used from onViewCreated onward, so it must be set before the
     * view is created.
     */
    private LoginContact.Presenter mPresenter;
    private HistoryAdapter mHistoryAdapter;
    private PopupWindow mPopupWindow;
    /**
     * 60-second countdown for the get-code button, started by sendSmsSuccess.
     */
    private TimeCount mTime;

    /**
     * The open animation rotates the history arrow 0 to 180 degrees and the close one 180 to 360,
     * so after a full open and close cycle the arrow looks as it did at the start.
     */
    private ObjectAnimator mOpenRotateAnim;
    private ObjectAnimator mCloseRotateAnim;

    /**
     * Kept so onDestroyView can remove the same listener from the window's view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Returned by ButterKnife.bind; unbind is called on it in onDestroyView.
     */
    Unbinder bind;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks the account first, then the password, and stops at the first empty one with an error
     * on that field. When both are filled, login goes ahead only if the privacy box is ticked or
     * the FIRST preference is false; it defaults to true, so a first run needs the box. For
     * example, account "user1" with an empty password only sets the password error. In mode 1 the
     * password field holds the SMS code; the captcha field, the remember-password flag and type
     * are always sent too.
     */
    @OnClick(R.id.btn_login)
    void onHandleLogin() {
        CharSequence account = mEtLoginUserName.getText();
        CharSequence password = mEtLoginPassword.getText();
        if (TextUtils.isEmpty(account)) {
            mEtLoginUserName.setError("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            mEtLoginPassword.setError("请输入密码");
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
            boolean first = sharedPreferences.getBoolean("FIRST", true);
            if (cbPrivate.isChecked() || !first){
                mPresenter.handleLogin(account.toString(), password.toString(), mEtLoginCode.getText().toString(), cbPassword.isChecked(), type);
            }else {
                showToast("请勾选隐私政策");
            }
        }
    }

    /**
     * Clears both fields so the saved password does not stay paired with a different account.
     */
    @OnClick(R.id.iv_clear_account)
    void clearAccount() {
        mEtLoginUserName.setText("");
        mEtLoginPassword.setText("");
    }

    /**
     * The open rotation starts on every tap. If the popup is already showing, dismissing it
     * triggers the dismiss listener, which cancels that rotation; otherwise the presenter loads
     * the history and answers through showHistoryUsers.
     */
    @OnClick(R.id.iv_load_history_account)
    void loadMoreAccount() {
        mOpenRotateAnim.start();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPresenter.loadHistoryLoginUser();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as onCreateView requires; the container is used only for
        // layout parameters.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        bind = ButterKnife.bind(this, view);
        mTvLoginName.setText("MOA");
        ivLogo.setImageResource(R.mipmap.ic_hunan_mobile);
        // Both rotations last 300 ms; the dismiss listener checks whether the open one is still
        // running.
        mOpenRotateAnim = ObjectAnimator.ofFloat(mIvLoadHistoryAccount, "rotation",
                0.0f, 180.0f);
        mOpenRotateAnim.setDuration(300);
        mCloseRotateAnim = ObjectAnimator.ofFloat(mIvLoadHistoryAccount, "rotation",
                180.0f, 360.0f);
        mCloseRotateAnim.setDuration(300);
        // 60000 ms total with a tick every 1000 ms; onTick shows whole seconds, so 59800 ms left
        // shows "59s".
        mTime = new TimeCount(60000, 1000);
        initCodeImage();
        // Needs the activity for the screen width and the bound fields, so it runs after bind.
        initHistoryUsersWindow();
        return view;
    }

    /**
     * Fetches the captcha image from the server URL, skipping both Glide's disk and memory caches
     * so each call downloads a new image instead of showing the cached one; changeCode relies on
     * this to refresh it.
     */
    public void initCodeImage() {
        Glide.with(getActivity())
                .load(SolvimexConfig.APP_URL + "login/getKaptchaImage")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(mIvCode);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
        // Missing FIRST counts as first use, so the privacy row shows until something stores
        // false.
        boolean first = sharedPreferences.getBoolean("FIRST", true);
        if (first){
            rlPrivate.setVisibility(View.VISIBLE);
        }else {
            rlPrivate.setVisibility(View.GONE);
        }
        // getLoginHistory answers through showLoginHistory; checkImgState gets the screen size as
        // decimal strings and answers through setImage.
        mPresenter.getLoginHistory();
        mPresenter.checkImgState(String.valueOf(ScreenUtils.getScreenWidth(getActivity())), String.valueOf(ScreenUtils.getScreenHeight(getActivity())));
        getKeyBoardHeight();
    }

    @Override
    public void setPresenter(LoginContact.Presenter presenter) {
        // Rejects a null presenter at once instead of failing on the first click.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onLoginSuccess() {
        // Registers the logged-in account as the push alias; the shared sequence is increased
        // first so each request carries a new number.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // set the push alias
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = AppConstants.userInfo.getPersonAccount();
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(getContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        // Copies the session cookie into the web view cookie store for the server URL so web pages
        // share the login; createInstance must run before getInstance.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(SolvimexConfig.APP_URL, AppConstants.COOKIE);
        CookieSyncManager.getInstance().sync();
        startActivity(MainActivity.getIntent(getActivity()));
        // Finishing the host activity keeps Back from returning to the login screen.
        getActivity().finish();
    }

    @Override
    public void setImage(int tag, String path) {
        Bitmap bitmap = ImageHelper.getLoacalBitmap(path);
        switch (tag) {
            case 2:
                ivDepartment.setImageBitmap(bitmap);
                break;
            case 3:
                ivLogo.setImageBitmap(bitmap);
                break;
            case 4:
                ivCopyright.setImageBitmap(bitmap);
                break;
        }
    }

    @Override
    public void showLoginHistory(LoginHistory accountLog) {
        // Null clears both fields; a saved login fills them and ticks remember-password.
        if (accountLog == null) {
            mEtLoginUserName.setText("");
            mEtLoginPassword.setText("");
        } else {
            mEtLoginUserName.setText(accountLog.getAccount());
            mEtLoginPassword.setText(accountLog.getPassword());
            cbPassword.setChecked(true);
        }
    }

    @Override
    public void showHistoryUsers(List<LoginHistory> users) {
        // With no history the popup never opens, so its dismiss listener cannot turn the arrow
        // back; the close rotation is started here instead. Otherwise the list drops below the
        // account row, offset by 1 and 2 pixels.
        if (ListUtils.isEmpty(users)) {
            showToast("没有历史登陆用户");
            mCloseRotateAnim.start();
        } else {
            mHistoryAdapter.setData(users);
            mPopupWindow.showAsDropDown(mLlyAccount, 1, 2);
        }
    }

    @Override
    public void sendSmsSuccess() {
        // The countdown keeps the get-code button disabled until it finishes.
        mTime.start();
    }

    /**
     * The popup is as wide as the screen minus 41 dp and wraps its height; it is focusable, so it
     * takes input until dismissed.
     */
    private void initHistoryUsersWindow() {
        ListView lv = new ListView(getActivity());
        mHistoryAdapter = new HistoryAdapter(getActivity());
        lv.setAdapter(mHistoryAdapter);

        // A color resource used as a drawable gives a solid divider, here 1 pixel high.
        Drawable divider = getResources().getDrawable(R.color.light_gray2);
        lv.setDivider(divider);
        lv.setDividerHeight(1);

        int width = ScreenUtils.getScreenWidth(getActivity()) -
                DensityUtils.dip2px(getActivity(), 41);
        mPopupWindow = new PopupWindow(lv, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(getResources().
                getDrawable(R.color.half_transparent));


        // Choosing an entry fills both fields from the adapter and dismisses the popup, and
        // dismissing runs the close rotation.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEtLoginUserName.setText(mHistoryAdapter.getItem(position).getAccount());
                mEtLoginPassword.setText(mHistoryAdapter.getItem(position).getPassword());
                mEtLoginUserName.clearFocus();
                mEtLoginPassword.clearFocus();
                mPopupWindow.dismiss();
            }
        });

        // A dismiss within 300 ms of opening cancels the open rotation instead of starting the
        // close one.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOpenRotateAnim.isRunning()) {
                    mOpenRotateAnim.cancel();
                } else {
                    mCloseRotateAnim.start();
                }
            }
        });
    }

    /**
     * Screen height is read once; each layout pass then compares it with the bottom of the visible
     * frame. Example: screen height 1920 and bottom 1100 give 820, which is above 640 (one third),
     * so 820 is saved as the keyboard height; a bottom of 1920 gives 0 and saves nothing.
     */
    private void getKeyBoardHeight() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenHeight = metrics.heightPixels;
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDifference = screenHeight - r.bottom;
                boolean isKeyboardShown = heightDifference > screenHeight / 3;
                if (isKeyboardShown) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("KeyBoardHeight", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("height", heightDifference);
                    editor.apply();
                }
                Logger.e(LoginFragment.class.getSimpleName(), "heightDifference:" + heightDifference + " iskeyboardshow: " + isKeyboardShown + " r.top: " + r.top + " screenheight:" + screenHeight);
            }
        };

        // Registered on the activity's decor view, not the fragment's view, so it outlives this
        // view unless onDestroyView removes it.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    /**
     * Inner class so its callbacks can reach tvGetCode; each tick keeps the button unclickable and
     * shows the seconds left, and onFinish restores the click and the original label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
        }
    }

    @Override
    public void onDestroyView() {
        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean); older versions only have
        // removeGlobalOnLayoutListener.
        if (onGlobalLayoutListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }
        }
        // Cancelling before unbind stops ticks from writing to tvGetCode after it is nulled.
        mTime.cancel();
        super.onDestroyView();
        bind.unbind();
    }

    /**
     * 0 means account and password, 1 means phone and SMS code; sent with every login.
     */
    private int type = 0;
    /**
     * These keep each mode's input while the other mode is shown, so switching back restores what
     * was typed.
     */
    private  String tempAcount = "" ;
    private  String tempPassword = "" ;
    private String tempPhone = "" ;
    private String tempCode = "" ;
    @OnClick(R.id.tv_select)
    public void onViewClicked() {
        startActivity(SysListActivity.getIntent(getActivity()));
    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword() {
        startActivity(FindPasswordActivity.getIntent(getContext()));
    }

    @OnClick(R.id.iv_code)
    public void changeCode() {
        initCodeImage();
    }

    /**
     * Saves the current mode's input and loads the other mode's. Example: in mode 0 with "user1"
     * and "pw", switching stores both; "user1" is not a phone number, so tempPhone stays "" and
     * both fields become empty. Switching back saves the phone and code and restores "user1" and
     * "pw". Mode 1 shows the code as plain text and hides and unticks remember-password; mode 0
     * masks it again.
     */
    @OnClick(R.id.tv_change_login_type)
    public void changeType() {
        if (type == 0) {
            type = 1;
            tempAcount = mEtLoginUserName.getText().toString();
            tempPassword = mEtLoginPassword.getText().toString() ;
            tvChangeLoginType.setText("账号密码登录");
            if (StringUtils.isPhone(mEtLoginUserName.getText().toString())){
                tempPhone = mEtLoginUserName.getText().toString();
            }
            mEtLoginPassword.setText(tempCode);
            mEtLoginUserName.setText(tempPhone);
            mEtLoginUserName.setInputType(InputType.TYPE_CLASS_PHONE);
            mEtLoginUserName.setHint("请输入手机号码");
            mEtLoginPassword.setHint("请输入验证码");
            tvGetCode.setVisibility(View.VISIBLE);
            tvRemember.setVisibility(View.GONE);
            cbPassword.setVisibility(View.GONE);
            cbPassword.setChecked(false);
            mEtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            type = 0;
            tempPhone = mEtLoginUserName.getText().toString();
            tempCode = mEtLoginPassword.getText().toString();
            tvChangeLoginType.setText("验证码登录");
            mEtLoginPassword.setText(tempPassword);
            mEtLoginUserName.setText(tempAcount);
            mEtLoginUserName.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtLoginUserName.setHint("请输入账号");
            mEtLoginPassword.setHint("请输入密码");
            tvGetCode.setVisibility(View.GONE);
            tvRemember.setVisibility(View.VISIBLE);
            cbPassword.setVisibility(View.VISIBLE);
            mEtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // An empty field and a non-phone value each only show a message; only a valid number
        // reaches the presenter, whose success callback starts the countdown.
        if (TextUtils.isEmpty(mEtLoginUserName.getText().toString())){
            showToast("手机号码不能为空");
        }else if (StringUtils.isPhone(mEtLoginUserName.getText().toString())){
            mPresenter.sendSms(mEtLoginUserName.getText().toString());
        }else {
            showToast("请填入正确的手机号");
        }
    }

    @OnClick(R.id.tv_private)
    public void toPrivate(){
        startActivity(PrivateActivity.getIntent(getContext()));
    }
}
