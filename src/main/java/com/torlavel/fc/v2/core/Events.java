/*
 * Integer event codes 0 to 3, for added, removed, moved and expired events, passed to observers as
 * the event argument.
 */
package com.torlavel.fc.v2.core;

public interface Events {
    public static final int ADDED_EVENT = 0;
    public static final int REMOVED_EVENT = 1;
    public static final int MOVED_EVENT = 2;
    public static final int EXPIRED_EVENT = 3;
}
