/*
 * Intent extra keys shared by screens for topic and box ids.
 */
package com.torlavel.fc.v2.app;

public interface BundleArguments {
    String ARG_TOPIC_ID = "topic_id";
    String ARG_BOX_ID = "box_id";
}
