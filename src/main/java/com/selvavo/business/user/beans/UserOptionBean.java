package com.selvavo.business.user.beans;

/**
 * One row of the Me tab's option list: its label and icon.
 */
public class UserOptionBean {

    private String optionName;
    private int optionImage;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getOptionImage() {
        return optionImage;
    }

    public void setOptionImage(int optionImage) {
        this.optionImage = optionImage;
    }
}
