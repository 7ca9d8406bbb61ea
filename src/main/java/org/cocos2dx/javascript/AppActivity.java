/*
 * Starts the game's activity: onCreate keeps it in a static field, lays a full-screen layout over
 * the game view for the banner, starts the ad SDK and loads the three ad formats once it reports
 * ready, then starts analytics, billing and a daily reminder. Later lifecycle events and activity
 * results are passed on to the bridges, each after the superclass call.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adControler.listener.SdkInitializationListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any bridge starts, so the field already holds this instance while the init
        // calls below run.
        app = this;
        // 横幅广告的容器，铺满整个界面
        final RelativeLayout bannerLayout = new RelativeLayout(this);
        addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Ads load only in this callback, after the SDK says it is ready.
        AdsBridge.init(this, new SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                AdsBridge.bannerAdLoad(bannerLayout);
                AdsBridge.interstitialAdLoad();
                AdsBridge.rewardVideoAdLoad();
            }
        });
        AnalyticsBridge.init(this);
        FireBaseAnalyticeBridge.init(this);
        GooglePayBridge.initPaySdk(this);
        GooglePayBridge.setPayLisenter();
        // 每日提醒
        int day = 24 * 3600;
        // 24 * 3600 = 86400 seconds, sent as the string "86400" with tag "1"; resetNotic cancels
        // that tag's alarm and sets one 86,400,000 ms ahead, so each start moves the reminder
        // rather than adding a second one.
        Notification.resetNotic(this, day + "", "1");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsBridge.onResume();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsBridge.onPause();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsBridge.onDestroy();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_DESTROY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraBridge.onActivityResult(requestCode, resultCode, data);
        GooglePayBridge.onActivityResult(requestCode, resultCode, data);
    }
}
