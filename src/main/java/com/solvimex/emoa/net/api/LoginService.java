package com.solvimex.emoa.net.api;

import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.LoginInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The fixed query parameters in the path go with every call, and loginName is appended after
 * them; the password goes in the form body, not the URL.
 */
public interface LoginService {
    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("app/account/submit?verifyCode=1234&usrType=2&keepLogin=true")
    Observable<HttpResult<LoginInfo>> handleLogin(@Query(value = "loginName") String account, @Field(value = "password") String passWord);

    /**
     * 退出登录接口
     */
    @POST("app/account/logout")
    Observable<HttpResult> logout();
}
