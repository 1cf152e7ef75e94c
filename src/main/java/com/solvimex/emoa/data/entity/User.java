/*
 * Plays three roles at once: a Gson target for the server's contact lists, a DBFlow row, and an
 * intent extra through Serializable. The columns run from id to shortTel. The later fields live
 * only on the object, so a row loaded back from the table has their Java defaults: false, 0 and
 * null, and true for iscanCancal through its initializer. A person and an org share the class and
 * are told apart by type. parentid holds the userId of the org above, which links every entry to
 * its parent. All fields are Strings, wrappers or primitives, so default serialization covers
 * them, and any field added must be serializable too.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 通讯录: a person (type "2") or an org (type "1") of the contacts. Read from the server's lists
 * (Gson, so the JSON keys are the field names below), stored in the user table through
 * User_Adapter, and carried in intents. The fields after shortTel are not columns.
 */
public class User extends BaseModel implements Serializable {
    /**
     * Null until an insert assigns the auto-increment key; not sent by the server.
     */
    private Long id;

    /**
     * The server's id of the person or org (USER_ID).
     */
    private String userId;

    private String name;

    private String account;

    /**
     * Org path from the top, joined by "-"; the last part is the department.
     */
    private String orgfullname;

    private String role;

    private String mobilephone;

    private String fax;

    private String email;

    /**
     * "1" for an org, "2" for a person.
     */
    private String type;

    private String phone;

    /**
     * Kept as text, so sorting by it as a String puts "10" before "9" unless the caller parses it.
     */
    private String orderno;

    /**
     * UserId of the parent org; "-1" for the top org.
     */
    private String parentid;

    private String pinyin;

    /**
     * First letter of the pinyin, the index of the contact list.
     */
    private String firstLatter;

    /**
     * The department (AppConstants.appcode) the row was stored for.
     */
    private String appcode;

    private String photoUpdateTime;

    /**
     * The person's chat (XMPP) id.
     */
    private String personSetupId;

    /**
     * A separate id from userId and personSetupId; the ids in privateAllowId are values of this
     * field, not of userId.
     */
    private String personId;

    private String shortTel;

    /**
     * Ticked in a person picker; not stored.
     */
    private boolean select;

    /**
     * 职务, from the server; not stored.
     */
    private String positionName;

    /**
     * Level of an org (1 = the top one), from the org list; not stored.
     */
    private int orgLevel;

    /**
     * True unless a picker must not untick the person (a group's current members); not stored.
     */
    private boolean iscanCancal = true;

    /**
     * File name of the avatar on the chat server; not stored.
     */
    private String photoName;

    /**
     * Who may see phone and mail: 0 all, 1 leaders, 2 same department, 3 the ids in privateAllowId; not stored.
     */
    private int privateSet;

    /**
     * PersonIds allowed when privateSet is 3; not stored.
     */
    private String privateAllowId;

    /**
     * 0 正常, 1 外出, 2 请假, 3 休假, from the server; not stored.
     */
    private int linkStatus;

    /**
     * Gson runs this constructor when it exists, so the initializer of iscanCancal applies and a
     * reply without that key still gives true; DBFlow loads go through it as well.
     */
    public User() {

    }

    public Long getId() {
        return id;
    }

    /**
     * Boxed so that null can mean not inserted yet; a primitive long would read 0 and look like a
     * real key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * For "单位-办公室" the department is "办公室"; a path with no "-" is its own department.
     */
    public String getOrgfullname() {
        return orgfullname;
    }

    public void setOrgfullname(String orgfullname) {
        this.orgfullname = orgfullname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Compared as text, so checks must use equals with "1" or "2", not a number.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    /**
     * An org whose userId is "o1" is the parent of every entry whose parentid is "o1".
     */
    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public String getAppcode() {
        return appcode;
    }

    /**
     * Rows of different departments share the one table and are told apart by this value.
     */
    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getPhotoUpdateTime() {
        return photoUpdateTime;
    }

    public void setPhotoUpdateTime(String photoUpdateTime) {
        this.photoUpdateTime = photoUpdateTime;
    }

    public String getPersonSetupId() {
        return personSetupId;
    }

    public void setPersonSetupId(String personSetupId) {
        this.personSetupId = personSetupId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getShortTel() {
        return shortTel;
    }

    public void setShortTel(String shortTel) {
        this.shortTel = shortTel;
    }

    /**
     * Starts false, so a freshly loaded or deserialized list has nothing ticked.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Returns 0 when the reply lacked the key, which is no real level because the top is 1.
     */
    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public boolean iscanCancal() {
        return iscanCancal;
    }

    public void setIscanCancal(boolean iscanCancal) {
        this.iscanCancal = iscanCancal;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    /**
     * A reply without the key leaves 0, which by the rule above means visible to all.
     */
    public int getPrivateSet() {
        return privateSet;
    }

    public void setPrivateSet(int privateSet) {
        this.privateSet = privateSet;
    }

    public String getPrivateAllowId() {
        return privateAllowId;
    }

    public void setPrivateAllowId(String privateAllowId) {
        this.privateAllowId = privateAllowId;
    }

    /**
     * A missing key leaves 0, which reads as 正常.
     */
    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }
}
