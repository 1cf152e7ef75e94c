package com.solvimex.emoa.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * PopupWindow base for the app's popups: it takes the focus (back closes it) and a touch outside
 * dismisses it. Subclasses set the content view and size.
 */
public class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(Context context) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside touches only dismiss a popup that has a background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
