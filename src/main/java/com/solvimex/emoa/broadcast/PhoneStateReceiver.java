/*
 * Shows a floating card with a colleague's name, company and department during calls with a number
 * that UserModel matches to a user. onReceive reads the number from the incoming or outgoing extra
 * and looks it up. It then checks overlay permission and the INDENT_CALL preference, and adds or
 * removes the card according to the call state. showDialog builds the card and adds it. The static
 * mWinMgr/mview pair keeps the card across broadcasts, and every removal is guarded on mWinMgr
 * being non-null.
 */
package com.solvimex.emoa.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.UserModel;

public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * Non-null means the card is on screen; every removal path resets it to null. Static, as
     * Android makes a new receiver object for each broadcast.
     */
    private static WindowManager mWinMgr;
    private static TextView mTxtView;
    private static View mview;

    @Override
    public void onReceive(Context context, Intent intent) {
        String outPhoneNumber;
        String action = intent.getAction();
        // This starts as the incoming number and is replaced below by the dialed number for
        // ACTION_NEW_OUTGOING_CALL.
        String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            outPhoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            phoneNumber = outPhoneNumber;
        }
        String strNumber = this.getResultData();

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The call state comes from TelephonyManager at broadcast time, not from the intent.
        int state = telephony.getCallState();

        //先判断通话对象是否是内部人员，再进行浮窗展示
        UserModel mUserModel = new UserModel();
        User singleUserByPhone = mUserModel.getSingleUserByPhone(phoneNumber);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // Without overlay permission on API 23+, the receiver returns before any card is added
            // or removed.
            if (!Settings.canDrawOverlays(context)) {
                return;
            }
        }

        // For a number that matches no user, or while INDENT_CALL is off, only an existing card is
        // removed.
        if (singleUserByPhone == null||!PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getBoolean("INDENT_CALL",false)){
            if (mWinMgr != null) {
                mWinMgr.removeView(mview);
                mWinMgr = null;
            }
        }else {
            // An outgoing call shows the card here, and the state switch below still runs
            // afterwards.
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //去电话
                showDialog(context, singleUserByPhone);
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mWinMgr != null) {
                        mWinMgr.removeView(mview);
                        mWinMgr = null;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    showDialog(context, singleUserByPhone);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Off-hook adds the card only when none is showing. For example, a card
                    // already added for an outgoing call is not added a second time.
                    if (mWinMgr == null) {
                        showDialog(context, singleUserByPhone);
                    }
                    break;
            }
        }


    }

    public void showDialog(final Context context, User singleUserByPhone) {
        // Assigning mWinMgr marks the card as showing for onReceive and the close button. The
        // window manager comes from the application context, not the receiver's context.
        mWinMgr = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The window is not focusable and not touch-modal, so key events and touches outside the
        // card reach the windows behind it and the call screen stays usable.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.format = PixelFormat.RGBA_8888;

        // The card is inflated with no parent so it can be added as a top-level window.
        mview = LayoutInflater.from(context).inflate(R.layout.dialog_phone_detail, null);
        TextView tv_name = (TextView) mview.findViewById(R.id.tv_name);
        TextView tv_department = (TextView) mview.findViewById(R.id.tv_department);
        TextView tv_company = (TextView) mview.findViewById(R.id.tv_company);
        ImageView iv_close= (ImageView) mview.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the same static state as the idle path, so later broadcasts see
                // no card.
                if (mWinMgr != null) {
                    mWinMgr.removeView(mview);
                    mWinMgr = null;
                }
            }
        });
        mTxtView = new TextView(context);
        tv_name.setText(singleUserByPhone.getName());

        // The org name is split on '-': the first part is shown as the company and the last as the
        // department, so "A-B-C" gives A and C. Without a '-', neither field is set here.
        if (singleUserByPhone.getOrgfullname().contains("-")){
            String[] split = singleUserByPhone.getOrgfullname().split("-");
            tv_company.setText(split[0]);
            tv_department.setText(split[split.length-1]);
        }


        mWinMgr.addView(mview, params);
    }
}
