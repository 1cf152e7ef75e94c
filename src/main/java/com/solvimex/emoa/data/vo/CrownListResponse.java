/*
 * status is a String, so success is a test for the text "1", not for a number. list is null when
 * the key is absent, as on a /savemuc reply, so callers check it before iterating.
 */
package com.solvimex.emoa.data.vo;

import java.util.List;

/**
 * Reply of the chat server's /savemuc and /findmuc: status "1" on success, an error message
 * otherwise; /findmuc also lists the ids (crowdName) of the groups the user saved.
 */
public class CrownListResponse {

    private String status;

    private String errorMessage;

    private List<String> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
