/*
 * Holds one document category row, made of a command code, a description, a show flag and a sort
 * order, keyed by a numeric ID. DocCategory_Adapter reads and writes these fields to the
 * doc_category table.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class DocCategory extends BaseModel implements Serializable{
    /**
     * Public and nullable because the adapter writes it directly. It stays null until a row is
     * inserted, and then the adapter's updateAutoIncrement stores the generated id here.
     */
    public Long ID;

    private String cmdCode;

    private String describe;

    /**
     * Primitive, so a fresh instance and any row with a NULL IS_SHOW both read as false.
     */
    private boolean isShow;

    private Integer order;

    public DocCategory() {

    }

    /**
     * Leaves ID null, so a saved instance gets its ID from the table.
     */
    public DocCategory(String cmdCode, String describe, boolean isShow, Integer order) {
        this.cmdCode = cmdCode;
        this.describe = describe;
        this.isShow = isShow;
        this.order = order;
    }

    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public String
    toString() {
        return "DocCategory{" +
                "ID=" + ID +
                ", cmdCode='" + cmdCode + '\'' +
                ", describe='" + describe + '\'' +
                ", isShow=" + isShow +
                ", order=" + order +
                '}';
    }
}
