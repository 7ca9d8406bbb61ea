/*
 * Checks the ad bridge after a full AppActivity start, reading results from logs: the config
 * handed to the game's scripts, the banner's visibility and refresh, an interstitial or reward
 * video followed by the next load, and the revenue report. The logs helper idles the main looper
 * before reading a tag, so work posted there has run; the other bridge tests reuse it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad jobs, called as the game's scripts call them once AppActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class AdsBridgeTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so the SDK callback in onCreate has already
        // loaded all three formats.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startHandsTheConfigToJs() {
        AdsBridge.start();

        assertEquals(List.of("cc.talefun.SDKManager.setConfigConstant(" + AdConsf.ConstantConf + ")"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertEquals(AdConsf.ConstantConf, AdsBridge.getConfigConstant());
    }

    @Test
    public void bannerShowsAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // content holds the banner layout that AppActivity adds, and the banner view is that
        // layout's first child.
        View banner = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(AdsBridge.isBannerReady());
        assertEquals(View.GONE, banner.getVisibility());

        AdsBridge.showBottomADBannar("home");
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsBridge.hiddenBottomADBannar();
        assertEquals(View.GONE, banner.getVisibility());
        List<String> adLogs = logs("AdControler");
        // Only refresh lines are kept: one stop before the show while the banner is hidden, a
        // start on show, a stop on hide.
        assertEquals(List.of("banner auto refresh stopped", "banner auto refresh started", "banner auto refresh stopped"),
                adLogs.stream().filter(msg -> msg.contains("refresh")).collect(Collectors.toList()));
    }

    @Test
    public void interstitialShowsAndTheNextOneLoads() {
        assertTrue(AdsBridge.isInterstitialReady());
        ShadowLog.clear();

        AdsBridge.showInterstitialAD();

        assertEquals(List.of("showing " + AdConsf.INTERSTITIALAD, "loaded " + AdConsf.INTERSTITIALAD), logs("AdControler"));
        assertTrue(AdsBridge.isInterstitialReady());
    }

    @Test
    public void rewardVideoCallsJsBackAndTheNextOneLoads() {
        AdsBridge.showRewardVideo("coins");

        assertEquals(List.of("cc.talefun.SDKManager.onRewardVideoCallback()"), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertTrue(AdsBridge.isRewardVideoReady());
    }

    @Test
    public void revenueIsReportedOnceItReachesTenCents() throws InterruptedException {
        // Earlier tests in this JVM may have left part of a total: show ads until one report goes out.
        for (int i = 0; i < 3 && logs("Adjust").isEmpty(); i++) {
            showInterstitialAndWait();
        }
        // Cleared once a report has gone out; the checks below assume the running total starts
        // from zero after a report.
        ShadowLog.clear();

        showInterstitialAndWait();
        showInterstitialAndWait();
        assertEquals(List.of(), logs("Adjust"));
        showInterstitialAndWait();

        // Each impression earns 0.04, so two shows make 0.08, still under ten cents, and nothing
        // is reported; the third makes 0.12 and one report goes out with that total.
        assertEquals(List.of("event '' revenue 0.12 USD"), logs("Adjust"));
        assertEquals(List.of("ad revenue event sdk_impression_ad_0_1_fba {\"currency\":\"USD\",\"value\":0.12}"),
                logs("AnalyticsControl"));
    }

    /** The revenue is added up on a thread of its own. */
    private static void showInterstitialAndWait() throws InterruptedException {
        AdsBridge.showInterstitialAD();
        Thread.sleep(500);
    }
}
