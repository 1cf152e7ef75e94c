/*
 * Drives the login screen. A login fetches an RSA public key, encrypts the account and password
 * with it and logs in. On success it turns the returned token into the global cookie, user info
 * and chat-server settings, then records or forgets the account in login history. The presenter
 * also checks the server's versions of three branding images against copies cached on disk,
 * downloads any that are stale, loads recent users off the main thread and requests SMS codes.
 * Every request goes through mHttpClient.execute, and the callbacks treat code 0 as success. The
 * flows share state through the default SharedPreferences keys SMS_KEY, PREF_COOKIES and the
 * image-type names.
 */
package com.solvimex.emoa.ui.login;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.mvp.BasePresenter;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.ImgType;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.data.repository.LoginModel;
import com.solvimex.emoa.data.vo.RsaPublicKeyResponse;
import com.solvimex.emoa.data.vo.SMSResponse;
import com.solvimex.emoa.data.vo.UserInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.SolvimexDownLoadClient;
import com.solvimex.emoa.net.xml.CreateXml;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.utils.ScreenUtils;
import com.solvimex.emoa.utils.StringUtil;
import com.solvimex.emoa.utils.rsa.RSAUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter implements LoginContact.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private LoginContact.View mView;
    private LoginModel mLoginModel;
    //Api Service
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;

    private String smsKey = "";

    /**
     * Holds the last key fetched by either handleLogin or getRsaPublicKey. handleLogin never reads
     * an older value: it always fetches its own key first and overwrites this field.
     */
    private String rsaKey = "";

    /**
     * Registers itself with the view, then builds the API service from the injected client. Both
     * fields must be set before any request method is called.
     */
    public LoginPresenter(LoginContact.View view) {
        this.mView = view;
        mLoginModel = LoginModel.getsInstance();
        mView.setPresenter(this);
        //初始化Http请求客户端
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
    }

    @Override
    public void handleLogin(final String account, final String password, final String kaptcha, final boolean isSave, final int type) {
        mHttpClient.execute(solvimexService.getRsaPublicKey(), new LoadingHttpCallback<HttpResult<RsaPublicKeyResponse>>(mView, "正在登录...") {
            @Override
            public void onSucceed(HttpResult<RsaPublicKeyResponse> data) {
                // A non-zero code ends the login here without a toast. Only the inner login call
                // reports the server message.
                if (data.getCode() == 0) {
                    rsaKey = data.getResult().getRsaPublicKey();
                    try {
                        String encdoeAccount = RSAUtils.encrypt(rsaKey, account);
                        String encdoePassword = RSAUtils.encrypt(rsaKey, password);
                        // With type 0, any SMS session key from an earlier sendSms is cleared
                        // before the login request is sent.
                        if (type == 0) {
                            PreferenceManager.getDefaultSharedPreferences(
                                    AppConstants.getApplication()).edit().putString("SMS_KEY", "").commit();
                        }
                        mHttpClient.execute(solvimexService.login(encdoeAccount, encdoePassword, kaptcha, true),
                                new LoadingHttpCallback<HttpResult<String>>(mView, "正在登录...") {
                                    @Override
                                    public void onSucceed(HttpResult<String> data) {
                                        mView.showToast(data.getMsg());
                                        if (data.getCode() == 0) {
                                            // The token is kept in memory for later requests and
                                            // also persisted under PREF_COOKIES. The persisted
                                            // copy makes it available after the process restarts.
                                            AppConstants.COOKIE = "ECWEB-JWTSSO-TOKEN=" + data.getResult();
                                            PreferenceManager.getDefaultSharedPreferences(
                                                    AppConstants.getApplication()).edit().putString("PREF_COOKIES", "ECWEB-JWTSSO-TOKEN=" + data.getResult()).commit();
                                            // The SMS key is cleared on every successful login,
                                            // whatever the type, so it only lives between sendSms
                                            // and the next login.
                                            PreferenceManager.getDefaultSharedPreferences(
                                                    AppConstants.getApplication()).edit().putString("SMS_KEY", "").commit();
                                            // 丢掉BaseActivity恢复的旧会话Cookie，否则请求仍带旧令牌
                                            SolvimexHttpClient.cookieJar.clearSession();
                                            // The token is treated as dot-separated segments. Its
                                            // second segment is decoded with URL-safe Base64 and
                                            // parsed as JSON into UserInfo. A token with fewer
                                            // than two segments throws here.
                                            String[] split = data.getResult().split("\\.");
                                            String source = split[1].replace("/-/g", "+").replace("/_/g", "/");
                                            String result = new String(android.util.Base64.decode(source.getBytes(), android.util.Base64.URL_SAFE));
                                            Gson gson = new Gson();
                                            AppConstants.userInfo = gson.fromJson(result, UserInfo.class);
                                            // The chat server host, port, domain and service
                                            // address are all derived from the user info just
                                            // decoded.
                                            Uri tmpuri = Uri.parse(AppConstants.userInfo.getOpenfireServer());
                                            AppConstants.OPENFIRE_SERVER = tmpuri.getHost();
                                            // Uri.getPort returns -1 when the URL names no port,
                                            // so that case falls back to 80. An explicit ":9090"
                                            // gives "9090"; no port gives "80".
                                            AppConstants.OPENFIRE_SERVER_PORT = String.valueOf(tmpuri.getPort() == -1 ? 80 : tmpuri.getPort());
                                            AppConstants.XMPP_DOMAIN = AppConstants.userInfo.getOpenfireXmppDomain();
                                            AppConstants.RESOURCE_NAME = AppConstants.userInfo.getOpenfireXmppDomain();
                                            AppConstants.OPENFIRE_SERVICE_ADDRESS = "http://" + AppConstants.OPENFIRE_SERVER + ":" + AppConstants.OPENFIRE_SERVER_PORT;
                                            AppConstants.appcode = AppConstants.userInfo.getOrgCode();
                                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
                                                    AppConstants.getApplication()).edit();
                                            edit.putString("APP_CODE",AppConstants.userInfo.getOrgCode());
                                            // Marks that a login has completed on this device, and
                                            // commits it together with the org code.
                                            edit.putBoolean("FIRST", false);
                                            edit.commit();
                                            // With type 0, the account is saved when the user
                                            // ticked save or when AUTO_LOGIN is true. AUTO_LOGIN
                                            // counts as true if it was never written. In every
                                            // other case, including all non-zero types, the
                                            // account is removed from history.
                                            if (type == 0 && (isSave || PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("AUTO_LOGIN", true))) {
                                                LoginModel manager = LoginModel.getsInstance();
                                                manager.saveLoginHistory(account, password);
                                            } else {
                                                LoginModel manager = LoginModel.getsInstance();
                                                manager.deleteAccount(account);
                                            }
                                            // The view is told of success only after cookie, user
                                            // info and preferences are all in place.
                                            mView.onLoginSuccess();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.showToast("登录失败");
                    }
                }
            }
        });
    }

    @Override
    public void checkImgState(String screenWidth, String screenHeight) {
        String xml = new CreateXml().getImgState(screenWidth, screenHeight);
        mHttpClient.execute(solvimexService.getXmlData(xml), new LoadingHttpCallback<HttpResult<Map<String, Object>>>(mView, "正在检测...") {
            @Override
            public void onSucceed(final HttpResult<Map<String, Object>> data) {
                mView.showToast(data.getMsg());
                // The cached version of each image is stored under the image type's DESC and
                // written by downLoadImg once a download finishes. An empty string means no image
                // was ever downloaded.
                String LOGO = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString(ImgType.LOGO.getDESC(), "");
                String DEPARTMENT_NAME = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString(ImgType.DEPARTMENT_NAME.getDESC(), "");
                String COPYRIGHT = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString(ImgType.COPYRIGHT.getDESC(), "");
                String logoPath = AppPathUtils.getInstance().getImageDiskCacheDir() + File.separator + ImgType.LOGO.getDESC() + "-" + LOGO + ".png";
                String departmentPath = AppPathUtils.getInstance().getImageDiskCacheDir() + File.separator + ImgType.DEPARTMENT_NAME.getDESC() + "-" + DEPARTMENT_NAME + ".png";
                String copyrightPath = AppPathUtils.getInstance().getImageDiskCacheDir() + File.separator + ImgType.COPYRIGHT.getDESC() + "-" + COPYRIGHT + ".png";
                // The cached image is kept only if its file exists, its version is set and it is
                // not older than the server's. The first two checks short-circuit, so an empty
                // version is never parsed. Versions are compared as numbers with the dots removed:
                // cached "1.0.2" becomes 102, server "1.0.1" becomes 101, and the cached file is
                // shown.
                if (FileUtils.isExists(logoPath) && !StringUtil.isNull(LOGO) && Long.valueOf(LOGO.replace(".", "")) >= Long.valueOf(data.getResult().get(ImgType.LOGO.getCODE()).toString().replace(".", ""))) {
                    mView.setImage(Integer.valueOf(ImgType.LOGO.getCODE()), logoPath);
                } else {
                    downLoadImg(String.valueOf(ScreenUtils.getScreenWidth(AppConstants.getApplication())),
                            String.valueOf(ScreenUtils.getScreenHeight(AppConstants.getApplication())),
                            ImgType.LOGO, data.getResult().get(ImgType.LOGO.getCODE()).toString());
                }
                // Same cache check as the logo, applied to the department-name image.
                if (FileUtils.isExists(departmentPath) && !StringUtil.isNull(DEPARTMENT_NAME) && Long.valueOf(DEPARTMENT_NAME.replace(".", "")) >= Long.valueOf(data.getResult().get(ImgType.DEPARTMENT_NAME.getCODE()).toString().replace(".", ""))) {
                    mView.setImage(Integer.valueOf(ImgType.DEPARTMENT_NAME.getCODE()), departmentPath);
                } else {
                    downLoadImg(String.valueOf(ScreenUtils.getScreenWidth(AppConstants.getApplication())),
                            String.valueOf(ScreenUtils.getScreenHeight(AppConstants.getApplication())),
                            ImgType.DEPARTMENT_NAME, data.getResult().get(ImgType.DEPARTMENT_NAME.getCODE()).toString());
                }
                if (FileUtils.isExists(copyrightPath) && !StringUtil.isNull(COPYRIGHT) && Long.valueOf(COPYRIGHT.replace(".", "")) >= Long.valueOf(data.getResult().get(ImgType.COPYRIGHT.getCODE()).toString().replace(".", ""))) {
                    mView.setImage(Integer.valueOf(ImgType.COPYRIGHT.getCODE()), copyrightPath);
                } else {
                    downLoadImg(String.valueOf(ScreenUtils.getScreenWidth(AppConstants.getApplication())),
                            String.valueOf(ScreenUtils.getScreenHeight(AppConstants.getApplication())),
                            ImgType.COPYRIGHT, data.getResult().get(ImgType.COPYRIGHT.getCODE()).toString());
                }
            }
        });
    }

    @Override
    public void downLoadImg(String screenWidth, String screenHeight, final ImgType imgType, final String version) {
        String xml = new CreateXml().getImgInfo(screenWidth, screenHeight, imgType.getCODE(), 1);
        String path = AppPathUtils.getInstance().getImageDiskCacheDir() + File.separator + imgType.getDESC() + "-" + version + ".png";
        File file = new File(path);
        // Creates the cache directory on first use so the downloader has somewhere to write.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        final DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFilePath(path);
        downloadInfo.setFileName(imgType.getDESC() + ".png");
        // Only finish has an effect. The progress and header callbacks change nothing.
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(int tag, long bytesRead, long contentLength, boolean done) {
                final int progress = (int) (100L * bytesRead / contentLength);
            }

            @Override
            public void getHeaders(String fileName) {

            }

            @Override
            public void finish(int tag, DownloadInfo downloadInfo) {
                // The version is recorded only after the download completes. An interrupted
                // download therefore leaves the old version, and the next checkImgState retries.
                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString(imgType.getDESC(), version).commit();
                // The tag is the image type's code parsed as an int, as passed to
                // SolvimexDownLoadClient below. This tells the view which slot to fill.
                mView.setImage(tag, downloadInfo.getFilePath());
            }
        };
        SolvimexDownLoadClient downLoadClient = new SolvimexDownLoadClient(listener, Integer.valueOf(imgType.getCODE()), downloadInfo);
        // The range "bytes=0-" asks for the whole file from its first byte.
        downLoadClient.download(xml, "bytes=" + 0 + "-");
    }




    @Override
    public void getLoginHistory() {
        LoginHistory loginHistory = mLoginModel.getLoginHistory();
        mView.showLoginHistory(loginHistory);
    }

    @Override
    public void loadHistoryLoginUser() {
        // Reads up to five history entries on the IO scheduler and hands them to the view on the
        // main thread. A failure is only logged.
        Observable.create(new Observable.OnSubscribe<List<LoginHistory>>() {
            @Override
            public void call(Subscriber<? super List<LoginHistory>> subscriber) {
                //加载5条历史登录用户
                List<LoginHistory> users = mLoginModel.getLoginHistoryList(5);
                subscriber.onNext(users);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LoginHistory>>() {
                    @Override
                    public void call(List<LoginHistory> loginHistories) {
                        mView.showHistoryUsers(loginHistories);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(TAG, "查询历史登录用户失败", (Exception) throwable);
                    }
                });
    }

    @Override
    public void sendSms(String phone) {
        // The second argument, "plat", is sent unchanged with every SMS request.
        mHttpClient.execute(solvimexService.sendSMS(phone, "plat"), new LoadingHttpCallback<HttpResult<SMSResponse>>(mView, "正在发送...") {
            @Override
            public void onSucceed(HttpResult<SMSResponse> data) {
                mView.showToast(data.getMsg());
                if (data.getCode() == 0) {
                    // Stores the server's session key under SMS_KEY for later SMS-based login.
                    // handleLogin clears it again.
                    PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("SMS_KEY", data.getResult().getDYNAMIC_PASSWORD_SESSION_KEK()).commit();
                    mView.sendSmsSuccess();
                }
            }
        });
    }

    /**
     * Only refreshes rsaKey and shows the server message. It does not start a login.
     */
    public void getRsaPublicKey() {
        mHttpClient.execute(solvimexService.getRsaPublicKey(), new LoadingHttpCallback<HttpResult<RsaPublicKeyResponse>>(mView, "正在登录...") {
            @Override
            public void onSucceed(HttpResult<RsaPublicKeyResponse> data) {
                mView.showToast(data.getMsg());
                if (data.getCode() == 0) {
                    rsaKey = data.getResult().getRsaPublicKey();
                }
            }
        });
    }
}
