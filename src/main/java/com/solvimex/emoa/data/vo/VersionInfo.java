/*
 * Value holder for one published version. It carries what an update check needs: the version to
 * compare with the installed one, the memo to show, and the id and fileName that start the
 * download. All fields are Strings, so it serializes as it is into the dialog arguments.
 */
package com.solvimex.emoa.data.vo;

import java.io.Serializable;

/**
 * A published app version (mpp/version/querydata). version is digits and dots; the package is
 * fetched from mpp/version/download with this id, dataField "program" and nameField "fileName",
 * which is what DownLoadApkService gets as the extras "ID", "VERSION" and "FILENAME".
 * Serializable: it is handed to the update dialog in its arguments.
 */
public class VersionInfo implements Serializable {

    private String id;

    /**
     * Compare part by part as numbers, not as text: "1.10" is newer than "1.9", even though "1.10"
     * sorts before "1.9" as a String.
     */
    private String version;

    private String fileName;

    /**
     * What changed, shown in the update dialog.
     */
    private String memo;

    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
