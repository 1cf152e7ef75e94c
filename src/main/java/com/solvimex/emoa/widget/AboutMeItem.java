/*
 * A FrameLayout row that inflates a fixed layout of icon, title and bottom divider into itself and
 * fills them from XML attributes.
 */
package com.solvimex.emoa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.emoa.R;

public class AboutMeItem extends FrameLayout {
	private Context mContext;

	/**
	 * This constructor never calls initView, so a view built from code has no children.
	 */
	public AboutMeItem(Context context) {
		super(context);
		mContext = context;
	}

	public AboutMeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context, attrs);
	}

	public AboutMeItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attributeSet) {
		TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet,
				R.styleable.AboutMeItem);
		// When an attribute is absent, the launcher icon is used and the divider is shown; a
		// missing title is null, which leaves the text empty.
		int iconId = typedArray.getResourceId(R.styleable.AboutMeItem_aboutIcon, R.mipmap.ic_launcher);
		String titleString = typedArray.getString(R.styleable.AboutMeItem_aboutText);
		boolean showLine = typedArray.getBoolean(R.styleable.AboutMeItem_aboutUnderline, true);
		typedArray.recycle();

		// Passing this as root attaches the layout's views to this row, so view is this row
		// itself.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_lv_about_me, this);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_my_xx_icon);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_my_xx_title);
		View line = view.findViewById(R.id.line_bottom);
		line.setVisibility(showLine ? VISIBLE : GONE);

		ivIcon.setImageResource(iconId);
		tvTitle.setText(titleString);
	}
}
