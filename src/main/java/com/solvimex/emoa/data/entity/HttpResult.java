/*
 * Generic holder of one reply, where the type parameter fixes what result carries. Callers check
 * getCode before using getResult or showing getMsg.
 */
package com.solvimex.emoa.data.entity;

/**
 * The OA server's reply wrapper: {"code":0,"msg":"...","result":...}. code 0 is success and msg
 * is meant to be shown to the user. XmlParseUtils fills one from the servlet's XML reply.
 */
public class HttpResult<T> {

    /**
     * A new instance has code 0, so an unset code reads as success.
     */
    private int code;

    private String msg;

    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
