// Stand-in for the ad mediation SDK's interstitial listener.
package com.adControler.listener;

public interface DDInterstitialAdListener extends DDAdListener {
}
