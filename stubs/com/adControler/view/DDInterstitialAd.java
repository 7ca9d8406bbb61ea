// Stand-in for the ad mediation SDK's interstitial ad.
package com.adControler.view;

import android.app.Activity;

import com.adControler.listener.DDInterstitialAdListener;

public class DDInterstitialAd extends DDBaseAd<DDInterstitialAdListener> {
    public DDInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setInterstitialListener(DDInterstitialAdListener listener) {
        this.listener = listener;
    }
}
