/*
 * Builds a dialog anchored to the screen bottom for pickers. show lays out a button bar above the
 * subclass's center view, wires cancel to dismiss and submit to dismiss then onSubmit, and opens
 * the Dialog. Subclasses supply the center view and the submit handling, and can read the
 * protected style fields while building that view.
 */
package com.solvimex.emoa.utils.timeselector;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 滚轮选择器的基类：在屏幕底部的对话框里显示"取消/确定"和子类给出的中间视图，点确定时调用onSubmit。
 */
public abstract class WheelPicker {
    protected Activity activity;
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF0288CE;
    protected boolean lineVisible = true;
    protected int lineColor = 0xFF0288CE;
    /**
     * A new dialog is set on every show, and dismiss acts on the last one opened.
     */
    private Dialog mDialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 中间的选择视图，每次show时创建
     */
    protected abstract View makeCenterView();

    /**
     * 点击"确定"后调用，对话框已关闭
     */
    public abstract void onSubmit();

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton("取消");
        TextView submit = makeButton("确定");
        View space = new View(activity);
        top.addView(cancel);
        // A zero-width view with weight 1 takes the spare width, which pushes cancel to the left
        // edge and submit to the right.
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });

        mDialog = new Dialog(activity);
        // The title feature must be requested before setContentView, or the Dialog throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent background drops the default dialog frame. With MATCH_PARENT width
            // and bottom gravity, the sheet spans the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private void dismiss() {
        // Guards against a call before the first show or after the dialog has already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private TextView makeButton(String text) {
        TextView tv = new TextView(activity);
        // This is 12 dp in pixels, for example 36 at density 3, which gives 36 px top and bottom
        // and 72 px left and right. The text size 16 is in sp.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(padding * 2, padding, padding * 2, padding);
        tv.setTextSize(16);
        tv.setTextColor(textColorFocus);
        tv.setText(text);
        return tv;
    }
}
