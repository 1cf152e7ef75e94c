/*
 * Mutable record of one file download, with an empty constructor and a getter and setter per
 * field, Serializable so it can be passed between screens. The two sizes hold progress: fileSize
 * is the total and alreadyFileSize the bytes already on disk. The strings tie the file to an
 * account, a document and one of its attachments.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 下载文件信息: a file fetched by the download client (an attachment of a document, an app image,
 * the update APK). Stored in download_info through DownloadInfo_Adapter when the download is to
 * be resumed or found again by its attachment id.
 */
public class DownloadInfo extends BaseModel implements Serializable {

    /**
     * Null until an insert assigns the auto-increment key.
     */
    private Long id;

    private String fileName;

    /**
     * Total length in bytes; 0 until the server has told it.
     */
    private long fileSize;

    private String filePath;

    /**
     * Bytes already written to filePath, where a resumed download starts.
     */
    private long alreadyFileSize;

    private String account;

    /**
     * downloadTime and lastUpdateTime are plain strings; nothing here parses them.
     */
    private String downloadTime;

    private String docId;

    private String docName;

    private String attachmentId;

    private String lastUpdateTime;

    private String requesUrl;

    /**
     * Download state; null when none was set.
     */
    private Integer status;

    public DownloadInfo() {

    }

    /**
     * Null for a record never inserted, so unboxing it into a long before insert throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * With fileSize 1000 and alreadyFileSize 400, a resume starts at byte 400 with 600 bytes left.
     * While fileSize is still 0, no share of progress can be computed.
     */
    public long getAlreadyFileSize() {
        return alreadyFileSize;
    }

    public void setAlreadyFileSize(long alreadyFileSize) {
        this.alreadyFileSize = alreadyFileSize;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getRequesUrl() {
        return requesUrl;
    }

    public void setRequesUrl(String requesUrl) {
        this.requesUrl = requesUrl;
    }

    /**
     * A null status is stored as it is, so callers check for null before unboxing.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
