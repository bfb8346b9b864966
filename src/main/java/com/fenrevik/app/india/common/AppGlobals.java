/*
 * Keeps one Video in a static field that the whole process shares.
 */
package com.fenrevik.app.india.common;

import com.fenrevik.app.india.model.Video;

public class AppGlobals {

    public static Video video;
}
