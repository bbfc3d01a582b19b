/*
 * Holds a click id that defaults to 0 and one UserComment.ListEntity, through plain getters and
 * setters; both keep their defaults until set.
 */
package com.selvavo.common.events;

import com.selvavo.business.user.beans.UserComment;

public class CommentEvent {

    private int clickId = 0;
    private UserComment.ListEntity mComment;

    public int getClickId() {
        return clickId;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public UserComment.ListEntity getmComment() {
        return mComment;
    }

    public void setmComment(UserComment.ListEntity mComment) {
        this.mComment = mComment;
    }
}
