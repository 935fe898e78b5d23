package com.syvirex.games;

import static com.syvirex.games.AppTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adjust.sdk.Adjust;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.syvirex.games.appsflyer.AppsFlyerManager;
import com.syvirex.games.interactive.public_name_AppActivity;
import com.syvirex.games.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void firstPageFinishedSendsTheNativeInitDataOnce() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling onPageFinished by hand stands in for the first page finishing. The init script
        // has quotes escaped inside it, which is why the "ft" check below is written with
        // backslashes.
        client.onPageFinished(web, AppTest.GAME_URL);
        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:sendMessageToWeb({") && sent.endsWith("});"));
        assertTrue(sent, sent.contains("\\\"ft\\\":\\\"android\\\""));
        // A second page finish must send nothing more, so the last loaded URL stays "about:blank".
        web.loadUrl("about:blank");
        client.onPageFinished(web, "about:blank");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bridgeClosesTheWebTracksAdjustAndIgnoresTheRest() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        public_name_AppActivity bridge = (public_name_AppActivity) shadowOf(webView(activity)).getJavascriptInterface("AndroidApp");
        // trackedEvents is a static list, so the size is taken first and later checks are made
        // relative to it.
        int tracked = Adjust.trackedEvents.size();
        // Neither an empty message nor an unknown type such as "share" adds an Adjust event.
        bridge.sendMessageToCocos("");
        bridge.sendMessageToCocos("{\"type\":\"share\",\"value\":\"x\"}");
        assertEquals(tracked, Adjust.trackedEvents.size());
        bridge.sendMessageToCocos("{\"type\":\"adjust\",\"value\":\"lv5tok\"}");
        assertEquals("lv5tok", Adjust.trackedEvents.get(tracked).eventToken);
        // Giving the shadow back history lets the close request be counted through
        // getGoBackInvocations.
        shadowOf(webView(activity)).setCanGoBack(true);
        bridge.sendMessageToCocos("h5_closeWeb");
        // Runs work queued on the main looper before the goBack count is read.
        Device.idle();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
    }

    @Test
    public void conversionDataSendsTheInviteCodeAndIsCached() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        Map<String, Object> data = new HashMap<>();
        data.put("invite_code", "INV42");
        // The conversion listener is the one the activity passed to AppsFlyerLib.init, so this
        // stands in for the service answering.
        AppsFlyerLib.getInstance().conversionListener.onConversionDataSuccess(data);
        Device.idle();
        String sent = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:sendMessageToWeb(") && sent.endsWith(");"));
        // The substring cuts after the first '(' and drops the trailing ");". For example,
        // "javascript:sendMessageToWeb({...});" leaves "{...}".
        JSONObject message = JSON.parseObject(sent.substring(sent.indexOf('(') + 1, sent.length() - 2));
        assertEquals("invite_code", message.getString("key"));
        assertEquals("INV42", message.getString("value"));
        assertEquals("{\"invite_code\":\"INV42\"}", AppsFlyerManager.INSTANCE.getConversionData());
    }

    @Test
    public void linksOpenOutsideOrStayInTheWebView() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each pair holds the clicked link and the data URI expected on the started intent.
        // Without the Facebook app installed, the Facebook profile link is sent to the login page
        // instead.
        String[][] outside = {{"https://line.me/R/ti/p/x", "https://line.me/R/ti/p/x"}, {"tel:123", "tel:123"},
                {"https://m.facebook.com/hero", "https://www.facebook.com/login/"}};
        for (String[] link : outside) {
            assertTrue(client.shouldOverrideUrlLoading(web, request(link[0])));
            assertEquals(Uri.parse(link[1]), shadowOf(activity).getNextStartedActivity().getData());
        }
        // Once com.facebook.katana is installed, the same link is handed on unchanged.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        client.shouldOverrideUrlLoading(web, request("https://m.facebook.com/hero"));
        assertEquals(Uri.parse("https://m.facebook.com/hero"), shadowOf(activity).getNextStartedActivity().getData());

        // A link on the game's own domain returns false and stays in the WebView, so no activity
        // is started.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://games.example/lobby")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // onCreateWindow gets a Message whose obj is a WebViewTransport. Returning true and
        // filling the transport with a WebView is what accepts the popup.
        Message popup = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = web.new WebViewTransport();
        popup.obj = transport;
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, popup));
        assertNotNull(transport.getWebView());

        // An apk download is passed on as an ACTION_VIEW intent on its URL.
        shadowOf(web).getDownloadListener().onDownloadStart("https://games.example/hero.apk", "", "", "", 1);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://games.example/hero.apk"), download.getData());
    }

    @Test
    public void openWebGameHomePageTakesBase64OrPlainUrls() throws Exception {
        public_name_AppActivity activity = Device.launch(null).get();
        WebView web = webView(activity);
        // An empty argument loads nothing.
        activity.public_name_openWebGameHomePage("", 0);
        assertNull(shadowOf(web).getLastLoadedUrl());

        String home = "https://games.example/home?device_id=D1&advertstring_id=AD7";
        // With 0, the Base64 text is decoded, loaded and stored under B_URL. The page finish that
        // follows injects a message holding the advertstring_id value AD7.
        activity.public_name_openWebGameHomePage(Base64.encodeToString(home.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), 0);
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        assertEquals(home, PreferencesUtils.getString("B_URL"));
        shadowOf(web).getWebViewClient().onPageFinished(web, home);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("AD7"));

        String plain = "https://games.example/home?channel_id=C3";
        // With 1 and a plain URL, the URL is loaded as given and stored under URL instead.
        activity.public_name_openWebGameHomePage(plain, 1);
        assertEquals(plain, shadowOf(web).getLastLoadedUrl());
        assertEquals(plain, PreferencesUtils.getString("URL"));
    }

    /**
     * Builds a stub request where only the URL varies. It is a main-frame GET with a gesture, no
     * redirect and no headers.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
