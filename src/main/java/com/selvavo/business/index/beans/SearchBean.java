/*
 * Carries one suggestion's keyword, which Gson fills from a field named keyWord.
 */
package com.selvavo.business.index.beans;

/**
 * A search suggestion (Gson bean).
 */
public class SearchBean {
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
