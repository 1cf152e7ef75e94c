/*
 * Plain holder for one org, with no behaviour. Each parentId points at another entry's id, so a
 * list of these forms a tree rooted at the entry whose parentId is "-1". Numeric fields fall back
 * to 0 when the reply omits them.
 */
package com.solvimex.emoa.data.vo;

/**
 * One org unit of base/organMgr/findAllOrganByOrgCode. parentId is "-1" for the level-1 org;
 * status 1 marks an org in use.
 */
public class ContactOrgVo {

    private String id;

    private String name;

    private String orgFullName;

    /**
     * Text, so ordering by it as a String puts "10" before "9".
     */
    private String orderNo;

    private String parentId;

    private String personSetupId;

    /**
     * A reply without it gives 0, below the level-1 top, so 0 marks a level that is not known
     * rather than a real one.
     */
    private int orgLevel;

    /**
     * A missing key gives 0, which is not the in-use value 1.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPersonSetupId() {
        return personSetupId;
    }

    public void setPersonSetupId(String personSetupId) {
        this.personSetupId = personSetupId;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
