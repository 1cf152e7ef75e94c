/*
 * Mirrors the doubly nested reply, so each count lands in list.list. A reader must null-check both
 * levels, because either key may be missing and then stays null.
 */
package com.solvimex.emoa.data.vo;

import java.util.List;

/**
 * Reply of ecoa/HomePage/getMytodoNumByModule: {"list":{"list":[{"code":"myTodo","num":3}]}}.
 * The outer list is one object whose own list holds one count per asked app code.
 */
public class ApplyNumberResponse {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    public void setList(ListBeanX list) {
        this.list = list;
    }

    public static class ListBeanX {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * The badge count of one app code.
     */
    public static class ListBean {

        private String code;

        /**
         * An int, so an entry without a count reads 0, the same as having no items.
         */
        private int num;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
