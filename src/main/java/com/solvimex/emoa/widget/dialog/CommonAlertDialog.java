/*
 * Builds and shows a themed alert dialog from the dialog_alert_common layout. Builder collects a
 * title, a message or custom view, up to two button labels with listeners, and a cancel flag.
 * create() inflates the layout, fills it in, hides any button without a label and returns the
 * dialog. Calling show() on that dialog then sets the window width to 80% of the screen width. The
 * message takes precedence over the custom view.
 */
package com.solvimex.emoa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvimex.emoa.R;

/**
 * 提示框
 */
public class CommonAlertDialog extends Dialog{
	
    public CommonAlertDialog(Context context) {
        // This constructor applies the dialog_common style. Builder.create() always uses this
        // constructor, so the second one is only for callers that need another theme.
        super(context, R.style.dialog_common);
    }
    
    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }
    
    @Override
    public void show() {
        // The dialog is shown first, and then its current window attributes are read and changed,
        // so the width override applies to the window that is on screen.
        super.show();
        //设置窗口大小
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is cast after multiplying, so it truncates; for example, a 1080 px wide screen
        // gives (int)(864.0) = 864 px, while the height keeps whatever the theme and layout set.
        lp.width = (int)(dm.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }
    
    /**
     * A fluent builder: each setter stores one value and returns this. Nothing touches views until
     * create(), so setters may be called in any order and a later call overwrites an earlier one.
     */
    public static class Builder {
		private Context context;
		private CharSequence message;// 普通消息体 
		private CharSequence title;// 标题栏
		/**
		 * Used only when message is null. In that case it replaces all children of
		 * lly_dialog_content and fills it. A View can have only one parent, so the same instance
		 * cannot be placed in two created dialogs.
		 */
		private View contentView;// 自定义的view
		private CharSequence positiveText;// 默认按钮名称
		private CharSequence negativeText;// 按钮二名称
		private DialogInterface.OnClickListener positiveListener;// 默认按钮监听器 
		private DialogInterface.OnClickListener negativeListener;// 按钮二监听器
		/**
		 * This is a primitive boolean and defaults to false, so a built dialog ignores back-press
		 * and outside taps unless setCancelable(true) is called.
		 */
		private boolean cancelable;// 是否可取消
		
		public Builder(Context context) {  
            this.context = context;  
        }

		/**
		 * 设置消息内容
		 * @param message
		 * @return
		 */
		public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
		
		/**
		 * 设置消息内容
		 * @param message
		 * @return
		 */
        public Builder setMessage(int message) {
            // Int overloads resolve a string resource through context.getText, which keeps any
            // styling spans; an unknown id throws Resources.NotFoundException from the framework.
            this.message = context.getText(message);
            return this;
        }
        
        /**
         * 设置标题
         * @param title
         * @return
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
        
        /**
         * 设置标题
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }
        
        /**
         * 设置内容view
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        
        /**
         * 设置正确按钮
         * @param positiveText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * 设置正确按钮
         * @param positiveText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }
        
        /**
         * 设置错误按钮
         * @param negativeText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * 设置错误按钮
         * @param negativeText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            // This overload takes a String rather than CharSequence, unlike the positive-button
            // variant; styled text needs the resource-id overload.
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * 设置提示框是否能够被取消
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        
        /**
         * 创建提示框
         * @return
         */
        public CommonAlertDialog create() {
            // This is final because the anonymous click listeners below capture it and pass it
            // back to the caller's DialogInterface listener.
            final CommonAlertDialog dialog;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new CommonAlertDialog(context);  
            // The layout is inflated with no parent, so its root gets no layout params from XML;
            // the WRAP_CONTENT params on the next line are what size it.
            View layout = inflater.inflate(R.layout.dialog_alert_common, null);  
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置标题
            ((TextView)layout.findViewById(R.id.tv_dialog_title)).setText(this.title);
            // 设置消息内容
            ((TextView)layout.findViewById(R.id.tv_dialog_message)).setText(this.message);
            // 设置正确按键
            if(this.positiveText != null){
            	((TextView)layout.findViewById(R.id.tv_dialog_positive)).setText(this.positiveText);
            	// 按钮点击事件
            	if(this.positiveListener != null){
            		// A click only forwards to the listener with BUTTON_POSITIVE; nothing here
            		// dismisses the dialog, so the listener must call dismiss() itself if it
            		// should close.
            		layout.findViewById(R.id.tv_dialog_positive).setOnClickListener(new View.OnClickListener() {
            			
            			@Override
            			public void onClick(View v) {
            				positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            			}
            		});
            	}
            }else{
            	// A null label hides the button entirely. A label with a null listener shows a
            	// button whose clicks do nothing.
            	layout.findViewById(R.id.tv_dialog_positive).setVisibility(View.GONE);
            }
            // 设置错误按钮
            if(this.negativeText != null){
            	((TextView)layout.findViewById(R.id.tv_dialog_negative)).setText(this.negativeText);
            	// 按钮点击事件
            	if(this.negativeListener != null){
            		layout.findViewById(R.id.tv_dialog_negative).setOnClickListener(new View.OnClickListener() {
            			
            			@Override
            			public void onClick(View v) {
            				// This reports BUTTON_NEGATIVE and, like the positive button, leaves
            				// dismissal to the listener.
            				negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            			}
            		});
            	}
            }else{
            	layout.findViewById(R.id.tv_dialog_negative).setVisibility(View.GONE);
            }
            // 消息体内容
            if(this.message != null){
            	((TextView)layout.findViewById(R.id.tv_dialog_message)).setText(this.message);
            }else if(this.contentView != null){
            	((LinearLayout)layout.findViewById(R.id.lly_dialog_content)).removeAllViews();
            	((LinearLayout)layout.findViewById(R.id.lly_dialog_content)).addView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The inflated layout becomes the dialog's whole content; title and message were set
            // even when null, which leaves those TextViews with empty text.
            dialog.setContentView(layout);
            // The cancel flag is applied last. Each create() call builds a fresh dialog from the
            // builder's current fields.
            dialog.setCancelable(this.cancelable);
            return dialog;  
        }
    }
}
