// Stand-in for the ad mediation SDK: the callbacks that every ad format shares.
package com.adControler.listener;

import com.adControler.model.DDAd;
import com.adControler.model.DDError;

public interface DDAdListener {
    void onAdLoaded(DDAd ddAd);

    void onAdLoadFailed(String adUnitId, DDError ddError);

    void onAdClicked(DDAd ddAd);

    void onAdDisplayed(DDAd ddAd);

    void onAdHidden(DDAd ddAd);

    void onAdDisplayFailed(DDAd ddAd, DDError ddError);
}
