/*
 * Wraps a ContactOrgVo list in listdata, which stays null until setListdata stores a reference.
 */
package com.solvimex.emoa.data.vo;

import java.util.List;

public class ContactOrgResponse {
    private List<ContactOrgVo> listdata;

    public List<ContactOrgVo> getListdata() {
        return listdata;
    }

    public void setListdata(List<ContactOrgVo> listdata) {
        this.listdata = listdata;
    }
}
