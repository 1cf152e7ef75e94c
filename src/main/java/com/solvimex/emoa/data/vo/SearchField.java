/*
 * Describes one search condition as a comparison operator, a field name, a value string and a
 * merge flag, all given to the constructor and replaceable later through setters.
 */
package com.solvimex.emoa.data.vo;

public class SearchField {

    /**
     * >，<..
     */
    private String compare;

    private String field;

    private boolean merge;

    private String value;

    /**
     * This is the only constructor, so every instance needs all four values up front; none of them
     * is checked for null.
     */
    public SearchField(String compare, String field, boolean merge, String value) {
        this.compare = compare;
        this.field = field;
        this.merge = merge;
        this.value = value;
    }
    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public boolean getMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
