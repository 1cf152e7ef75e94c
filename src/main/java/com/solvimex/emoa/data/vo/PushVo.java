/*
 * Plain holder filled from the message JSON. All four fields are Strings and stay null when a key
 * is missing. A switch on type must check for null first, because switching on a null String
 * throws NullPointerException.
 */
package com.solvimex.emoa.data.vo;

/**
 * The JSON of a custom push message: type is one of DBDY, GRRC, HYHZ, TODO, TOREAD; openUrl is
 * the H5 route appended to the portal address; dataId is passed on as the "ID" extra.
 */
public class PushVo {

    private String type;

    private String title;

    private String openUrl;

    private String dataId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
