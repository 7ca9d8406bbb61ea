// Stand-in for the ad mediation SDK's reward video: the video plays to its end and rewards the user.
package com.adControler.view;

import android.app.Activity;

import com.adControler.listener.DDRewardVideoAdListener;
import com.adControler.model.DDAd;
import com.applovin.mediation.MaxReward;

public class DDRewardVideoAd extends DDBaseAd<DDRewardVideoAdListener> {
    public DDRewardVideoAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setRewardVideoAdListener(DDRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(DDAd ad) {
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MaxReward() {
        });
    }
}
