/*
 * Holds the channel label and the analytics key that AnalyticsBridge.init passes on.
 */
package org.cocos2dx.javascript;

public class GameConstants {
    public static String channel_type = "normal";

    public static String thinking_key = "YOUR_THINKING_APP_ID";
}
