// Stand-in for the ad mediation SDK: what every ad format shares. No network is reached: loading
// makes the ad ready at once, and showing it spends it.
package com.adControler.view;

import android.app.Activity;
import android.util.Log;

import com.adControler.listener.DDAdListener;
import com.adControler.model.DDAd;

abstract class DDBaseAd<L extends DDAdListener> {
    static final String TAG = "AdControler";
    final String adUnitId;
    final Activity activity;
    L listener;
    private boolean ready;

    DDBaseAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void loadAd() {
        ready = true;
        Log.i(TAG, "loaded " + adUnitId);
        listener.onAdLoaded(new DDAd());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i(TAG, "showing " + adUnitId);
        DDAd ad = new DDAd();
        listener.onAdDisplayed(ad);
        onShown(ad);
        listener.onAdHidden(ad);
    }

    void onShown(DDAd ad) {
    }
}
