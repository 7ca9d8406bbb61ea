// Stand-in for the ad mediation SDK's start listener.
package com.adControler.listener;

public interface SdkInitializationListener {
    void onSdkInitialized();
}
