/*
 * Pairs a search keyword with an isSearch flag through getters and setters; they start as null and
 * false.
 */
package com.selvavo.common.events;

/**
 * @description： 商品搜索keyWord
 */
public class SearchKeyWordEvent {

    private boolean isSearch;

    private String keyWord;

    public boolean isSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
