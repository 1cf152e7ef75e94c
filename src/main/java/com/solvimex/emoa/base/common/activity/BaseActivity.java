/*
 * Base activity that refills session state on creation, runs subclass setup hooks and tracks
 * itself in the activity stack. When AppConstants holds no user but default preferences hold a
 * saved cookie, onCreate decodes user info from it, fills the server constants and adds a rebuilt
 * login cookie to the shared HTTP cookie jar. It then calls setInitContentView, setContentFragment
 * and setUpPresenters in that order and pushes itself onto ActivityUtils, and onDestroy pops it.
 * Starting an activity and pressing back add slide transitions.
 */
package com.solvimex.emoa.base.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.vo.UserInfo;
import com.solvimex.emoa.net.cookie.PersistentCookieJar;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.utils.ActivityUtils;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import okhttp3.Cookie;

import ren.solid.skinloader.base.SkinBaseActivity;

/**
 * 基础Activity
 * 换肤依赖 SkinBaseActivity
 */
public abstract class BaseActivity extends SkinBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the in-memory user is null and a saved cookie exists, so the static
        // session values are rebuilt from preferences.
        if (AppConstants.userInfo == null && !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("PREF_COOKIES", ""))) {
            AppConstants.COOKIE = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("PREF_COOKIES", "");
            // The first 19 characters are dropped and the second dot-separated part of the rest is
            // decoded. The stored value must be longer than 19 characters and hold a dot after
            // that point, or substring or the [1] index throws.
            String userStringbase64 = AppConstants.COOKIE.substring(19).split("\\.")[1].replace("/-/g", "+").replace("/_/g", "/");
            String userString = new String(Base64.decode(userStringbase64.getBytes(), Base64.URL_SAFE));
            Gson gson = new Gson();
            AppConstants.userInfo = gson.fromJson(userString, UserInfo.class);
            Uri tmpuri = Uri.parse(AppConstants.userInfo.getOpenfireServer());
            AppConstants.OPENFIRE_SERVER = tmpuri.getHost();
            AppConstants.OPENFIRE_SERVER_PORT = String.valueOf(tmpuri.getPort() == -1 ? 80 : tmpuri.getPort());
            AppConstants.XMPP_DOMAIN = AppConstants.userInfo.getOpenfireXmppDomain();
            AppConstants.RESOURCE_NAME = AppConstants.userInfo.getOpenfireXmppDomain();
            AppConstants.OPENFIRE_SERVICE_ADDRESS = "http://" + AppConstants.OPENFIRE_SERVER + ":" + AppConstants.OPENFIRE_SERVER_PORT;
            AppConstants.appcode = AppConstants.userInfo.getOrgCode();
            Cookie.Builder cookie = new Cookie.Builder();
            // The cookie carries the token without its first 19 characters, is scoped to the host
            // of SolvimexConfig.APP_URL and expires two days from now.
            cookie.name("ECWEB-JWTSSO-TOKEN");
            cookie.value(AppConstants.COOKIE.substring(19));
            try {
                URL url = new URL(SolvimexConfig.APP_URL);
                cookie.domain(url.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.DATE, 2);
            cookie.expiresAt(ca.getTimeInMillis());
            // Adding the cookie to the shared jar's cache lets requests through SolvimexHttpClient
            // send it, and the cast requires that jar to be a PersistentCookieJar.
            PersistentCookieJar persistentCookieJar = (PersistentCookieJar) SolvimexHttpClient.cookieJar;
            persistentCookieJar.addCache(cookie.build());
        }
        // The content view comes first so the fragment container exists when the fragment is
        // added, and presenters come last.
        setInitContentView();
        setContentFragment();
        setUpPresenters();
        ActivityUtils.pushActivity(this);
        getResources().getColor(R.color.colorPrimary);
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, and the method
     * then returns 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.popActivity(this);
    }

    protected abstract void setUpPresenters();

    protected void setInitContentView() {
    }

    protected void setContentFragment() {
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        onSwitchActivityAnimation();
    }


    /**
     * Calls super directly, skipping the default slide in the override so the caller's own
     * transition applies; below API 16 the Bundle overload does not exist and the options are
     * dropped.
     */
    private void startActivityNoAnim(Intent intent, Bundle options) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.startActivity(intent, options);
        } else {
            super.startActivity(intent);
        }
    }

    public void startActivity(Intent intent, int localAnim, int remoteAnim) {
        startActivityNoAnim(intent, null);
        overridePendingTransition(localAnim, remoteAnim);
    }

    protected void onSwitchActivityAnimation() {
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    protected void onFinishAnimation() {
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }

    /**
     * Back plays the reverse of the slide used when starting an activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onFinishAnimation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("COOKIE", AppConstants.COOKIE);
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
