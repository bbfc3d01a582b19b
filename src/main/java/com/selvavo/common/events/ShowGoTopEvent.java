/*
 * Carries a single public show flag, set from the constructor argument.
 */
package com.selvavo.common.events;

public class ShowGoTopEvent {

    public ShowGoTopEvent(boolean show) {
        super();
        this.show = show;
    }

    /**
     * 是否显示
     */
    public boolean show = false;
}
