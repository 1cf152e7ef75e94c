/*
 * Mutable bean with an empty constructor and a getter and setter per field, so JSON parsing and
 * the table adapter can fill and read every column. Being Serializable, it can also be passed
 * between screens inside an Intent or Bundle. keyID identifies the local row and id the server's
 * app, and the two are never linked by this class.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 应用: an app of the 应用 tab. Read from the server's app list (Gson, so the JSON keys are the
 * field names below) and stored in app_info through AppInfo_Adapter, together with the user's
 * own settings: whether it is shown, its order and the department (appcode) it belongs to.
 */
public class AppInfo extends BaseModel implements Serializable {

    /**
     * The local auto-increment key, public so the adapter can set it; null until inserted. The
     * server's own id of the app is {@link #id}.
     */
    public Long keyID;

    private String appCode;

    private String appName;

    /**
     * The server's flags are kept as the ints it sends; no meaning is assigned to them here.
     */
    private int canUseClient;

    private int canUseSys;

    /**
     * Times stay as the server's strings; nothing here parses or compares them as dates.
     */
    private String createTime;

    private String fileName;

    private String h5Url;

    /**
     * The server's id of the app (column APP_ID).
     */
    private String id;

    private String memo;

    /**
     * 1 while the server still lists the app, 0 once it no longer does.
     */
    private int status;

    private String updateTime;

    private int appType;

    /**
     * Shown on the 应用 tab; stored as 1 or 0.
     */
    private boolean show;

    /**
     * Position on the 应用 tab; null is stored as SQL NULL.
     */
    private Integer order;

    private String departmentCode;

    /**
     * Instances start empty and are filled one field at a time through the setters.
     */
    public AppInfo() {

    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getCanUseClient() {
        return canUseClient;
    }

    public void setCanUseClient(int canUseClient) {
        this.canUseClient = canUseClient;
    }

    public int getCanUseSys() {
        return canUseSys;
    }

    public void setCanUseSys(int canUseSys) {
        this.canUseSys = canUseSys;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getId() {
        return id;
    }

    /**
     * Changes only the server id; keyID, the local row key, is left as it is.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Can return null. Unboxing into an int then throws NullPointerException, so callers check for
     * null before sorting by it.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }
}
