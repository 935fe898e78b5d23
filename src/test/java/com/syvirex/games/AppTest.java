/*
 * Robolectric tests that drive the launcher activity through Device. They cover SDK start-up and
 * activity tracking, and loading the game URL when a network appears or the splash is tapped. They
 * also cover deep links being stored and passed to Adjust, back navigation, orientation and
 * fullscreen. They read public fields on the SDK classes, such as started and resumed, to see what
 * the app called.
 */
package com.syvirex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvirex.games.firebase.FirebaseManager;
import com.syvirex.games.interactive.public_name_App;
import com.syvirex.games.interactive.public_name_AppActivity;
import com.syvirex.games.naticode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The URL the app is expected to load first; tests compare it with the web view's last loaded
     * URL.
     */
    static final String GAME_URL = "https://play-portal.example?sid=1984_0&uid=MB932j&hideTopDownload=true&nativeWebType";

    static WebView webView(public_name_AppActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    @Test
    public void startInitsTheSdksAndFollowsTheActivities() throws Exception {
        ActivityController<public_name_AppActivity> controller = Device.launch(null);
        public_name_App app = public_name_App.getInstance();
        // assertSame shows that getInstance returns the very Application Robolectric created from
        // the manifest.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(AppsFlyerLib.getInstance().started);
        assertEquals(FirebaseAnalytics.getInstance(app).getAppInstanceId().getResult(),
                FirebaseManager.INSTANCE.getAppInstanceId());
        assertEquals(Adjust.getAttribution().toString(), SPUtils.getInstance().getString("ADJUST_Attribution"));
        assertTrue(Adjust.resumed);
        // Pausing the activity must reach Adjust, so resumed flips back to false.
        controller.pause();
        assertFalse(Adjust.resumed);
        assertTrue(app.isMainProcess());
        // exitApp on the app must leave the launched activity finishing.
        app.exitApp();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void networkUpLoadsTheGameAndHidesTheSplash() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        // Before any network broadcast, the splash view stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_view).getVisibility());
        Device.network("WIFI");
        assertEquals(GAME_URL, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_view).getVisibility());
        // Loads another page; the second network change below must not reload the game URL over
        // it.
        webView(activity).loadUrl("https://play-portal.example/table/7");
        Device.network("MOBILE");
        assertEquals("https://play-portal.example/table/7", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkNothingLoadsUntilTheSplashIsTapped() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        // A null type name sets no active network before the broadcast, and the web view must stay
        // unloaded.
        Device.network(null);
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        View splash = activity.findViewById(R.id.rl_view);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Tapping the splash loads the game URL even without a network, and hides the splash.
        splash.performClick();
        assertEquals(GAME_URL, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void deepLinksAreKeptAndHandedToAdjust() throws Exception {
        ActivityController<public_name_AppActivity> controller =
                Device.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hero://open?from=ad")));
        assertEquals("hero://open?from=ad", SPUtils.getInstance().getString("adjust_data"));
        // newIntent delivers a second link to the running activity. The stored value is replaced,
        // and that link is the last URL Adjust saw.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hero://open?from=mail")));
        assertEquals("hero://open?from=mail", SPUtils.getInstance().getString("adjust_data"));
        assertEquals(Uri.parse("hero://open?from=mail"), Adjust.openedUrls.get(Adjust.openedUrls.size() - 1));
    }

    @Test
    public void backGoesBackInTheWebViewElseFinishes() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        // With history available, back calls goBack once and the activity keeps running. Without
        // history, back finishes the activity.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orientationAndFullscreen() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        // Pairs of a setOrientation argument and the requested orientation expected from it; 5 is
        // expected to give sensor landscape, as 1 does.
        int[][] cases = {{0, ActivityInfo.SCREEN_ORIENTATION_SENSOR}, {1, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE},
                {2, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT}, {5, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE}};
        for (int[] c : cases) {
            activity.setOrientation(c[0]);
            assertEquals(c[1], activity.getRequestedOrientation());
        }
        // visibleSystemUi must set the fullscreen flag; the mask ignores the other system UI
        // flags.
        activity.visibleSystemUi();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
