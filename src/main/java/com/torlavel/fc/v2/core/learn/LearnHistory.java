/*
 * Empty class with no state or behaviour; Lesson creates one per instance.
 */
package com.torlavel.fc.v2.core.learn;

public class LearnHistory {
}
