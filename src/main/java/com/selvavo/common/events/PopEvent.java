package com.selvavo.common.events;

/**
 * Tells whether the overflow popup is shown.
 */
public class PopEvent {
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
