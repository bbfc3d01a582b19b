package com.selvavo.business.user.beans;

import java.util.List;

/**
 * One page of the taste questions (online config "UserSP"): a title, its choices, how many of
 * them may be chosen and the type the answers are saved under.
 */
public class LikeBean {

    private String name;
    private List<String> items;
    private int select;
    private int type_id;

    public String getName() {
        return name;
    }

    public List<String> getItems() {
        return items;
    }

    public int getSelect() {
        return select;
    }

    public int getType_id() {
        return type_id;
    }
}
