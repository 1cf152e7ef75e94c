/*
 * Wraps an in-app broadcast receiver around a single action. The constructor builds the filter,
 * registBdReceive and unRegisBdReceiver add and remove this object with LocalBroadcastManager, and
 * each matching intent goes to the BdReceiveCallback. The static senders post either a bare action
 * or a full intent, and they log a failure instead of throwing it.
 */
package com.solvimex.emoa.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.solvimex.emoa.utils.Logger;

/**
 * 广播处理类
 *
 */
public class CommonBroadcastReceiver extends BroadcastReceiver {
    public BdReceiveCallback bdReceiveCallback = null;
    public IntentFilter intentFilter = null;
    private Context context = null;

    public CommonBroadcastReceiver(Context context, String filterAction, BdReceiveCallback bdReceiveCallback) {
        this.context = context;
        this.bdReceiveCallback = bdReceiveCallback;
        intentFilter = new IntentFilter(filterAction);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null callback, each received intent is dropped without error.
        if (bdReceiveCallback != null) {
            bdReceiveCallback.handleBdCallback(intent);
        }
    }

    /**
     * Pair this with unRegisBdReceiver on the same object. The stored context only selects which
     * LocalBroadcastManager instance is used.
     */
    public void registBdReceive() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);

    }

    public void unRegisBdReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

    }

    /**
     * 应用内广播回调接口
     */
    public interface BdReceiveCallback {
        void handleBdCallback(Intent intent);
    }

    //发送广播
    public static void sendLocalBroadcast(Context context, String filterAction){
        try {
            Intent intent = new Intent(filterAction);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }catch (Exception e){
            // The send is abandoned and only the exception message is logged; callers get no
            // signal.
            Logger.e(CommonBroadcastReceiver.class.getSimpleName(),e.getMessage());
        }
    }

    public static void sendLocalBroadcast(Context context,Intent intent){
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }catch (Exception e){
            Logger.e(CommonBroadcastReceiver.class.getSimpleName(),e.getMessage());
        }
    }
}
