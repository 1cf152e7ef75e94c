/*
 * Builds its whole view in code in the constructor: a vertical panel with a rounded background, a
 * fixed-size spinner and a tip text, all sized in dp scaled by screen density. setLoadingTip
 * changes the text at any time, and hide is routed to dismiss.
 */
package com.solvimex.emoa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvimex.emoa.R;

/**
 * Modal loading indicator: a spinner with a tip below it on a dark rounded panel. Back and outside
 * touches do not close it; the caller dismisses (or hides) it when the work ends.
 */
public class LoadingDialog extends Dialog {

    /**
     * Kept so setLoadingTip can change the text after construction.
     */
    private final TextView mTvTip;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_common);
        // Must come before setContentView below, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, e.g. 60 at density 3; the corner radius, minimum width, spinner size and
        // margin below scale the same way.
        int padding = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        // Keeps the panel at least 120dp wide even when the tip is short.
        panel.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8 * density);
        bg.setColor(ContextCompat.getColor(context, R.color.widget_loading_background));
        panel.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        panel.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        mTvTip = new TextView(context);
        mTvTip.setTextColor(Color.WHITE);
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTip.setText("加载中...");
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = (int) (12 * density);
        panel.addView(mTvTip, tipParams);

        setContentView(panel);
        // With both off, only code can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the text under the spinner ("加载中..." by default).
     */
    public void setLoadingTip(String tip) {
        mTvTip.setText(tip);
    }

    /**
     * Callers close the dialog with hide() when their task ends and never show it again, so it is
     * dismissed for good: a merely hidden dialog would leak its window when the activity finishes.
     */
    @Override
    public void hide() {
        dismiss();
    }
}
