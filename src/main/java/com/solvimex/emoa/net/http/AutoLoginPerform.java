/*
 * Resumes a failed RxJava stream: when the failure is a LoginValidateException, it finds the
 * current user's saved account and password in the LoginHistory table, logs in again and then runs
 * the original request afresh. Any other error is passed on unchanged. When there is no logged-in
 * user, no user id or no saved login row, it opens the login screen and the caller still receives
 * the original error.
 */
package com.solvimex.emoa.net.http;

import android.content.Intent;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.data.entity.LoginHistory_Table;
import com.solvimex.emoa.data.entity.LoginInfo;
import com.solvimex.emoa.data.repository.LoginModel;
import com.solvimex.emoa.net.api.LoginService;
import com.solvimex.emoa.net.http.exception.LoginValidateException;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录失效时使用上次登录的账号自动重新登录,然后重新执行原请求
 */
public class AutoLoginPerform<T> implements Func1<Throwable, Observable<? extends T>> {

    private String TAG = AutoLoginPerform.class.getSimpleName();

    /**
     * The request to run again after a successful re-login; it is subscribed to anew, not resumed.
     */
    Observable<T> mObservable;

    public AutoLoginPerform(Observable<T> observable){
        mObservable = observable;
    }
    @Override
    public Observable<T> call(Throwable throwable) {
        // The default outcome is the original error, so every branch that does not replace it
        // still ends in onError downstream.
        Observable<T> result = Observable.error(throwable);
        if(throwable instanceof LoginValidateException){
            LoginInfo user = LoginModel.getsInstance().getLoginInfo();
            if(user==null){
                go2LoginPage();
            }else if(user.getId()==null){
                go2LoginPage();
            }else {
                SolvimexHttpClient httpClient = Injection.provideHttpClient();
                LoginService loginApi = httpClient.createApiService(LoginService.class);
                // The history row is matched by the login name from the current user's data;
                // querySingle gives null when no row matches.
                LoginHistory lastLoginUser = SQLite.select().from(LoginHistory.class)
                        .where(LoginHistory_Table.account.eq(user.getUserData().getLoginName())).querySingle();
                if(lastLoginUser==null){
                    go2LoginPage();
                }else{
                    String account = lastLoginUser.getAccount();
                    String password = lastLoginUser.getPassword();
                    // The login reply's content is not inspected here: each reply the login emits
                    // is mapped to the original request, which is then subscribed to again.
                    result = loginApi.handleLogin(account,password).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).flatMap(new Func1<HttpResult<LoginInfo>, Observable<T>>() {
                        @Override
                        public Observable<T> call(HttpResult<LoginInfo> userLoginInfoHttpResult) {
                           return mObservable;
                        }
                    });
                }
            }
        }
        return result;
    }

    private void go2LoginPage(){
        Intent intent = LoginActivity.getIntent(AppConstants.getApplication());
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConstants.getApplication().startActivity(intent);
    }

}
