/*
 * Keeps only a row's id and title. Serializable with String fields only, so a row can go into an
 * intent or bundle as it is.
 */
package com.solvimex.emoa.data.vo;

import java.io.Serializable;

/**
 * One row of a to-do or meeting page (DocumentResponse).
 */
public class Document implements Serializable {

    private String id;

    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
