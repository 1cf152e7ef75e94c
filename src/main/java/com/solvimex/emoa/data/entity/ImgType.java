/*
 * Three constants, each with two fixed strings read through getCODE and getDESC. The codes are
 * strings, so callers compare them with equals rather than as numbers.
 */
package com.solvimex.emoa.data.entity;

/**
 * 登录页的服务器图片类型
 * CODE is the image type asked of the server (CreateXml.getImgInfo) and the tag handed to
 * LoginContact.View.setImage, which puts tag 3 on the logo, 2 on the department name and 4 on the
 * copyright; DESC names the preference holding the cached version and the cached file.
 */
public enum ImgType {
    LOGO("3", "logo"),
    DEPARTMENT_NAME("2", "department_name"),
    /**
     * Declaration order does not follow the codes 3, 2, 4, so ordinal() cannot stand in for
     * getCODE.
     */
    COPYRIGHT("4", "copyright");

    private final String CODE;
    private final String DESC;

    ImgType(String code, String desc) {
        this.CODE = code;
        this.DESC = desc;
    }

    public String getCODE() {
        return CODE;
    }

    public String getDESC() {
        return DESC;
    }
}
