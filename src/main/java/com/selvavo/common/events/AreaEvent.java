/*
 * Carries either an Area list or a failure status and message. The list constructor leaves
 * isSucceed true and status 0, and the failure constructor leaves the list null.
 */
package com.selvavo.common.events;

import com.selvavo.business.user.beans.Area;

import java.util.ArrayList;

public class AreaEvent {

    public boolean isSucceed = true;

    public int status = 0;

    public String errorMsg;

    public ArrayList<Area> mAreaList;

    public AreaEvent(ArrayList<Area> mAreaList) {
        super();
        this.mAreaList = mAreaList;
    }

    public AreaEvent(boolean isSucceed, int status, String errorMsg) {
        super();
        this.isSucceed = isSucceed;
        this.status = status;
        this.errorMsg = errorMsg;
    }
}
