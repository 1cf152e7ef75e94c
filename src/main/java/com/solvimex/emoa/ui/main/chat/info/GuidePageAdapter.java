/*
 * Pager adapter over views built by the caller: each page adds its prepared view to the pager and
 * removes it when the pager drops the page.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 表情面板的分页适配器，每页是一个已创建好的View（表情GridView）
 * The list is the caller's own: views added to it show after notifyDataSetChanged().
 */
public class GuidePageAdapter extends PagerAdapter {

    private ArrayList<View> mPageViews;

    public GuidePageAdapter(ArrayList<View> pageViews) {
        mPageViews = pageViews;
    }

    @Override
    public int getCount() {
        return mPageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mPageViews, so the same view is added again if the page comes back.
        container.removeView((View) object);
    }
}
