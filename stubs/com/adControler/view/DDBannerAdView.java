// Stand-in for the ad mediation SDK's banner view: a bar that shows the word "Ad".
package com.adControler.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class DDBannerAdView extends TextView {
    public DDBannerAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
    }

    public void startAutoRefresh() {
        Log.i(DDBaseAd.TAG, "banner auto refresh started");
    }

    public void stopAutoRefresh() {
        Log.i(DDBaseAd.TAG, "banner auto refresh stopped");
    }
}
