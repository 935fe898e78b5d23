/*
 * Robolectric tests of the SDK wrappers. They cover FirebaseManager's push listener,
 * notifications, token and analytics calls, and AdjustManager's events, links and ad ids. They
 * also cover AppsFlyerManager's invite link, event retries, invites and deep-link result. Each
 * test calls a manager, then reads what the SDK classes recorded in public fields such as
 * trackedEvents, loggedEvents and eventParams.
 */
package com.syvirex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.ShareInviteHelper;
import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.syvirex.games.adjust.AdjustManager;
import com.syvirex.games.appsflyer.AppsFlyerManager;
import com.syvirex.games.firebase.FcmMessageListener;
import com.syvirex.games.firebase.FirebaseManager;
import com.syvirex.games.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessagesReachTheListenerAndNotificationsShow() {
        // The listener appends messages and tokens to one list, so the list order is the call
        // order.
        List<String> received = new ArrayList<>();
        FirebaseManager.INSTANCE.fcmMessageReceived(new FcmMessageListener() {
            public void onRemoteMessage(String message) {
                received.add(message);
            }

            public void onNewToken(String token) {
                received.add(token);
            }
        });
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only the first message carries a notification part, so exactly one shown notification is
        // expected below.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("room", "7"),
                new RemoteMessage.Notification("Bonus", "Spin now")));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("room", "8"), null));
        service.onNewToken("tok1");
        assertTrue(received.get(0), received.get(0).contains("\"room\":\"7\""));
        assertTrue(received.get(1), received.get(1).contains("\"room\":\"8\""));
        // The token reaches the listener JSON-encoded, hence the surrounding quotes.
        assertEquals("\"tok1\"", received.get(2));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Bonus", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Spin now", shadowOf(shown.get(0)).getContentText().toString());
        // The notification channel with this id must also exist after the messages are handled.
        assertNotNull(manager.getNotificationChannel("firebase_App_InstanceId"));

        // getFcmToken resolves asynchronously. After idling, a log under the tag api--- must end
        // with the token Firebase returns.
        FirebaseManager.INSTANCE.getFcmToken();
        Device.idle();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(ShadowLog.getLogsForTag("api---").stream().anyMatch(log -> log.msg.endsWith(token)));
    }

    @Test
    public void analyticsCallsReachFirebase() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // The JSON values become bundle entries: the number 3 is read back as the double 3.0,
        // while the boolean is stored as the string "true".
        FirebaseManager.INSTANCE.logEvent("spin", "{\"bet\":3,\"room\":\"vip\",\"bonus\":true}");
        Bundle params = analytics.eventParams.get(analytics.eventParams.size() - 1);
        assertEquals(3.0, params.getDouble("bet"), 0);
        assertEquals("vip", params.getString("room"));
        assertEquals("true", params.getString("bonus"));
        FirebaseManager.INSTANCE.setUserId("u9");
        FirebaseManager.INSTANCE.setUserProperty("tier", "gold");
        assertEquals("u9", analytics.userId);
        assertEquals("gold", analytics.userProperties.get("tier"));
        assertEquals(analytics.getFirebaseInstanceId(), FirebaseManager.INSTANCE.getFirebaseInstanceId());
    }

    @Test
    public void adjustEventsCarryTheirData() {
        AdjustManager adjust = AdjustManager.INSTANCE;
        adjust.onEventRevenueOrderId("buy", "1.5", "USD", "o1");
        // Revenue is passed as the string "1.5" and is expected as the double 1.5 on the tracked
        // event.
        AdjustEvent bought = Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1);
        assertEquals(1.5, bought.revenue, 0);
        assertEquals("o1", bought.orderId);
        int tracked = Adjust.trackedEvents.size();
        // An unparsable revenue throws NumberFormatException, and the unchanged count shows that
        // no event was tracked for it.
        assertThrows(NumberFormatException.class, () -> adjust.onEventRevenue("buy", "abc", "USD"));
        assertEquals(tracked, Adjust.trackedEvents.size());
        // The entry with an empty key is dropped, so only level reaches the event's partner
        // parameters.
        adjust.onEventObject("lv", "[{\"key\":\"\",\"value\":\"x\"},{\"key\":\"level\",\"value\":\"3\"}]");
        assertEquals(Collections.singletonMap("level", "3"), Adjust.trackedEvents.get(tracked).partnerParameters);

        // A link on one of the listed domains is expected to be recorded by Adjust as opened,
        // unchanged.
        adjust.resolveLink("https://hero.example/go", new String[]{"hero.example"}, app);
        assertEquals("https://hero.example/go", Adjust.openedUrls.get(Adjust.openedUrls.size() - 1).toString());
        Adjust.googleAdId = "gp-1";
        adjust.getGPAdid(app);
        // The second call, made with no ad id, must keep the stored gp-1 rather than overwrite it.
        Adjust.googleAdId = null;
        adjust.getGPAdid(app);
        assertEquals("gp-1", SPUtils.getInstance().getString("adjust_gp_adid"));
        // getAdid gives an empty string until Adjust has an adid, then that adid.
        assertEquals("", adjust.getAdid());
        Adjust.adid = "ad-1";
        assertEquals("ad-1", adjust.getAdid());
    }

    @Test
    public void oneLinkIsMadeAndAnErrorClearsIt() {
        AppsFlyerManager.INSTANCE.setAppInviteOneLink("AbCd");
        // The one-link id becomes the path and the channel goes to af_channel. Each JSON field is
        // appended as a query parameter in its order, as the expected URL shows.
        AppsFlyerManager.INSTANCE.createOneLinkUrl(app, "wa", "go.hero.example", "{\"ref\":\"u1\",\"lv\":3,\"vip\":true}");
        assertEquals("https://go.hero.example/AbCd?pid=af_app_invites&af_channel=wa&ref=u1&lv=3&vip=true",
                AppsFlyerManager.INSTANCE.getOneLinkUrl());
        // With an empty one-link id, the stored URL is reset to empty.
        AppsFlyerManager.INSTANCE.setAppInviteOneLink("");
        AppsFlyerManager.INSTANCE.createOneLinkUrl(app, "wa", "go.hero.example", "{}");
        assertEquals("", AppsFlyerManager.INSTANCE.getOneLinkUrl());
    }

    @Test
    public void logEventIsRetriedOnceOnlyForListedCodes() {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        // Codes 10, 40, 41 and 50 must give one retry, so two logged events, and 20 must give a
        // single event.
        for (int code : new int[]{10, 40, 41, 50, 20}) {
            lib.loggedEvents.clear();
            lib.nextErrorCode = code;
            AppsFlyerManager.INSTANCE.logEvent(app, "spin", "{\"bet\":1}");
            assertEquals("code " + code, code == 20 ? 1 : 2, lib.loggedEvents.size());
        }
    }

    @Test
    public void deepLinkResultAndInvitesArePassedOn() {
        AppsFlyerManager.INSTANCE.logInvite(app, "wa", "{\"ref\":\"u1\"}");
        assertTrue(ShareInviteHelper.loggedInvites.contains("wa"));
        DeepLinkResult result = new DeepLinkResult("FOUND", Collections.singletonMap("deep_link_value", "lobby"));
        // Fires the listener the manager registered on the AppsFlyer instance; the manager must
        // keep the result's toString text.
        AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(result);
        assertEquals(result.toString(), AppsFlyerManager.INSTANCE.getDeepLinkResult());
    }
}
