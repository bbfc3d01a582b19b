/*
 * Holds one search history row's id, keyword and time. It has only setters, so nothing in it is
 * read back here.
 */
package com.selvavo.common.db;

/**
 * One row of the search history table.
 */
public class KeywordRecord {
    private int id;
    private String keyword;
    private int updatedTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }
}
