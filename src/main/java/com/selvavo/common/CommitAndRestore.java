package com.selvavo.common;

/**
 * A selection that holds pending edits: commite() keeps them, restore() drops them.
 */
public abstract class CommitAndRestore implements Cloneable {

    public abstract void restore();

    public abstract void commite();
}
