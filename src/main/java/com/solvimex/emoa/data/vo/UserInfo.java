/*
 * Holds the identity used across the app: the account, the chat credentials and server addresses,
 * the portal base for H5 routes, and the list of posts. No field has a default, and nothing here
 * checks the payload. Any claim missing from the token stays null, personSetupId and
 * openfireServer included, so callers check before use.
 */
package com.solvimex.emoa.data.vo;

import java.util.List;

/**
 * The logged-in user: the payload of the login token (JWT), decoded from Base64 URL-safe JSON
 * at login and again by BaseActivity from the stored cookie.
 */
public class UserInfo {

    /**
     * Id of the person's post; also the user name and the password of the XMPP account.
     */
    private String personSetupId;

    private String personName;

    /**
     * Login account, also the push alias.
     */
    private String personAccount;

    private String personMobile;

    private String personMail;

    /**
     * Account name used to name the cached portrait file.
     */
    private String username;

    /**
     * Name shown as the sender of chat messages.
     */
    private String nickName;

    /**
     * File name of the portrait; null when none was uploaded.
     */
    private String photoName;

    private String photoUpdateTime;

    /**
     * Code of the unit, becomes AppConstants.appcode.
     */
    private String orgCode;

    /**
     * The chat server's HTTP side, e.g. http://127.0.0.1:19090; its host is also the XMPP host.
     */
    private String openfireServer;

    /**
     * XMPP domain (service name) of the chat server.
     */
    private String openfireXmppDomain;

    /**
     * Portal address; the part before '#' is the base of the apps' H5 routes.
     */
    private String h5indexUrl;

    /**
     * The person's posts, the first being the main one.
     */
    private List<Staff> staffList;

    /**
     * Because this value is both the XMPP user name and its password, a different post id means a
     * different chat account, not only a different post.
     */
    public String getPersonSetupId() {
        return personSetupId;
    }

    public void setPersonSetupId(String personSetupId) {
        this.personSetupId = personSetupId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonAccount() {
        return personAccount;
    }

    public void setPersonAccount(String personAccount) {
        this.personAccount = personAccount;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public String getPersonMail() {
        return personMail;
    }

    public void setPersonMail(String personMail) {
        this.personMail = personMail;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Null means no portrait; callers check it before building a download or cache name from it.
     */
    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoUpdateTime() {
        return photoUpdateTime;
    }

    public void setPhotoUpdateTime(String photoUpdateTime) {
        this.photoUpdateTime = photoUpdateTime;
    }

    /**
     * This value is copied into AppConstants.appcode, so contact rows stored during this login
     * carry it as their appcode.
     */
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOpenfireServer() {
        return openfireServer;
    }

    public void setOpenfireServer(String openfireServer) {
        this.openfireServer = openfireServer;
    }

    public String getOpenfireXmppDomain() {
        return openfireXmppDomain;
    }

    public void setOpenfireXmppDomain(String openfireXmppDomain) {
        this.openfireXmppDomain = openfireXmppDomain;
    }

    public String getH5indexUrl() {
        return h5indexUrl;
    }

    public void setH5indexUrl(String h5indexUrl) {
        this.h5indexUrl = h5indexUrl;
    }

    /**
     * May be null or empty when the token carries no posts, so check its size before reading index
     * 0.
     */
    public List<Staff> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<Staff> staffList) {
        this.staffList = staffList;
    }
}
