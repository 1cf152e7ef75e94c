/*
 * Base for screens that show one fragment under a toolbar with optional title, text and image
 * slots. setInitContentView, called from BaseActivity.onCreate, inflates the layout, looks up the
 * toolbar views and installs the toolbar as the support action bar. setContentFragment then adds
 * the fragment from onCreateFragment into R.id.fragmentContainer unless one is already there. The
 * public setters show or hide toolbar parts, and most return without effect when the layout lacks
 * their view.
 */
package com.solvimex.emoa.base.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;

import com.solvimex.emoa.R;
import com.solvimex.emoa.utils.ActivityUtils;
import com.solvimex.emoa.utils.ImageHelper;

/**
 * 只显示一个fragment的基础activity，直接继承该类
 */

public abstract class SingleFragmentActivity extends BaseActivity {

    // 如果需要自定义布局，修改方法
    protected int getLayoutResId() {
        // A replacement layout must contain R.id.fragmentContainer, while the toolbar views may be
        // absent and are then looked up as null.
        return R.layout.activity_fragment_with_title;
    }

    private ImageView ic_help;  // 右上角帮助
    private TextView mTvMainTitle;
    private ImageView mIvMainTitle;
    private Toolbar mToolbar;
    private ImageView mIv_image_title;
    private Fragment mFragment;
    private TextView tv_right_text;
    private TextView tv_left_text;
    private ImageView iv_add;
    private ImageView iv_left_image;
    private ImageView iv_center_image;//中间图片
    private ImageView iv_second_right_image;
    private ImageView iv_right_image;//最右边图片
    private LinearLayout viewToolbar;

    @Override
    protected void setInitContentView() {
        setContentView(getLayoutResId());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvMainTitle = (ImageView) findViewById(R.id.iv_main_title);
        mTvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        ic_help = (ImageView) findViewById(R.id.iv_help);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        viewToolbar = (LinearLayout) findViewById(R.id.view_toolbar);
        mIv_image_title = (ImageView) findViewById(R.id.iv_image_title);
        tv_right_text = (TextView) findViewById(R.id.tv_right_text);
        tv_left_text = (TextView) findViewById(R.id.tv_left_text);
        iv_left_image = (ImageView) findViewById(R.id.iv_left_image);
        iv_center_image = (ImageView) findViewById(R.id.iv_center_image);
        iv_right_image = (ImageView) findViewById(R.id.iv_right_image);
        iv_second_right_image = (ImageView) findViewById(R.id.iv_second_right_image);
        // 标题栏跟随皮肤
        if (mToolbar != null) {
            // Registers the toolbar with the skin loader, tying its background to colorPrimary of
            // the active skin.
            List<DynamicAttr> toolbarAttrs = new ArrayList<DynamicAttr>();
            toolbarAttrs.add(new DynamicAttr("background", R.color.colorPrimary));
            dynamicAddView(mToolbar, toolbarAttrs);
        }

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The back arrow is shown and the built-in title hidden, because titles are drawn by
        // tv_main_title and the image views.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    /**
     * Final so every subclass keeps the reuse check: after recreation the fragment manager has
     * already restored the fragment, and adding another would stack a duplicate in the container.
     */
    @Override
    protected final void setContentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        if (mFragment == null) {
            mFragment = onCreateFragment();
            ActivityUtils.addFragmentToActivity(fragmentManager, mFragment, R.id.fragmentContainer);
        }
    }

