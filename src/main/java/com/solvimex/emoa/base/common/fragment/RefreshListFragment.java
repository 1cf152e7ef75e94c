/*
 * Abstract fragment that wraps a subclass layout in a swipe-refresh container and adds end-of-list
 * paging to a ListView. A pull-down calls the subclass listener's onPullDown. Scrolling to the end
 * and stopping calls onPullUp, unless the stored page values show every row is loaded; in that
 * case the footer shows a no-more message and hides. Subclasses call setCanPullUp with their list
 * and keep totalRow, currentPage and pageSize current through setPageParam so the end check works.
 */
package com.solvimex.emoa.base.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.ScrollChildSwipeRefreshLayout;

/**
 * 带有向上滑动刷新和向下拉刷新的ListFragment
 */
public abstract class RefreshListFragment extends BaseFragment {
    private ScrollChildSwipeRefreshLayout mSwipeRefreshLayout;
    private View mFooterView = null;
    /**
     * Page state starts at page 1 with 15 rows per page and a total of 0. A zero total keeps the
     * end check false, so paging continues until a real count is set.
     */
    private long mCurrentPage = 1;
    private long mTotalRow = 0;
    private long mPageSize = 15;
    private OnRefreshListener mRefreshListener;
    /**
     * Centering wrapper for the footer; created once together with the footer and added to the
     * list in setCanPullUp.
     */
    LinearLayout mFooterParent;

    //列表
    private ListView mChildListView;

    //加载更多时需要的参数
    // 用来记录最后一个可见的item
    private int mIdxLastVisibleItem;

    // 用来记录第一个可见的item
    private int mIdxFirstVisibleItem;

    // 用来记录总共的item
    private int mIdxTotalItem;

    /**
     * 下拉/上拉监听器，拉起和落下是这个事件
     */
    public interface OnRefreshListener {
        /**
         * 下拉
         */
        void onPullDown();

        /**
         * 上拉
         */
        void onPullUp();
    }


    protected abstract int getContentResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_refresh_common, container, false);
        mSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) rootView.findViewById(R.id.ly_refresh_common);
        //设置下拉回调函数
        mRefreshListener = setOnRefreshListener();
        //默认下拉刷新样式
        initView();
        // The subclass layout is inflated with the swipe layout's params but not attached, then
        // added as its child.
        View contentView = inflater.inflate(getContentResId(), mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.addView(contentView);
        return rootView;
    }

    /**
     * 创建下拉回调
     */
    public abstract OnRefreshListener setOnRefreshListener();

    /**
     * 默认下拉刷新样式代码
     */
    protected void initView() {
        //默认下拉刷新样式
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Uses the listener captured in onCreateView, so setOnRefreshListener must return
                // a non-null listener.
                mRefreshListener.onPullDown();
            }
        });
    }

    /**
     * 设置上拉功能
     *
     * @param lv
     */
    public void setCanPullUp(ListView lv) {
        // A null list is accepted: it is still passed to setScrollUpChild, but no scroll listener
        // or footer is attached.
        mChildListView = lv;
        //滑动组件
        mSwipeRefreshLayout.setScrollUpChild(lv);
        if (mChildListView != null) {
            mChildListView.setOnScrollListener(new XScrollListener());
            //上拉刷新Footer
            if (mFooterView == null) {
                // Footer views are built on the first call only and reused afterwards; the
                // footer's click listener does nothing.
                mFooterParent = new LinearLayout(getContext());
                mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_listview_common, null);
                mFooterParent.addView(mFooterView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mFooterParent.setGravity(Gravity.CENTER);
                mFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            mChildListView.addFooterView(mFooterParent);
        }
    }

    /**
     * 显示加载中框
     *
     * @param isShow
     */
    public final void showLoadingIndicator(boolean isShow) {
        // Changes the refresh state only when it differs from the requested one.
        if (!isShow && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (isShow && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 加载更多监听器
     */
    public class XScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling stops, the list is not at its top, and the last visible
            // position reaches the item count, which includes the footer.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && mIdxFirstVisibleItem != 0
                    && mIdxLastVisibleItem == mIdxTotalItem) {

                // Example: page 2 with size 15 and 30 rows gives 30 >= 30, so there are no more
                // pages; with 31 rows, 30 < 31 and onPullUp runs. Any zero value skips the end
                // check and loads more.
                if ((getCurrentPage() != 0 && getPageSize() != 0 && getTotalRow() != 0 &&
                        (getCurrentPage() * getPageSize() >= getTotalRow()))) {
                    //处理到底提示信息
                    showNoMore();
                } else {
                    // After a refresh there are pages again, so the end tip goes back.
                    ((TextView) mFooterView.findViewById(R.id.tv_loading_tip)).setText("加载更多");
                    //滑动监听，实现回调
                    mRefreshListener.onPullUp();
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Last index is first plus count, one past the last visible position: first 5, count
            // 10 and total 15 give 15 == 15, which meets the end condition.
            mIdxFirstVisibleItem = firstVisibleItem;
            mIdxLastVisibleItem = firstVisibleItem + visibleItemCount;
            mIdxTotalItem = totalItemCount;

            if (mFooterView != null) {
                // When every item fits on screen the footer is hidden, since there is nothing
                // further to scroll to.
                if (visibleItemCount == totalItemCount) {
                    mFooterView.setVisibility(View.GONE);
                } else {
                    mFooterView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * 到页面底部时不再显示加载按钮
     */
    protected void showNoMore() {
        if (mFooterView != null) {
            TextView tv = (TextView) mFooterView.findViewById(R.id.tv_loading_tip);
            tv.setText("没有更多了");
            // Hides the footer 200 ms later so the message shows briefly. The Handler is bound to
            // the calling thread's looper, which is the main thread when called from scroll
            // callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFooterView.setVisibility(View.GONE);
                }
            }, 200);
        }

    }

    /**
     * 设置当前页
     *
     * @param currentPage
     */

    public void setCurrentPage(long currentPage) {
        this.mCurrentPage = currentPage;
    }

    /**
     * 获取当前页
     *
     * @return
     */
    public long getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 设置总记录条数
     *
     * @param totalRow
     */
    public void setTotalRow(long totalRow) {
        this.mTotalRow = totalRow;
    }

    /**
     * 获取总记录条数
     *
     * @return
     */
    public long getTotalRow() {
        return mTotalRow;
    }

    /**
     * 设置每页记录数
     *
     * @param pageSize
     */
    public void setPageSize(long pageSize) {
        this.mPageSize = pageSize;
    }

    /**
     * 获取每页记录数
     *
     * @return
     */
    public long getPageSize() {
        return mPageSize;
    }

    /**
     * 设置分页参数
     *
     * @param totalRow    总记录数
     * @param currentPage 当前页
     * @param pageSize    每页记录数
     */
    public void setPageParam(long totalRow, long currentPage, long pageSize) {
        // Sets together the three values that the end-of-list check in XScrollListener reads.
        this.mTotalRow = totalRow;
        this.mCurrentPage = currentPage;
        this.mPageSize = pageSize;
    }
}
