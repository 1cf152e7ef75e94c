/*
 * A labelled text-input row whose attributes choose editable or read-only mode. In read-only mode
 * the row intercepts every touch, so the field cannot be typed into, and clicks reach the listener
 * set through setForwardEvent; the forward arrow is hidden only in editable mode.
 */
package com.solvimex.emoa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvimex.emoa.R;

public class InputItem extends LinearLayout {
	private Context mContext;
	RelativeLayout mItem;
	EditText mEtInput;
	ImageView mIvForward;
	/**
	 * Read once in initView from inputModifiable, defaulting to true, and used to decide
	 * focusability, arrow visibility and touch interception.
	 */
	boolean mEditable; // 是否可编辑

	/**
	 * This constructor skips initView, leaving the child view fields null.
	 */
	public InputItem(Context context) {
		super(context);
		mContext = context;
	}

	public InputItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context, attrs);
	}

	public InputItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attributeSet) {
		TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet,
				R.styleable.InputItem);
		String leftName = typedArray.getString(R.styleable.InputItem_inputLabel);
		String hint = typedArray.getString(R.styleable.InputItem_inputPrompt);
		mEditable = typedArray.getBoolean(R.styleable.InputItem_inputModifiable, true);
		typedArray.recycle();

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_input_common, this);
		mItem = (RelativeLayout) view.findViewById(R.id.rl_item);
		TextView tvLeftName = (TextView) view
				.findViewById(R.id.tv_item_input_name);
		mEtInput = (EditText) view.findViewById(R.id.et_item_input_content);
		mIvForward = (ImageView) view.findViewById(R.id.iv_item_input_forward);
		tvLeftName.setText(leftName);
		mEtInput.setHint(hint);
		mEtInput.setFocusable(mEditable);
		if (mEditable) {
			// INVISIBLE keeps the arrow's space in the layout.
			mIvForward.setVisibility(INVISIBLE);
		} else {
			mIvForward.setEnabled(false);
			mItem.setEnabled(true);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true in read-only mode takes every touch from the children, the EditText
		// included, and routes it to this view's own click handling.
		return !mEditable;
	}

	public CharSequence getInputText() {
		// Returns an empty string for null or empty text, and otherwise the EditText's live
		// Editable rather than a copy.
		return TextUtils.isEmpty(mEtInput.getText()) ? "" : mEtInput.getText();
	}

	public void setInputText(String inputText) {
		mEtInput.setText(inputText);
	}

	public EditText getEditText() {
		return mEtInput;
	}

	public void setError(String string) {
		mEtInput.setError(string);
	}

	/**
	 * The listener goes on the inner row, and on this view too, which takes a read-only row's
	 * touches.
	 */
	public void setForwardEvent(View.OnClickListener forwardClickListener) {
		mItem.setOnClickListener(forwardClickListener);
		setOnClickListener(forwardClickListener);
	}
}
