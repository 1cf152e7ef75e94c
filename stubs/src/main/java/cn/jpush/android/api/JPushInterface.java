/**
 * Stand-in for JPush's JPushInterface (cn.jpush.android, not served by any registry). The push
 * cloud is not rebuilt: init makes a registration id once per install and announces it with the
 * SDK's REGISTRATION broadcast; the alias is kept on the device (SharedPreferences "jpush_standin",
 * keys "registration_id" and "alias") and each alias call is answered, after it returns, with a
 * RECEIVE_MESSAGE broadcast carrying EXTRA_SEQUENCE, EXTRA_ALIAS and EXTRA_ERROR_CODE (0 = done).
 * Push messages reach the app as the SDK's broadcasts (ACTION_MESSAGE_RECEIVED,
 * ACTION_NOTIFICATION_OPENED with the EXTRA_ keys below), sent to the app's package with the
 * package name as category.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Answer to an alias call. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    /** Error code of an alias that is empty, longer than 40 characters or holds white space. */
    public static final int ERROR_INVALID_ALIAS = 6003;

    private static final String PREF_NAME = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String ALIAS_PATTERN = "\\S{1,40}";

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Registers this install: the first call makes its registration id and broadcasts it.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            // The real SDK gets its registration id from the push cloud, but this stub makes it
            // locally. It takes the first 19 of the 32 hex digits of a random UUID once the
            // hyphens are removed, and keeps it in SharedPreferences until the app's data is
            // cleared.
            String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
            log("registered, id " + registrationId);
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            sendToApp(context, intent);
        }
    }

    /**
     * Sets the alias of this device; answered later with sequence, alias and error code.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = 0;
        if (alias == null || !alias.matches(ALIAS_PATTERN)) {
            errorCode = ERROR_INVALID_ALIAS;
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias).commit();
        }
        log("setAlias " + alias + " sequence " + sequence + " -> " + errorCode);
        answer(context, sequence, alias, errorCode);
    }

    /**
     * Removes the alias of this device; answered later with sequence and error code.
     */
    public static void deleteAlias(Context context, int sequence) {
        // The alias is removed only on the device, and the call is always answered with code 0.
        // The real SDK removes the alias on its server and can answer with a failure code.
        prefs(context).edit().remove(KEY_ALIAS).commit();
        log("deleteAlias sequence " + sequence);
        answer(context, sequence, null, 0);
    }

    private static void answer(Context context, final int sequence, final String alias, final int errorCode) {
        final Context appContext = context.getApplicationContext();
        // Like the SDK, the answer never arrives inside the call itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
                intent.putExtra(EXTRA_SEQUENCE, sequence);
                intent.putExtra(EXTRA_ERROR_CODE, errorCode);
                if (!TextUtils.isEmpty(alias)) {
                    intent.putExtra(EXTRA_ALIAS, alias);
                }
                sendToApp(appContext, intent);
            }
        });
    }

    private static void sendToApp(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
