// Stand-in for the ad mediation SDK's banner: a plain bar at the bottom of the given layout.
package com.adControler.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adControler.listener.DDBannerAdViewListener;

public class DDBannerAd extends DDBaseAd<DDBannerAdViewListener> {
    private DDBannerAdView adView;

    public DDBannerAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setBannerAdViewListener(DDBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd(RelativeLayout layout, String placement) {
        adView = new DDBannerAdView(activity);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adView, params);
        loadAd();
    }

    /** A banner shows through its view; like the mediation SDKs' banners it reports no display callbacks. */
    @Override
    public void showAd() {
        Log.i(TAG, "showing banner " + adUnitId);
        adView.setVisibility(View.VISIBLE);
    }

    public DDBannerAdView getAdView() {
        return adView;
    }
}
