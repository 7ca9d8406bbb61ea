// Stand-in for the ad mediation SDK's banner listener.
package com.adControler.listener;

import com.adControler.model.DDAd;

public interface DDBannerAdViewListener extends DDAdListener {
    void onAdCollapsed(DDAd ddAd);

    void onAdExpanded(DDAd ddAd);
}
