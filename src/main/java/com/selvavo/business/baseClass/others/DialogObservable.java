/*
 * Makes setChanged public so any caller can flag a change before notifyObservers runs.
 */
package com.selvavo.business.baseClass.others;

import java.util.Observable;

public class DialogObservable extends Observable {
    @Override
    public void setChanged() {
        super.setChanged();
    }
}
