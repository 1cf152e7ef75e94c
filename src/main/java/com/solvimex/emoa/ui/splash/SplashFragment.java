/*
 * Runs the splash screen. It shows either a static image or a banner of cached splash images,
 * counts down on the skip button, and then opens the main or login screen. During the countdown,
 * onActivityCreated may start an automatic login. It fetches an RSA public key, sends the stored
 * account and password encrypted with that key, and on success stores the returned token as the
 * cookie and fills the shared AppConstants fields from the token's payload. isLoginIng links the
 * two paths: toMain goes to the main screen only after that login has ended.
 */
package com.solvimex.emoa.ui.splash;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.repository.LoginModel;
import com.solvimex.emoa.data.vo.RsaPublicKeyResponse;
import com.solvimex.emoa.data.vo.UserInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpCallBack;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.push.TagAliasOperatorHelper;
import com.solvimex.emoa.utils.rsa.RSAUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SplashFragment extends BaseFragment {
    private static final String TAG = SplashFragment.class.getSimpleName();
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    @BindView(R.id.bt_skip)
    Button mBtSkip;
    @BindView(R.id.splash)
    BGABanner mSplash;

    Unbinder unbinder;

    /**
     * Countdown length in seconds; onStart may raise it to two seconds per cached splash image.
     */
    private int DELAY_TIME = 2;
    private Subscription mMainSubscription;
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;
    /**
     * Set true when automatic login starts and reset only by the login response, so it stays true
     * if the key request fails or encryption throws.
     */
    private boolean isLoginIng = false;

    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each banner page shows one cached image file, stretched to fill the view.
        mSplash.setAdapter(new BGABanner.Adapter<ImageView, File>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable File model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageHelper.loadFile(getContext(), model, itemView);
            }
        });
        // The client and service are created here, before the auto-login check, because both login
        // requests below go through them.
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        //自动登录
        if (PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("AUTO_LOGIN", true) && LoginModel.getsInstance().getLoginHistory() != null) {
            // Set before the key request is sent, so a skip tap during the request leads to the
            // login screen rather than to a main screen without user info.
            isLoginIng = true;
            mHttpClient.execute(solvimexService.getRsaPublicKey(), new HttpCallBack<HttpResult<RsaPublicKeyResponse>>() {
                @Override
                public void onSucceed(HttpResult<RsaPublicKeyResponse> data) {
                    // With a nonzero code nothing further happens and isLoginIng stays true.
                    if (data.getCode() == 0) {
                        String rsaKey = data.getResult().getRsaPublicKey();
                        try {
                            // Both credentials are encrypted with the same freshly fetched key.
                            String encdoeAccount = RSAUtils.encrypt(rsaKey, LoginModel.getsInstance().getLoginHistory().getAccount());
                            String encdoePassword = RSAUtils.encrypt(rsaKey, LoginModel.getsInstance().getLoginHistory().getPassword());
                            mHttpClient.execute(solvimexService.login(
                                    encdoeAccount, encdoePassword, "", true), new HttpCallBack<HttpResult<String>>() {
                                @Override
                                public void onSucceed(HttpResult<String> data) {
                                    // Cleared before the result code is checked, so toMain no
                                    // longer waits whether the login succeeded or failed.
                                    isLoginIng = false;
                                    if (data.getCode() == 0) {
                                        // The token is kept both in memory for the current session
                                        // and in preferences under PREF_COOKIES.
                                        AppConstants.COOKIE = "ECWEB-JWTSSO-TOKEN=" + data.getResult();
                                        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("PREF_COOKIES", "ECWEB-JWTSSO-TOKEN=" + data.getResult()).commit();
                                        // 丢掉BaseActivity恢复的旧会话Cookie，否则请求仍带旧令牌
                                        SolvimexHttpClient.cookieJar.clearSession();
                                        // The token is split on dots and the second segment is
                                        // taken as the payload, so a token with no dot throws
                                        // here.
                                        String source = data.getResult().split("\\.")[1];
                                        source = source.replace("/-/g", "+").replace("/_/g", "/");
                                        byte[] bytes = source.getBytes();
                                        // The payload is decoded with the URL-safe Base64 alphabet
                                        // and then parsed by Gson into UserInfo.
                                        String result = new String(Base64.decode(bytes, Base64.URL_SAFE));

                                        Gson gson = new Gson();
                                        AppConstants.userInfo = gson.fromJson(result, UserInfo.class);
                                        Uri tmpuri = Uri.parse(AppConstants.userInfo.getOpenfireServer());
                                        AppConstants.OPENFIRE_SERVER = tmpuri.getHost();
                                        // A URI without an explicit port gives -1, which becomes
                                        // "80". For example, a server value with ":9090" gives
                                        // "9090", and one without a port gives "80".
                                        AppConstants.OPENFIRE_SERVER_PORT = String.valueOf(tmpuri.getPort() == -1 ? 80 : tmpuri.getPort());
                                        AppConstants.XMPP_DOMAIN = AppConstants.userInfo.getOpenfireXmppDomain();
                                        AppConstants.RESOURCE_NAME = AppConstants.userInfo.getOpenfireXmppDomain();
                                        // The service address is rebuilt from host and port and
                                        // always uses plain http.
                                        AppConstants.OPENFIRE_SERVICE_ADDRESS = "http://" + AppConstants.OPENFIRE_SERVER + ":" + AppConstants.OPENFIRE_SERVER_PORT;
                                        AppConstants.appcode = AppConstants.userInfo.getOrgCode();
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit();
                                        editor.putString("APP_CODE", AppConstants.userInfo.getOrgCode());
                                        editor.commit();
                                    } else {
                                        // A failed login turns off auto-login, so toMain and later
                                        // launches go to the login screen.
                                        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putBoolean("AUTO_LOGIN", false).commit();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Exceptions from encryption or request setup are only printed, which
                            // leaves isLoginIng true.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        File file = new File(AppPathUtils.getInstance().getImageSplashCacheDir());
        // listFiles is null when the path is not a readable directory, so both null and empty keep
        // the default static image and delay.
        if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
            mIvSplash.setVisibility(View.GONE);
            mSplash.setData(Arrays.asList(file.listFiles()), new ArrayList());
            // Three cached images, for example, give a six-second countdown.
            DELAY_TIME = 2 * file.listFiles().length;
        }
        mBtSkip.setText("跳过 " + DELAY_TIME);
        // onStart runs again each time the fragment returns to the foreground, and each call
        // restarts the countdown.
        toMainActivity();
    }

    @OnClick(R.id.bt_skip)
    public void toMain() {
        // The main screen needs auto-login enabled, a stored login history, and no login still in
        // progress; any other case opens the login screen.
        if (PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("AUTO_LOGIN", true) && LoginModel.getsInstance().getLoginHistory() != null && !isLoginIng) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            // The alias comes from the userInfo set by the login response, so this branch relies
            // on that login having succeeded.
            tagAliasBean.alias = AppConstants.userInfo.getPersonAccount();
            tagAliasBean.isAliasAction = true;
            // The shared sequence number is incremented before use, so each alias request gets a
            // new one.
            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.getInstance().handleAction(getContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
            startActivity(MainActivity.getIntent(getActivity()));
        } else {
            startActivity(LoginActivity.getIntent(getActivity()));
        }
        // Finishing the activity keeps the back button from returning to the splash screen.
        getActivity().finish();
    }

    public void toMainActivity() {
        // 重新开始时先停掉上一次的倒计时,下一屏只打开一次
        if (mMainSubscription != null) {
            mMainSubscription.unsubscribe();
        }
        // The interval emits 0, 1, 2, … once a second, starting immediately, and map turns each
        // value into the seconds left. take(DELAY_TIME + 1) reads DELAY_TIME once, when the chain
        // is built. With DELAY_TIME 2, the button shows 2, 1 and 0, and completion after about two
        // seconds calls toMain.
        mMainSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long increaseTime) {
                        return DELAY_TIME - increaseTime;
                    }
                })
                .take(DELAY_TIME + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        toMain();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        mBtSkip.setText("跳过 " + aLong);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps onCompleted from calling toMain after the fragment is
        // destroyed.
        if (mMainSubscription != null && !mMainSubscription.isUnsubscribed()) {
            mMainSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields and the skip listener. It uses the unbinder stored in
        // onCreateView, so it can run only once per created view.
        unbinder.unbind();
    }
}
