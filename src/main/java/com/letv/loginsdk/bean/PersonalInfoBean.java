/*
 * Plain holder of the profile fields. Every field is public and has a getter but no setter, so
 * values are set directly on the fields.
 */
package com.letv.loginsdk.bean;

/**
 * The profile of getUserByID; gender 1 = men, 2 = women.
 */
public class PersonalInfoBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    public String username;
    public String uid;
    public int status;
    public String picture;
    /**
     * Three fixed-size variants of the avatar next to picture. Any of them stays null if never
     * assigned.
     */
    public String picture200x200;
    public String picture70x70;
    public String picture50x50;
    public String nickname;
    public String mobile;
    public String email;
    /**
     * Stays 0, the int default, when no gender was assigned, which is neither of the two known
     * values.
     */
    public int gender;
    public String birthday;
    public String address;

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public String getPicture() {
        return picture;
    }

    public String getPicture200x200() {
        return picture200x200;
    }

    public String getPicture70x70() {
        return picture70x70;
    }

    public String getPicture50x50() {
        return picture50x50;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }
}
