// Stand-in for the Umeng feedback SDK's user info (com.umeng.fb, not served by any registry): the user's contact
// details (e.g. "qq", "email", "phone", "plain").
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
