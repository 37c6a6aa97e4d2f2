/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.torlavel.fc.v2.core;

public interface LessonObserver {
}