    /**
     * Called only when the container is empty, so it does not run again after the activity is
     * recreated.
     */
    protected abstract Fragment onCreateFragment();

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it plays the same reverse slide as the
     * back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * 显示图片标题
     *
     * @param isShow
     */
    public void showImageTitle(boolean isShow) {
        // Exactly one of iv_main_title and tv_main_title ends up visible, and nothing changes
        // unless both views exist.
        if (mIvMainTitle == null
                || mTvMainTitle == null) {
            return;
        }
        mIvMainTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvMainTitle.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示文字标题
     *
     * @param title
     */
    public void setTextTitle(String title) {
        // The title is parsed as HTML, so "<b>Tasks</b>" shows a bold Tasks and a literal "<" must
        // be escaped; the image title is hidden.
        if (mIvMainTitle == null
                || mTvMainTitle == null) {
            return;
        }
        showImageTitle(false);
        mTvMainTitle.setVisibility(View.VISIBLE);
        mIv_image_title.setVisibility(View.GONE);
        mTvMainTitle.setText(Html.fromHtml(title));
    }


    /**
     * 标题设置颜色
     *
     * @param color
     */
    public void setColorTitle(String color) {
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for text it cannot read.
        if (mIvMainTitle == null
                || mTvMainTitle == null) {
            return;
        }
        showImageTitle(false);
        mTvMainTitle.setVisibility(View.VISIBLE);
        mTvMainTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * 添加右边文字
     *
     * @param visibilable
     * @param rightText
     */
    public void setRightText(boolean visibilable, String rightText, String rightColor, View.OnClickListener listener) {
        // When visibilable is false only the view is hidden, and its old text, color and listener
        // stay for a later show. The color string follows the same parseColor rules as
        // setColorTitle.
        if (tv_right_text == null)
            return;
        if (visibilable) {
            tv_right_text.setVisibility(View.VISIBLE);
            tv_right_text.setText(rightText);
            tv_right_text.setOnClickListener(listener);
            tv_right_text.setTextColor(Color.parseColor(rightColor));
        } else {
            tv_right_text.setVisibility(View.GONE);
        }
        mToolbar.invalidate();
    }

    /**
     * Same contract as setRightText but for the left text view, without invalidating the toolbar.
     */
    public void setLeftText(boolean visibilable, String leftText, String leftColor, View.OnClickListener listener) {
        if (tv_left_text == null)
            return;
        if (visibilable) {
            tv_left_text.setVisibility(View.VISIBLE);
            tv_left_text.setText(leftText);
            tv_left_text.setOnClickListener(listener);
            tv_left_text.setTextColor(Color.parseColor(leftColor));
        } else {
            tv_left_text.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左上角图片
     */
    public void setLeftImage(boolean visibilable, String bitmapUrl, View.OnClickListener listener) {
        // The image is loaded and the listener attached even when hidden, so a later call that
        // shows the view displays the latest image.
        if (iv_left_image == null) {
            return;
        }
        ImageHelper.loadImage(this, bitmapUrl, iv_left_image);
        iv_left_image.setOnClickListener(listener);
        if (visibilable) {
            iv_left_image.setVisibility(View.VISIBLE);
        } else {
            iv_left_image.setVisibility(View.GONE);
        }
    }

    /**
     * 设置中间图片
     */
    public void setCenterImage(boolean visibilable, String bitmapUrl, View.OnClickListener listener) {
        if (iv_center_image == null)
            return;
        ImageHelper.loadImage(this, bitmapUrl, iv_center_image);
        iv_center_image.setOnClickListener(listener);
        if (visibilable) {
            iv_center_image.setVisibility(View.VISIBLE);
        } else {
            iv_center_image.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边图片
     * @param visibilable
     * @param bitmapUrl
     * @param listener
     */
    public void setRightImage(boolean visibilable, String bitmapUrl, View.OnClickListener listener) {
        if (iv_right_image == null)
            return;
        if (visibilable) {
            iv_right_image.setVisibility(View.VISIBLE);
        } else {
            iv_right_image.setVisibility(View.GONE);
        }
        //设置  图片
        ImageHelper.loadImage(this, bitmapUrl, iv_right_image);
        iv_right_image.setOnClickListener(listener);
    }
    /**
     * 设置右边第二个图片
     */
    public void setSecondRightImage(boolean visibilable, String bitmapUrl, View.OnClickListener listener) {
        if (iv_second_right_image == null) {
            return;
        }

        ImageHelper.loadImage(this, bitmapUrl, iv_second_right_image);
        iv_second_right_image.setOnClickListener(listener);
        if (visibilable) {
            iv_second_right_image.setVisibility(View.VISIBLE);
        } else {
            iv_second_right_image.setVisibility(View.GONE);
        }
    }


    /**
     * 标题设置图片
     *
     * @param resource
     */
    public void setImage(int resource) {
        // showImageTitle(false) hides iv_main_title, and the text title is then hidden again,
        // which leaves only iv_image_title visible with the given drawable.
        if (mIv_image_title == null
                || mIv_image_title == null) {
            return;
        }
        showImageTitle(false);
        mTvMainTitle.setVisibility(View.GONE);
        mIv_image_title.setVisibility(View.VISIBLE);
        mIv_image_title.setImageResource(resource);
    }

    /**
     * Toolbar 中左上Indicator(返回箭头)开关
     *
     * @param isEnable
     */
    public void setActionBarHomeAsUpEnable(boolean isEnable) {
        // The arrow and home display are switched together, and nothing happens when no action bar
        // was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isEnable);
            getSupportActionBar().setDisplayShowHomeEnabled(isEnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate, which has already set the layout through
        // setInitContentView, so subclass bindings find their views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, and requires view_toolbar in the layout.
     */
    public void setViewToolbar(int visibility) {
        viewToolbar.setVisibility(visibility);
    }


    //toolbar右上角图片的点击事件
    protected void onClickivMainTitleRight(View view) {

    }

    /**
     * Posts to the UI thread so callers on background threads can use it. The id must name a view
     * in this activity, and the listener is attached only when showing.
     */
    public void showivMainTitleRight(final int id, final boolean ishow, final View.OnClickListener listener) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(id);
                if (ishow) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(listener);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });

    }
}
