/*
 * Wraps a Dialog inflated from a layout so callers set the message and buttons through chained
 * calls. builder must run first, because it inflates the view and finds the text views that every
 * setter writes to; show then displays the dialog. Each button setter also works out again whether
 * the divider is shown.
 */
package com.solvimex.emoa.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solvimex.emoa.R;

/**
 * Confirm dialog built in a chain: {@code new AlertDialog(activity).builder().setMsg(..)
 * .setNegativeButton(..).setPositiveButton(..).show()}. Only the buttons given a text show; a tap
 * on one closes the dialog and then runs its listener.
 */
public class AlertDialog {

    private final Activity mActivity;
    private Dialog mDialog;
    private TextView mTvMsg;
    private TextView mBtnNeg;
    private TextView mBtnPos;
    private View mButtonLine;

    public AlertDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Creates the dialog from view_alert_dialog, 80% of the screen wide. Call it before the
     * setters.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_alert_dialog, null);
        mTvMsg = (TextView) view.findViewById(R.id.tv_alert_dialog_msg);
        mBtnNeg = (TextView) view.findViewById(R.id.btn_alert_dialog_neg);
        mBtnPos = (TextView) view.findViewById(R.id.btn_alert_dialog_pos);
        mButtonLine = view.findViewById(R.id.v_alert_dialog_line);

        // 80% of the screen width in pixels, e.g. 864 on a 1080-pixel screen.
        int width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
        mDialog = new Dialog(mActivity, R.style.dialog_common);
        // A window feature must be requested before setContentView, so this call has to stay ahead
        // of it.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mTvMsg.setText(msg);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bindButton(mBtnNeg, text, listener);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bindButton(mBtnPos, text, listener);
        return this;
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // A button shows as soon as its setter is called, even with empty text.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener can open another
                // dialog; a null listener just closes this one.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // The divider between the buttons shows only when both do.
        mButtonLine.setVisibility(mBtnNeg.getVisibility() == View.VISIBLE
                && mBtnPos.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Needs builder to have run, since mDialog is null until then.
        mDialog.show();
    }
}
