/*
 * Checks where the analytics bridge sends each call, by the lines logged under the analytics tag
 * after a full start. Each test starts the activity and then clears the log, so the start's own
 * events are not counted.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AdsBridgeTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The analytics jobs, called as the game's scripts call them once AppActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    private static final String ANALYTICS = "AnalyticsControl";

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.clear();
    }

    @Test
    public void eventsGoToTheSinksTheirNamesList() {
        AnalyticsBridge.onEvent("level_up", "{\"level\":\"3\"}");
        AnalyticsBridge.onEvent("adsRewardVideo", "{\"scene\":\"coins\",\"timed\":\"true\"}");
        AnalyticsBridge.onEvent("1Month", "{\"price\":4.99}");

        // Every event goes to the general sink; adsRewardVideo also goes to Firebase, and 1Month
        // to Firebase and Facebook. The "timed" key is dropped from each bundle here, while other
        // values keep their type, as price=4.99 shows.
        assertEquals(List.of(
                "general event level_up {\"level\":\"3\"}",
                "general event adsRewardVideo {\"scene\":\"coins\",\"timed\":\"true\"}",
                "firebase event adsRewardVideo Bundle[{scene=coins}]",
                "general event 1Month {\"price\":4.99}",
                "firebase event 1Month Bundle[{price=4.99}]",
                "facebook event 1Month Bundle[{price=4.99}]"), logs(ANALYTICS));
    }

    @Test
    public void malformedJsonStillSendsTheEvent() {
        AnalyticsBridge.onEvent("completeBattle", "{\"level\":");
        AnalyticsBridge.onFireBaseEvent("login_d3", "{\"day\":\"3\",\"timed\":\"true\"}");

        // A cut-off JSON string is still sent as is to the general sink, and as an empty bundle to
        // Firebase.
        assertEquals(List.of(
                "general event completeBattle {\"level\":",
                "firebase event completeBattle Bundle[{}]",
                "firebase event login_d3 Bundle[{day=3}]"), logs(ANALYTICS));
    }

    @Test
    public void firstTimeOpenGoesOutOnTheFirstStartOnly() {
        // The start in startApp has already run and the log was cleared, so this second start must
        // not log first_time_open again.
        Robolectric.buildActivity(AppActivity.class).setup();

        assertFalse(logs(ANALYTICS).contains("ad revenue event first_time_open "));
    }

    @Test
    public void identityAndUserPropertiesReachAnalytics() {
        AnalyticsBridge.setAccount("player-7");
        AnalyticsBridge.setUserProperty("vip", "gold");
        AnalyticsBridge.setUserProperties("{\"country\":\"FR\"}");
        // Text that is not JSON adds no property and throws nothing.
        AnalyticsBridge.setUserProperties("not json");
        AnalyticsBridge.setOnceProperty("first_level", "1");
        AnalyticsBridge.setAddedProperty("coins", 250);

        assertEquals(List.of("user id player-7", "user property vip=gold", "user property country=FR",
                "user property first_level=1", "user property coins=250"), logs(ANALYTICS));
        // The distinct id is the same on each call.
        assertEquals(AnalyticsBridge.getUserDistinctId(), AnalyticsBridge.getUserDistinctId());
    }

    @Test
    public void purchaseAndAdjustEventsReachAnalytics() {
        AnalyticsBridge.logPurchaseEvent(0.99f, "USD", "coins_100");
        AnalyticsBridge.onAdjustEvent("level_up");

        // A purchase logs product, amount and currency; an Adjust event with no data logs an empty
        // object.
        assertEquals(List.of("purchase event coins_100 0.99 USD", "adjust event level_up {}"), logs(ANALYTICS));
    }

    @Test
    public void fireBaseBridgeSetsTheUserAndLogsEvents() {
        FireBaseAnalyticeBridge.setAccount("player-7");
        FireBaseAnalyticeBridge.onEvent("win", "{\"stars\":3,\"timed\":\"true\"}");

        // The Firebase bridge logs under its own tag and drops "timed" the same way.
        assertEquals(List.of("user id player-7", "event win Bundle[{stars=3}]"), logs("FirebaseAnalytics"));
    }
}
