/*
 * Declares one callback that takes a single boolean flag, isShow.
 */
package com.letv.loginsdk.callback;

public interface RegisterShowPersonInfoInterface {
    void showPersonInfo(boolean isShow);
}
