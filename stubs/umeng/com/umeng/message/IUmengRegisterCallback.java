// Stand-in for the Umeng push SDK's register callback (com.umeng.message, not served by any registry).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
