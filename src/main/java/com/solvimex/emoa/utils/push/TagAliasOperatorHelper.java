/*
 * Sets or deletes this device's push alias with the push SDK and logs the outcome. A caller
 * increments the static sequence, fills a TagAliasBean and calls handleAction on the singleton,
 * which caches the request under that sequence. The SDK later answers with a broadcast carrying
 * the same number, and onAliasAction looks the request up, logs success or the error code, and
 * drops it. The single receiver, registered on first use, is the only path answers take back.
 */
package com.solvimex.emoa.utils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名操作：登录后设置别名(action 2)，注销时删除别名(action 3)。
 * 每次操作带一个序号，SDK 处理完后用 RECEIVE_MESSAGE 广播按序号回复结果，这里记录结果并清掉缓存的请求。
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /** 请求序号，调用方每次操作前先自增 */
    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    // Requests sent and not yet answered, by sequence. Touched on the main thread only.
    private final SparseArray<TagAliasBean> mActionCache = new SparseArray<>();
    private Context mContext;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * Listens for the SDK's answers once per application, on the application context so the
     * registration outlives the screen that made the first request.
     */
    private void init(Context context) {
        // Later calls from any screen of the same application return here, so only one receiver is
        // ever registered. It is never unregistered and lives as long as the application context.
        if (mContext == context.getApplicationContext()) {
            return;
        }
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_RECEIVE_MESSAGE);
        // Only intents that carry the package name as a category match this filter.
        filter.addCategory(mContext.getPackageName());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras become -1. A missing sequence matches no cached request, and a
                // missing error code is logged as a failure.
                onAliasAction(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, -1),
                        intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                        intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, -1));
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Sends the bean's alias operation to the SDK under the given sequence.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            Log.w(TAG, "only alias actions are supported, sequence:" + sequence);
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                // The request is cached before the SDK call, so an answer that arrives at once
                // still finds it. Unsupported actions are neither cached nor sent.
                mActionCache.put(sequence, tagAliasBean);
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                mActionCache.put(sequence, tagAliasBean);
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                Log.w(TAG, "unsupported alias action:" + tagAliasBean.action);
                break;
        }
    }

    /**
     * The SDK's answer to the request with this sequence.
     */
    private void onAliasAction(int sequence, String alias, int errorCode) {
        TagAliasBean tagAliasBean = mActionCache.get(sequence);
        if (tagAliasBean == null) {
            Log.w(TAG, "answer for an unknown sequence:" + sequence);
            return;
        }
        // The request is removed before logging, so a second answer with the same sequence is
        // reported as unknown.
        mActionCache.remove(sequence);
        String what = tagAliasBean.action == ACTION_SET ? "set alias " + alias : "delete alias";
        if (errorCode == 0) {
            Log.i(TAG, what + " success, sequence:" + sequence);
        } else {
            Log.e(TAG, what + " failed, sequence:" + sequence + ", errorCode:" + errorCode);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
