// Stand-in for the ad mediation SDK: no ad network is reached; the SDK is ready at once.
package com.adControler;

import android.app.Activity;
import android.util.Log;

import com.adControler.listener.SdkInitializationListener;

public class AdControler {
    public static void init(Activity activity, SdkInitializationListener listener) {
        Log.i("AdControler", "ad SDK ready");
        listener.onSdkInitialized();
    }
}
