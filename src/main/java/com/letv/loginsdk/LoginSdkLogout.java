package com.letv.loginsdk;

import android.app.Activity;

import com.letv.loginsdk.db.PreferencesManager;

/**
 * Ends the SDK session: the current token is forgotten, so the next login shows the login pages.
 * The saved accounts stay for the account chooser.
 */
public class LoginSdkLogout {

    public void logout(Activity activity) {
        PreferencesManager.getInstance().setSso_tk("");
    }
}
