/*
 * Carries one attendance record as plain text: an id plus two matching groups of six fields, one
 * for clocking on and one for clocking off. Each group holds a scheduled time, the start and end
 * of the allowed window, the actual time, a status and an address. Nothing here parses, checks or
 * compares the values, and every field stays null until its setter runs.
 */
package com.solvimex.emoa.data.entity;

/**
 * Every time is kept as a String, so any ordering between onStartTime, onRealTime and onEndTime,
 * or their off counterparts, has to be worked out by the code that reads them.
 */
public class DaKaBean {
    private String id;//	唯一标识id
    private String onTime;//	上班打卡时间
    private String onStartTime;//	上班打卡开始时间
    private String onEndTime;//	上班打卡截止时间
    private String onRealTime;//	上班打卡实际时间
    /**
     * Status is free text; no set of allowed values is enforced, so writers and readers must agree
     * on them.
     */
    private String onStatus;//	上班打卡状态
    private String onAddress;//	上班打卡地址
    private String offTime;//	下班打卡时间
    private String offStartTime;//	下班打卡开始时间
    private String offEndTime;//	下班打卡截止时间
    private String offRealTime;//	下班打卡实际时间
    /**
     * Unchecked free text, like onStatus.
     */
    private String offStatus;//	下班打卡状态
    private String offAddress;//	下班打卡地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getOnStartTime() {
        return onStartTime;
    }

    public void setOnStartTime(String onStartTime) {
        this.onStartTime = onStartTime;
    }

    public String getOnEndTime() {
        return onEndTime;
    }

    public void setOnEndTime(String onEndTime) {
        this.onEndTime = onEndTime;
    }

    public String getOnRealTime() {
        return onRealTime;
    }

    public void setOnRealTime(String onRealTime) {
        this.onRealTime = onRealTime;
    }

    public String getOnStatus() {
        return onStatus;
    }

    public void setOnStatus(String onStatus) {
        this.onStatus = onStatus;
    }

    public String getOnAddress() {
        return onAddress;
    }

    public void setOnAddress(String onAddress) {
        this.onAddress = onAddress;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public String getOffStartTime() {
        return offStartTime;
    }

    public void setOffStartTime(String offStartTime) {
        this.offStartTime = offStartTime;
    }

    public String getOffEndTime() {
        return offEndTime;
    }

    public void setOffEndTime(String offEndTime) {
        this.offEndTime = offEndTime;
    }

    public String getOffRealTime() {
        return offRealTime;
    }

    public void setOffRealTime(String offRealTime) {
        this.offRealTime = offRealTime;
    }

    public String getOffStatus() {
        return offStatus;
    }

    public void setOffStatus(String offStatus) {
        this.offStatus = offStatus;
    }

    public String getOffAddress() {
        return offAddress;
    }

    public void setOffAddress(String offAddress) {
        this.offAddress = offAddress;
    }
}
