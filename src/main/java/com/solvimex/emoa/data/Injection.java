package com.solvimex.emoa.data;

import android.preference.PreferenceManager;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.utils.StringUtils;

public class Injection {
    private static String BASE_APP_URL = SolvimexConfig.APP_URL;
    private static SolvimexHttpClient sClient;

    /**
     * 提供  SolvimexHttpClient 实例
     */
    public static SolvimexHttpClient provideHttpClient() {
        // Built once and reused until reloadUrl clears it.
        if (sClient == null) {
            sClient = new SolvimexHttpClient(BASE_APP_URL);
        }
        return sClient;
    }

    /**
     * Uses the stored "APP_URL" preference, or SolvimexConfig.APP_URL when that is empty; clearing
     * sClient makes the next provideHttpClient build a client on the new URL.
     */
    public static void reloadUrl() {
        BASE_APP_URL = StringUtils.isEmpty(PreferenceManager.
                getDefaultSharedPreferences(AppConstants.getApplication()).getString("APP_URL", "")) ? SolvimexConfig.APP_URL :
                PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("APP_URL", "");
        sClient=null;
    }
}
