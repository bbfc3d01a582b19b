/*
 * An Observable that carries the current selection string and makes setChanged public.
 */
package com.selvavo.business.product.beans;

import java.util.Observable;

public class SelectCondition extends Observable {

    public String currentSelect = "";

    /**
     * Observable.setChanged is protected. Making it public lets a caller set currentSelect, call
     * setChanged, then call notifyObservers, which does nothing unless the changed flag is set.
     */
    @Override
    public void setChanged() {
        super.setChanged();
    }
}
