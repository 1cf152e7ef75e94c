/*
 * A mutable holder for one download's state code and progress. percent starts at 0 because the
 * constructor sets only the status, and neither setter checks its range.
 */
package com.solvimex.emoa.ui.web;

/**
 * 传输列表中一个下载的状态（AppConstants.currentDownLoad按url保存）
 * downStatus：6 等待，7 暂停，16 下载中，17 下载完成；percent：0-100
 */
public class DownStatus {

    private int downStatus;
    private int percent;

    public DownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
