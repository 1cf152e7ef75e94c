/*
 * Holds one post as the server reports it. Serializable with only String and int fields, so it can
 * travel in bundles as it is.
 */
package com.solvimex.emoa.data.vo;

import java.io.Serializable;

/**
 * One post of the logged-in person (UserInfo.staffList). orgFullId and orgFullName list the org
 * path from the level-1 org down, joined with "-" (ids "o100-o110", names "单位-办公室");
 * positionType 0 is an ordinary post, anything else a leading one.
 */
public class Staff implements Serializable {

    /**
     * The last id is the post's own org and the first is the level-1 org: "o100-o110" gives "o110"
     * and "o100".
     */
    private String orgFullId;

    private String orgFullName;

    private String positionName;

    /**
     * A missing key reads 0, so such a post counts as ordinary.
     */
    private int positionType;

    public String getOrgFullId() {
        return orgFullId;
    }

    public void setOrgFullId(String orgFullId) {
        this.orgFullId = orgFullId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }
}
