/*
 * Holds one download's record as a greenDAO entity. DownloadHelper looks it up by url and sets the
 * local path when a download is first queued or renamed from the server's file name. It also flips
 * the completion flag around each transfer.
 */
package com.solvimex.emoa.net.download.filedownlibrary;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A file of the 下载 list: its url (the key), where it is saved, whether it has finished, and
 * when it was added. Stored by greenDAO in DOWNLOAD_INFO through com.greendao.gen.DownloadInfoDao.
 */
@Entity
public class DownloadInfo {

    /**
     * The url is the primary key, so one url has at most one record and downloading it again
     * reuses that record.
     */
    @Id
    private String url;

    private String localPath;

    /**
     * Set false when a transfer starts and true only after the file was saved.
     */
    private boolean isComplete;

    /**
     * Milliseconds since the epoch; the list shows it through SimpleDateFormat.
     */
    private Long createTime;

    public DownloadInfo(String url, String localPath, boolean isComplete, Long createTime) {
        this.url = url;
        this.localPath = localPath;
        this.isComplete = isComplete;
        this.createTime = createTime;
    }

    public DownloadInfo() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean getIsComplete() {
        return this.isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
