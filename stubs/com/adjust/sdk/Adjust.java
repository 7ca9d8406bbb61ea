// Stand-in for the Adjust SDK: no attribution server is reached; tracked events are logged.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event '" + event.eventToken + "' revenue " + event.revenue + " " + event.currency);
    }
}
