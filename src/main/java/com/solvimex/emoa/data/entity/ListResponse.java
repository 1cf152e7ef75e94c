/*
 * Generic holder whose only field, listdata, stays null until setListdata is called or the reply
 * fills it.
 */
package com.solvimex.emoa.data.entity;

import java.util.List;

/**
 * Result of the querydata endpoints: {"listdata":[...]}.
 */
public class ListResponse<T> {

    private List<T> listdata;

    public List<T> getListdata() {
        return listdata;
    }

    public void setListdata(List<T> listdata) {
        this.listdata = listdata;
    }
}
