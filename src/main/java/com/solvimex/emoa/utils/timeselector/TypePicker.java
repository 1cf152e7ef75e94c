/*
 * Shows a one-column wheel dialog for choosing one string from a list. makeCenterView builds a
 * horizontal LinearLayout holding one WheelView, styled from the inherited text and line settings
 * and loaded with the data and initial choice. The wheel's selection is kept in mSelect and
 * selectIndex, which onSubmit passes to the registered OnPickListener.
 */
package com.solvimex.emoa.utils.timeselector;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 类型
 */
public class TypePicker extends WheelPicker {

    /**
     * Items shown on the wheel; must not be null by the time makeCenterView runs, since indexOf is
     * called on it.
     */
    private List<String> mData;
    /**
     * Starts as the constructor's initial choice and is replaced by each item the wheel reports.
     */
    private String mSelect;
    /**
     * The index of the initial select value (0 when it is not in the list) until the wheel calls
     * onSelected.
     */
    private int selectIndex;
    private OnPickListener onPickListener;

    public TypePicker(Activity activity, List<String> data, String select) {
        super(activity);
        this.mData = data;
        this.mSelect = select;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        WheelView wheelView = new WheelView(activity);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);

        layout.addView(wheelView);
        wheelView.setItems(mData, mSelect);
        // indexOf gives -1 when the value is absent, so with items [A, B] and select "C" the index
        // becomes 0.
        selectIndex = Math.max(0, mData.indexOf(mSelect));

        // Both fields are overwritten on every selection, whether or not the user scrolled.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                mSelect = item;
                selectIndex = selectedIndex;
            }
        });

        return layout;

    }

    @Override
    public void onSubmit() {
        // Sends what onSelected last stored, or the constructor's select with its index if it
        // never fired. Without a listener, submit does nothing.
        if (onPickListener != null) {
            onPickListener.onPicked(mSelect, selectIndex);
        }
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    /**
     * Receives the chosen string and its position in the data list.
     */
    public interface OnPickListener {
        void onPicked(String data, int index);
    }
}
