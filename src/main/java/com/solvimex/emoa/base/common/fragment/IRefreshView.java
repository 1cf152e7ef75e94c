package com.solvimex.emoa.base.common.fragment;

import com.solvimex.emoa.base.mvp.IBaseView;

/**
 * 下拉刷新的View接口
 */
public interface IRefreshView<T> extends IBaseView<T> {
    /**
     * 设置当前页
     *
     * @param currentPage
     */
    void setCurrentPage(long currentPage);

    /**
     * 获取当前页
     *
     * @return
     */
    long getCurrentPage();

    /**
     * 设置总记录条数
     *
     * @param totalRow
     */
    void setTotalRow(long totalRow);

    /**
     * 获取总记录条数
     *
     * @return
     */
    long getTotalRow();

    /**
     * 设置每页记录数
     *
     * @param pageSize
     */
    void setPageSize(long pageSize);

    /**
     * 获取每页记录数
     *
     * @return
     */
    long getPageSize();

    /**
     * 设置分页参数
     *
     * @param totalRow    总记录数
     * @param currentPage 当前页
     * @param pageSize    每页记录数
     */
    void setPageParam(long totalRow, long currentPage, long pageSize);

    /**
     * 当下拉刷新控件刷新时调用
     *
     * @param isLoadMore
     */
    void showLoadingIndicator(boolean isLoadMore);
}
