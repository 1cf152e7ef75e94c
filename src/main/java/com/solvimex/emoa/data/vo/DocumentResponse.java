/*
 * The nesting mirrors the reply: rows sit at pageInfo.list, and both pageInfo and list are null
 * when their keys are absent.
 */
package com.solvimex.emoa.data.vo;

import java.util.List;

/**
 * A page of to-dos or meetings: {"pageInfo":{"list":[Document, ...],"total":n}}. total counts
 * every match, not only the rows of this page.
 */
public class DocumentResponse {

    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfo {

        private List<Document> list;

        /**
         * With total 23 and pages of 10, the page count is (23 + 10 - 1) / 10 = 3; a missing key
         * reads 0.
         */
        private int total;

        public List<Document> getList() {
            return list;
        }

        public void setList(List<Document> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
