/*
 * status is compared as text, with "1" meaning the file was stored. filepath and errorMessage are
 * each null when the reply omits them. A caller reads filepath only after the status check.
 */
package com.solvimex.emoa.data.vo;

/**
 * Reply of the chat server's /fileupload (plain JSON, not HttpResult): status "1" and the
 * download address of the stored file (it contains "filedownload"), or an error message.
 */
public class UpdateLoadResponse {

    private String status;

    private String filepath;

    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
