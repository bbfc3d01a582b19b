/*
 * Keeps one selectable option's flag in step with the current selector from SelectorModel. As an
 * Observer it reacts only to RestoreObjectEvent. A restore event reloads the flag from the
 * selector's temporary picks, and a non-restore event commits the flag into the selector's checks.
 */
package com.selvavo.business.product.beans.logic;

import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.common.CommitAndRestore;
import com.selvavo.common.events.RestoreObjectEvent;

import java.util.Observable;
import java.util.Observer;

public class SelectObject extends CommitAndRestore implements Observer {

    public String index;

    public String value;

    public boolean select;

    @Override
    public void restore() {

        // Rebuilt from the selector's temporary state, so any local change since the last commit
        // is dropped.
        if (SelectorModel.getInstance().getCurrent().hasSelectTemp(this)) {
            select = true;
        } else {
            select = false;
        }

    }

    @Override
    public void commite() {

        if (select) {
            SelectorModel.getInstance().getCurrent().addCheck(this);
        } else {
            SelectorModel.getInstance().getCurrent().removeCheck(this);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Data of any other type is ignored.
        if (data instanceof RestoreObjectEvent) {
            if (((RestoreObjectEvent) data).restore) {
                restore();
            } else {
                commite();
            }
        }
    }
}
