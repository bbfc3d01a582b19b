package com.letv.loginsdk.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.letv.loginsdk.R;
import com.letv.loginsdk.db.PreferencesManager;

/**
 * The accounts signed in on this device, kept in Android's AccountManager (type
 * R.string.account_type, one account per login name) with the user data LoginName, UID,
 * SsoToken and Login_num, for the account chooser.
 */
public class ConductAccountInfo {

    private static ConductAccountInfo instance;

    private ConductAccountInfo() {
    }

    public static synchronized ConductAccountInfo getInstance() {
        if (instance == null) {
            instance = new ConductAccountInfo();
        }
        return instance;
    }

    /**
     * Stores the account as the newest one (an older entry of the same name is replaced) and makes
     * its token the current one.
     */
    public void saveUserInfo(Context context, String name, String uid, String ssoTk) {
        AccountManager accountManager = AccountManager.get(context);
        String type = context.getString(R.string.account_type);
        int loginNum = 1;
        for (Account account : accountManager.getAccountsByType(type)) {
            if (account.name.equals(name)) {
                try {
                    loginNum = Integer.parseInt(accountManager.getUserData(account, "Login_num")) + 1;
                } catch (NumberFormatException e) {
                    loginNum = 1;
                }
                accountManager.removeAccountExplicitly(account);
            }
        }
        Account account = new Account(name, type);
        accountManager.addAccountExplicitly(account, null, null);
        accountManager.setUserData(account, "LoginName", name);
        accountManager.setUserData(account, "UID", uid);
        accountManager.setUserData(account, "SsoToken", ssoTk);
        accountManager.setUserData(account, "Login_num", String.valueOf(loginNum));
        PreferencesManager.getInstance().setSso_tk(ssoTk);
    }

    /**
     * The stored accounts, oldest first; null when there is none.
     */
    public Account[] getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type));
        return accounts.length > 0 ? accounts : null;
    }

    /** removes the stored account holding this token */
    public void deleteAccountData(Context context, String ssoTk) {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(context.getString(R.string.account_type))) {
            String token = accountManager.getUserData(account, "SsoToken");
            if (token != null && token.equals(ssoTk)) {
                accountManager.removeAccountExplicitly(account);
            }
        }
    }
}
