/*
 * Same shape as ListResponse<User>, but a concrete class, so the element type User survives
 * erasure and a deserializer needs no extra type token.
 */
package com.solvimex.emoa.data.vo;

import com.solvimex.emoa.data.entity.User;

import java.util.List;

/**
 * Reply of the contact queries: {"listdata":[User, ...]}, the users' JSON names being the User
 * entity's property names.
 */
public class ContactUserResponse {

    private List<User> listdata;

    public List<User> getListdata() {
        return listdata;
    }

    public void setListdata(List<User> listdata) {
        this.listdata = listdata;
    }
}
