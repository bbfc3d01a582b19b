/*
 * Implementers expose a java.util.Observable through one accessor, so callers can register
 * observers on it.
 */
package com.selvavo.business.baseClass.others;

import java.util.Observable;

public interface CancelDialog {
    Observable getCancleDialog();
}
