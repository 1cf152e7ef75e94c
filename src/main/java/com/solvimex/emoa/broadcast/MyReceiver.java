/*
 * Handles JPush broadcasts by their action string. Registration, notification-received, rich-push
 * and connection events are only logged. A tapped notification reopens MainActivity with the push
 * extras. A custom message is parsed into a PushVo and posted as a system notification that opens
 * WebActivity. Every branch runs inside one try/catch, so an exception in any of them is logged
 * with its stack trace instead of leaving onReceive. printBundle formats all extras as text, and
 * onReceive does not call it.
 */
package com.solvimex.emoa.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.vo.PushVo;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.Logger;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null; any branch that then reads bundle falls into the catch
            // below.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity to the front by finishing the
                // activities above it. NEW_TASK is needed because a receiver's context is not an
                // Activity.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // When the extra is absent, this reads as disconnected (false).
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            Logger.e("测试",Log.getStackTraceString(e));
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each known key is read with the getter that matches its type. The notification id is
        // read as an int, the connection flag as a boolean, and the extra as a JSON string
        // expanded one line per JSON key. Every other key goes through the generic get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    // An empty or missing extra adds nothing to the output.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra adds no lines, but the loop goes on with the remaining
                    // keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 将自定义消息显示为系统通知
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // For an empty or missing message, no notification is posted.
        if (!TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            // The message must be JSON that maps to PushVo. A parse error goes up to the catch in
            // onReceive.
            PushVo pushVo = gson.fromJson(message,PushVo.class);
            String title = "消息提醒";
            // The host is the H5 index URL up to, but not including, its first '#': "a/b#c" gives
            // "a/b", and openUrl is appended to it. A URL without '#' makes indexOf return -1, and
            // substring then throws.
            String host = AppConstants.userInfo.getH5indexUrl().substring(0,AppConstants.userInfo.getH5indexUrl().indexOf("#"));
            String url = host+pushVo.getOpenUrl();
            // A known type code picks the title, and any other code keeps the default. A null type
            // throws NullPointerException in a String switch.
            switch (pushVo.getType()) {
                case "DBDY":
                    title = "待办待阅";
                    break;
                case "GRRC":
                    title = "日程安排";
                    break;
                case "HYHZ":
                    title = "会议回执";
                    break;
                case "TODO":
                    title = "待办提醒";
                    break;
                case "TOREAD":
                    title = "待阅提醒";
                    break;
            }
            NotificationManager mNtfManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder mNtfBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_hunan_mobile)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(pushVo.getTitle());

            // The notification is built first. contentIntent, defaults and flags are then set
            // directly on the built object, before notify posts it.
            Notification ntf = mNtfBuilder.getNotification();
            Intent intent = new Intent(context, WebActivity.class);
            // NEW_TASK is required to start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("H5_URL",url);
            intent.putExtra("ID",pushVo.getDataId());
            Random random = new Random();
            // A random id gives each message its own notification instead of replacing the last
            // one, and its own PendingIntent as the request code.
            int mID = random.nextInt();
            // With FLAG_UPDATE_CURRENT, if a random request code ever repeats, the older
            // notification's PendingIntent takes on this message's URL and id.
            PendingIntent pIntent = PendingIntent.getActivity(context, mID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ntf.contentIntent = pIntent;
            ntf.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            // AUTO_CANCEL removes the notification once the user taps it.
            ntf.flags |= Notification.FLAG_AUTO_CANCEL;
            mNtfManager.notify(mID, ntf);
        }
    }
}
