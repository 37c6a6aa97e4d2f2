/*
 * Single callback with no arguments that implementers receive through onProgramEnd.
 */
package com.torlavel.fc.v2;

public interface ProgramEndObserver {
    void onProgramEnd();
}
