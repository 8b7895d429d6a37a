/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.elrerel.app;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.elrerel.app.permission.JPUSH_MESSAGE";
    }
}
