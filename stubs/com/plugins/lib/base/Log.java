// Replacement for the base library's log switch.
package com.plugins.lib.base;

public class Log {
    public static void setDebug(boolean debug) {
        android.util.Log.i("Log", "SDK debug logging " + (debug ? "on" : "off"));
    }
}
