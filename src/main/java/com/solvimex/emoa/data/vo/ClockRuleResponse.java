/*
 * Wraps one nested JsonBean record in the json field. The record groups string identifiers, start
 * and end times, an address and a coordinate string with several int values, each read and written
 * through plain accessors that do no checks or conversion.
 */
package com.solvimex.emoa.data.vo;

public class ClockRuleResponse {

    /**
     * Stays null until setJson runs, so callers of getJson must handle a missing record.
     */
    private JsonBean json;

    public JsonBean getJson() {
        return json;
    }

    public void setJson(JsonBean json) {
        this.json = json;
    }

    /**
     * Declared static, so a JsonBean can be created and passed around without an enclosing
     * ClockRuleResponse.
     */
    public static class JsonBean {

        private String bcId;
        /**
         * endTime and startTime are stored as raw strings; nothing here parses them, checks their
         * format or compares the two.
         */
        private String endTime;
        /**
         * The int fields start at 0 when never set, so a stored 0 and an absent value look the
         * same through the getters.
         */
        private int gpsScope;
        private String gpsXy;
        private int openOutwork;
        /**
         * openTakePictures is held as a String while openOutwork is an int, so the two are read
         * and compared with different types.
         */
        private String openTakePictures;
        private String ruleId;
        private int sort;
        private String startTime;
        private String unitAddress;
        private int upOrDown;

        public String getOpenTakePictures() {
            return openTakePictures;
        }

        public void setOpenTakePictures(String openTakePictures) {
            this.openTakePictures = openTakePictures;
        }

        public String getBcId() {
            return bcId;
        }

        public void setBcId(String bcId) {
            this.bcId = bcId;
        }

        public int getUpOrDown() {
            return upOrDown;
        }

        public void setUpOrDown(int upOrDown) {
            this.upOrDown = upOrDown;
        }

        public int getGpsScope() {
            return gpsScope;
        }

        public void setGpsScope(int gpsScope) {
            this.gpsScope = gpsScope;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getGpsXy() {
            return gpsXy;
        }

        public void setGpsXy(String gpsXy) {
            this.gpsXy = gpsXy;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public int getOpenOutwork() {
            return openOutwork;
        }

        public void setOpenOutwork(int openOutwork) {
            this.openOutwork = openOutwork;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public void setUnitAddress(String unitAddress) {
            this.unitAddress = unitAddress;
        }
    }
}
