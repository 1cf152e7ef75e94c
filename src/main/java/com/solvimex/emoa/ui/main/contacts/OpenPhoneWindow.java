/*
 * A full-width popup, inflated from dialog_open_call, that offers phone and message actions
 * through two TextViews. The constructor binds the views and configures focus, outside touch and
 * size. setOnClicklistener gives both views one listener. dismiss also releases the bindings,
 * after which tvPhone and tvMessage are null.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.CommonPopupWindow;

public class OpenPhoneWindow extends CommonPopupWindow {
    public OpenPhoneWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_open_call, null);
        // Binding happens before setContentView, and the returned Unbinder is kept so that dismiss
        // can release it.
        unbinder= ButterKnife.bind(this,view);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // The popup matches the parent's width, and its height wraps its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Both views receive the same listener, so the listener has to tell them apart by the clicked
     * view. This only works after construction has bound the fields.
     */
    public void setOnClicklistener(View.OnClickListener onClicklistener) {
        tvPhone.setOnClickListener(onClicklistener);
        tvMessage.setOnClickListener(onClicklistener);
    }

    Unbinder unbinder;


    @Override
    public void dismiss() {
        // unbind runs after the popup is closed, which nulls the bound views.
        super.dismiss();
        unbinder.unbind();
    }
}
