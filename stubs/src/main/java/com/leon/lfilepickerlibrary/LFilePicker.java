/**
 * Stand-in for LFilePicker (com.leon.lfilepickerlibrary, not served by any registry): a builder
 * that opens LFilePickerActivity for a support Fragment's result. The fragment gets RESULT_OK
 * with the picked paths (ArrayList&lt;String&gt;) under Constant.RESULT_INFO.
 */
package com.leon.lfilepickerlibrary;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.leon.lfilepickerlibrary.utils.Constant;

public class LFilePicker {
    private Fragment mSupportFragment;
    private int mRequestCode;
    private String mTitle = "选择文件";
    private int mIconStyle = Constant.ICON_STYLE_YELLOW;
    private boolean mMutilyMode = true;

    public LFilePicker withSupportFragment(Fragment fragment) {
        mSupportFragment = fragment;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        mTitle = title;
        return this;
    }

    public LFilePicker withIconStyle(int iconStyle) {
        mIconStyle = iconStyle;
        return this;
    }

    /**
     * true lets the user tick several files, false returns the first file tapped.
     */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        mMutilyMode = mutilyMode;
        return this;
    }

    public void start() {
        if (mSupportFragment == null) {
            throw new IllegalStateException("LFilePicker needs withSupportFragment() before start()");
        }
        Intent intent = new Intent(mSupportFragment.getActivity(), LFilePickerActivity.class);
        intent.putExtra(Constant.EXTRA_TITLE, mTitle);
        intent.putExtra(Constant.EXTRA_ICON_STYLE, mIconStyle);
        intent.putExtra(Constant.EXTRA_MUTILY_MODE, mMutilyMode);
        mSupportFragment.startActivityForResult(intent, mRequestCode);
    }
}
