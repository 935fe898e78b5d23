/*
 * Hosts a full-screen WebView that shows a web game portal and links it to attribution and
 * analytics SDKs. onCreate binds the views, records any deep-link URI, configures the WebView and
 * registers a connectivity receiver. The game URL is loaded, and the splash layout dismissed, in
 * one of three ways: a tap on the splash, a network callback while nothing is loaded yet, or a
 * successful status request. URLs opened through public_name_openWebGameHomePage leave identifier
 * query parameters in fields. On the first finished page load, addParameter merges these with SDK
 * fallbacks and pushes them to the page. The page calls back through the AndroidApp JavaScript
 * interface, and AppsFlyer callbacks forward invite codes to it.
 */
package com.syvirex.games.interactive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvirex.games.adjust.AdjustManager;
import com.syvirex.games.appsflyer.AppsFlyerManager;
import com.syvirex.games.appsflyer.AppsFlyerManagerListener;
import com.syvirex.games.bean.InteractionMessageBean;
import com.syvirex.games.config.Config;
import com.syvirex.games.config.NetConstant;
import com.syvirex.games.firebase.FirebaseManager;
import com.syvirex.games.model.BaseModel;
import com.syvirex.games.model.HorseClipBagInfoBean;
import com.syvirex.games.naticode.BuildConfig;
import com.syvirex.games.naticode.R;
import com.syvirex.games.netUtils.NetWorkHelper;
import com.syvirex.games.netUtils.nethelper.MyObsever;
import com.syvirex.games.utils.CustomLogUtil;
import com.syvirex.games.utils.NetworkChangeReceiver;
import com.syvirex.games.utils.PreferencesUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class public_name_AppActivity extends Activity implements AppsFlyerManagerListener {
    /**
     * Main game view, shared by every load path and by both JavaScript bridges (page-to-native and
     * native-to-page).
     */
    WebView webview;
    /**
     * ANDROID_ID read in onCreate, used as the fallback device identifier when no URL supplied
     * device_id.
     */
    String deviceID = "";
    boolean isNet = false;
    /**
     * Set before a status request starts and cleared in both of its callbacks, so getStatus drops
     * calls while one is in flight.
     */
    boolean isBusy = false;
    /**
     * Never reset in the shown code, so addParameter runs once per activity instance, on the first
     * onPageFinished only.
     */
    boolean pageFinished = false;
    /**
     * Query-parameter values captured by public_name_openWebGameHomePage; while a value is empty,
     * addParameter uses its SDK or build-config fallback instead.
     */
    String device_id = "";
    String application_id = "";
    String channel_id = "";
    String afId = "";
    String invite_code = "";

    /**
     * Same capture rule as the fields above, for the Firebase instance ID and advertising ID
     * parameters.
     */
    String firebase_instantiate_id = "";
    String advertstring_id = "";

    RelativeLayout rlView;
    ImageView ivLogo;
    TextView tvReload;
    /**
     * Registered in initWebState and unregistered in onDestroy; the two calls must stay paired.
     */
    NetworkChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app);
        webview = findViewById(R.id.web_view);
        rlView = findViewById(R.id.rl_view);
        ivLogo = findViewById(R.id.iv_logo);
        tvReload = findViewById(R.id.tv_reload);

        // Preferences must be initialised before getStatus or public_name_openWebGameHomePage read
        // or write the URL and B_URL keys.
        PreferencesUtils.initPreferences(this);

        // 获取androidId
        deviceID = Settings.Secure.getString(public_name_App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Registers this activity so onAppsFlyer receives attribution messages and can forward
        // invite codes to the page.
        AppsFlyerManager.INSTANCE.setAFListener(this);

        // Handles a launch deep link; onNewIntent repeats this for intents delivered to an already
        // running instance.
        getAdjustData(getIntent());

        AdjustManager.INSTANCE.getGPAdid(this);

        // Settings and clients are installed before any load; initWebState registers the receiver
        // whose callback may trigger the first load.
        initWebview();
        initWebState();

        // Tapping the splash loads the game directly, which is how the user retries after a failed
        // status request shows the reload text.
        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBUrl();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, deep links arriving at a running instance would bypass Adjust.
        getAdjustData(intent);
    }

    /**
     * Persists a non-empty intent data URI under "adjust_data" and passes it to Adjust; intents
     * without data are ignored.
     */
    private void getAdjustData(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            Log.i("adjust_data", uri.toString());
            SPUtils.getInstance().put("adjust_data", uri.toString());
            AdjustManager.INSTANCE.appWillOpenUrl(uri, getApplicationContext());
        }
    }

    /**
     * Returns true only when the notification manager exists and the API level is 24 or higher;
     * below 24 it reports false whatever the real setting is.
     */
    private boolean isNotificationPermissionEnabled() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        }
        return false;
    }

    /**
     * The positive button opens this app's system details settings page, identified by a package
     * URI; cancel just dismisses the dialog.
     */
    private void showNotificationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("hint");
        builder.setMessage("You need to turn on notification permission to receive notifications. Do you want to go to settings?");
        builder.setPositiveButton("set up", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        builder.setNegativeButton("cancel", null);
        builder.show();
    }

    private void openBUrl() {
        // Loads the fixed portal URL, then hides the splash with a 500 ms fade from opaque to
        // transparent; visibility becomes GONE before the animation starts.
        webview.loadUrl("https://play-portal.example?sid=1984_0&uid=MB932j&hideTopDownload=true&nativeWebType");
        rlView.setVisibility(View.GONE);
        AlphaAnimation alphaAnimationDismiss = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationDismiss.setDuration(500);
        rlView.startAnimation(alphaAnimationDismiss);
    }


    private void initWebState() {
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // Connectivity changes are delivered through a dynamically registered receiver rather than
        // a manifest entry.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
        // 设置网络状态变更状态
        receiver.setCallBackNetWork(new NetworkChangeReceiver.CallBackNetWork() {
            @Override
            public void callBack(String netWork) {
                CustomLogUtil.d("api---", "网络状态==========:" + netWork);
                // Opens the game only while nothing is loaded, so a later change keeps the user's page.
                if (netWork != null && !netWork.equals("当前无网络连接") && webview.getUrl() == null) {
                    openBUrl();
                }
            }
        });
    }

    /**
     * Maps Config orientation constants to sensor-driven ActivityInfo modes; any unknown value
     * falls back to sensor landscape, the same as the landscape case.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case Config.SCREEN_ORIENTATION_SENSOR:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); // 根据传感器自动旋转
                break;
            case Config.SCREEN_ORIENTATION_LANDSCAPE:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // 横向，根据传感器判断方向
                break;
            case Config.SCREEN_ORIENTATION_PORTRAIT:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // 竖向，根据传感器判断方向
                break;
            default:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
        }
    }

    /**
     * Builds a signed status request. The parameters are joined in the fixed order androidId,
     * packName, gaid, isNatural, ts, key. The MD5 of that string, in hexadecimal and uppercased,
     * becomes sign.
     */
    private void getStatus() {
        if (isBusy) {
            return;
        }
        isBusy = true;
        NetWorkHelper netWorkHelper = new NetWorkHelper(NetConstant.GET_BASE_URL());
        //参数列表
        Map<String, Object> params = new HashMap<>();
        params.put("androidId", deviceID);
        params.put("packName", "com.example.placeholder");
        params.put("gaid", AppsFlyerManager.INSTANCE.getGAId());
        params.put("isNatural", true);
        params.put("sign", "");
        // ts is Unix time in seconds, e.g. 1700000000123 ms becomes 1700000000; Integer.parseInt
        // throws NumberFormatException for any value above Integer.MAX_VALUE.
        params.put("ts", Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)));
        CustomLogUtil.d("api---", "params:" + params);

        //签名
        String values = "androidId=" + params.get("androidId") +
                "&packName=" + params.get("packName") +
                "&gaid=" + params.get("gaid") +
                "&isNatural=" + params.get("isNatural") +
                "&ts=" + params.get("ts") +
                "&key=" + "YOUR_SIGN_KEY";

        // Stays empty below API 26 or when MD5 is unavailable, so in those cases sign is sent as
        // an empty string.
        String signText = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(values.getBytes());
                // Signum 1 makes the digest bytes read as a non-negative number before hex
                // conversion.
                BigInteger number = new BigInteger(1, md5.digest());
                signText = number.toString(16);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        CustomLogUtil.d("api---", "sign:" + signText.toUpperCase());
        params.put("sign", signText.toUpperCase());

        netWorkHelper.getHorseClipBagInfo(params, new MyObsever<BaseModel<HorseClipBagInfoBean>>() {
            @Override
            protected void OnSuccess(BaseModel<HorseClipBagInfoBean> bean) {
                // Cleared first so a later getStatus call can proceed whatever this handler does
                // next.
                isBusy = false;
                CustomLogUtil.d("api---", "返回数据：" + JSON.toJSONString(bean));
                CustomLogUtil.d("api---", "已经存储的url -->" + PreferencesUtils.getString("B_URL"));
                // A previously saved B_URL takes precedence; otherwise the default portal URL is
                // loaded with the ANDROID_ID appended.
                if (!PreferencesUtils.getString("B_URL").isEmpty()) {
                    webview.loadUrl(PreferencesUtils.getString("B_URL"));
                } else {
                    CustomLogUtil.d("api---", "A_URL================:" + "https://play-portal.example?sid=1984_0&uid=MB932j&hideTopDownload=true&nativeWebType?device_id=" + deviceID);
                    webview.loadUrl("https://play-portal.example?sid=1984_0&uid=MB932j&hideTopDownload=true&nativeWebType?device_id=" + deviceID);

                }
                if (bean.getData() != null) {
                    HorseClipBagInfoBean horseClipBagInfoBean = bean.getData();
                    if (horseClipBagInfoBean.getStatus() != null) {

                        // Only status 1 with jClient 2 opens the server URL, decoded as Base64
                        // (type 0). That replaces the load above and saves the URL as B_URL for
                        // the next success.
                        if (horseClipBagInfoBean.getStatus() == 1) {
                            if (horseClipBagInfoBean.getjClient() != null) {
                                if (horseClipBagInfoBean.getjClient() == 2) {
                                    public_name_openWebGameHomePage(horseClipBagInfoBean.getUrl(), 0);

                                }
                            }
                        }
                    }
                }

                // The splash is dismissed after any successful response, whatever its status.
                rlView.setVisibility(View.GONE);
                AlphaAnimation alphaAnimationDismiss = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimationDismiss.setDuration(500);
                rlView.startAnimation(alphaAnimationDismiss);
            }

            @Override
            protected void OnFail(String msg, int code) {
                // Shows the splash and the reload text so the user can tap to retry through
                // openBUrl; isBusy is cleared so getStatus can run again.
                CustomLogUtil.d("api---", "fail:" + msg);
                rlView.setVisibility(View.VISIBLE);
                tvReload.setVisibility(View.VISIBLE);
                isBusy = false;
            }
        });
    }

    /**
     * 打开webview
     *
     * @param url
     * @param type 0 base64 1 正常 url
     */
    public void public_name_openWebGameHomePage(String url, int type) {
        // Empty or null URLs are ignored. The raw argument is saved under URL before decoding, and
        // the loaded URL is saved under B_URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PreferencesUtils.put("URL", url);
        CustomLogUtil.d("api---", "cocos传过来的:" + url);

        if (type == 0) {
            // Type 0 means the argument is Base64 text; the decoded bytes become a String in the
            // platform default charset, and malformed Base64 makes Base64.decode throw
            // IllegalArgumentException.
            url = new String(Base64.decode(url.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        }

        webview.loadUrl(url);
        PreferencesUtils.put("B_URL", url);

        Uri uri = Uri.parse(url);

        // Each identifier is copied only when its name occurs anywhere in the URL text. The test
        // is a substring match, so "device_id" inside a value also counts.
        if (url.contains("device_id")) {
            device_id = uri.getQueryParameter("device_id");
        }
        if (url.contains("application_id")) {
            application_id = uri.getQueryParameter("application_id");
        }
        if (url.contains("channel_id")) {
            channel_id = uri.getQueryParameter("channel_id");
        }
        if (url.contains("afId")) {
            afId = uri.getQueryParameter("afId");
        }
        if (url.contains("invite_code")) {
            invite_code = uri.getQueryParameter("invite_code");
        }
        if (url.contains("firebase_instantiate_id")) {
            firebase_instantiate_id = uri.getQueryParameter("firebase_instantiate_id");
        }
        if (url.contains("advertstring_id")) {
            advertstring_id = uri.getQueryParameter("advertstring_id");
        }
    }


    /**
     * 判断字符串中是否包含 ?
     *
     * @param text
     */
    private boolean containsQuestionMark(String text) {
        return text.contains("?");
    }

    /**
     * Sets only SYSTEM_UI_FLAG_FULLSCREEN, replacing any other visibility flags on the decor view,
     * so the status bar is hidden.
     */
    public void visibleSystemUi() {
        View decorView = getWindow().getDecorView();
        // 隐藏状态栏
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebview() {
        // Zoom, wide viewport and overview mode fit wide pages to the screen; LOAD_NO_CACHE
        // fetches every resource from the network, and DOM storage keeps page state.
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setUseWideViewPort(true); // 设置此属性，可以任意比例缩放。大视图模式
        webSettings.setBuiltInZoomControls(true); // 设置是否支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true); // 支持js
        // Together with setSupportMultipleWindows below, this routes window.open calls to
        // onCreateWindow in the chrome client.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        //支持webview加载文件
        webSettings.setAllowFileAccess(true);
        // File URLs may be loaded, but pages loaded from files cannot read other files or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSaveFormData(true);

        // Enables remote debugging for every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(true);


        // 设置支持JS通讯
        webview.addJavascriptInterface(this, "AndroidApp");

        // 设置页面加载完成与链接跳转处理
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                CustomLogUtil.d("api---", "onPageFinished===============" + url);
                super.onPageFinished(view, url);

                if (webview != null) {
                    // Re-enables network image loading after each finished load.
                    webSettings.setBlockNetworkImage(false);
                }
                // Later loads, including back navigation, skip the identifier push because the
                // flag stays set.
                if (!pageFinished) {
                    pageFinished = true;
                    addParameter();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // External sites go out as VIEW intents: LINE, Twitter and Instagram links always,
                // and m.facebook.com links too. If the Facebook app is missing, the Facebook login
                // page opens instead. Other http(s) links load in the WebView, and any other
                // scheme goes to the system. Returning true means the WebView does not load the
                // link itself.
                if (request != null) {
                    Uri uri = request.getUrl();
                    String scheme = uri.getScheme();
                    switch (scheme) {
                        case "http":
                        case "https":
                            if (request.getUrl().toString().startsWith("https://line.me") || request.getUrl().toString().startsWith("https://twitter.com") || request.getUrl().toString().startsWith("https://www.instagram.com")) {
                                JumpToExternalLink(request.getUrl());
                            } else if (request.getUrl().toString().startsWith("https://m.facebook.com")) {
                                CustomLogUtil.d("api---", "isFacebookAppInstalled()===============" + isFacebookAppInstalled());

                                if (isFacebookAppInstalled()) {
                                    JumpToExternalLink(request.getUrl());
                                } else {
                                    Uri parse = Uri.parse("https://www.facebook.com/login/");
                                    JumpToExternalLink(parse);
                                }

                            } else {
                                // The default client returns false, letting this WebView load
                                // ordinary http(s) pages itself.
                                return super.shouldOverrideUrlLoading(view, request);
                            }
                            break;
                        default:
                            JumpToExternalLink(request.getUrl());
                            break;
                    }
                }

                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // A new JavaScript-enabled child WebView is handed to the requesting page through
                // WebViewTransport; sendToTarget completes the handoff, and returning true reports
                // that a window was created.
                WebView childView = new WebView(public_name_AppActivity.this);
                childView.getSettings().setJavaScriptEnabled(true);

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView);
                resultMsg.sendToTarget();

                return true;
            }
        });

        // Downloads are never handled in the WebView; the download URL is given to the system as a
        // VIEW intent.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // 下载交给系统浏览器处理
            JumpToExternalLink(Uri.parse(url));
        });
    }

    private boolean isFacebookAppInstalled() {
        // Returns true when the com.facebook.katana package resolves; NameNotFoundException means
        // it is absent.
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // 调离系统浏览器
    private void JumpToExternalLink(Uri uri) {
        // The BROWSABLE category limits targets to activities that accept links. Any exception,
        // such as no matching activity, is swallowed, so an unhandled link does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {}
    }

    // 添加参数
    private void addParameter() {
        // Builds a data object in which each identifier prefers the value captured from the URL
        // over its fallback, and adds "ft" = "android". The data is serialised as a JSON string
        // inside an outer object that also carries "native_init". That outer object is passed to
        // the page's sendMessageToWeb.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        if (device_id.isEmpty()) {
            data.put(BaseToString(""), deviceID);
        } else data.put(BaseToString(""), device_id);

        if (application_id.isEmpty()) {
            data.put(BaseToString(""), BuildConfig.AGENT_ID);
        } else data.put(BaseToString(""), application_id);

        if (channel_id.isEmpty()) {
            data.put(BaseToString(""), BuildConfig.CHANNEL_ID);
        } else data.put(BaseToString(""), channel_id);

        if (afId.isEmpty()) {
            data.put(BaseToString(""), AppsFlyerManager.INSTANCE.getAFId(this));
        } else data.put(BaseToString(""), afId);

        data.put("ft", "android");

        // An invite code is added only when the URL or the AppsFlyer conversion data supplies a
        // non-empty one; otherwise the key is left out.
        if (invite_code.isEmpty()) {
            // Null conversion data parses to null, which the following null check handles.
            JSONObject conversionData = JSON.parseObject(AppsFlyerManager.INSTANCE.getConversionData());

            if (conversionData != null && conversionData.getString("invite_code") != null && !conversionData.getString("invite_code").isEmpty()) {

                CustomLogUtil.d("api---", "invite_code有数据:" + conversionData.getString("invite_code"));
                data.put(BaseToString(""), conversionData.getString("invite_code"));
            } else {
                CustomLogUtil.d("api---", "invite_code没有数据");
            }
        } else data.put(BaseToString(""), invite_code);

        if (firebase_instantiate_id.isEmpty()) {
            data.put(BaseToString(""), FirebaseManager.INSTANCE.getAppInstanceId());
        } else data.put(BaseToString(""), firebase_instantiate_id);

        if (advertstring_id.isEmpty()) {
            data.put(BaseToString(""), AppsFlyerManager.INSTANCE.getGAId());
        } else
            data.put(BaseToString(""), advertstring_id);

        jsonObject.put(BaseToString(""), "native_init");
        jsonObject.put(BaseToString(""), JSON.toJSONString(data));

        CustomLogUtil.d("api---", "请求参数：" + JSON.toJSONString(jsonObject));

        // The page must define a global sendMessageToWeb; the JSON is inserted as an object
        // literal directly in the javascript: URL.
        webview.loadUrl("javascript:sendMessageToWeb(" + jsonObject.toJSONString() + ");");
    }

    /**
     * Decodes Base64 text and reads the bytes as UTF-8; only UnsupportedEncodingException is
     * caught, returning an empty string.
     */
    public String BaseToString(String basecode) {
        try {
            byte[] bytes = Base64.decode(basecode, Base64.DEFAULT);
            String str = new String(bytes, "UTF-8");
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initWebState and runs before super so the receiver is
        // released while the activity is still valid.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; the activity finishes only when no history
        // remains.
        if (webview.canGoBack()) {
            webview.goBack();
        } else { // 点击返回时直接结束游戏
            finish();
        }
    }


    @Override
    public void onAppsFlyer(String message) {
        // The message is parsed on the calling thread; WebView calls must run on the UI thread, so
        // the page update is posted there.
        JSONObject jsonObject = JSON.parseObject(message);

        runOnUiThread(() -> {
            // 将 invite_code 同步给网页
            if (jsonObject != null && jsonObject.getString("invite_code") != null && !jsonObject.getString("invite_code").isEmpty()) {
                CustomLogUtil.d("api---", "invite_code:" + jsonObject.getString("invite_code"));

                // Sends {"key":"invite_code","value":...} to the page; a null, empty or missing
                // invite_code sends nothing.
                JSONObject updata = new JSONObject();
                updata.put("key", "invite_code");
                updata.put("value", jsonObject.getString("invite_code"));
                webview.loadUrl("javascript:sendMessageToWeb(" + JSON.toJSONString(updata) + ");");
            }
        });
    }

    @JavascriptInterface
    public void sendMessageToCocos(String message) {
        // JavascriptInterface methods run on a WebView background thread, hence runOnUiThread
        // before touching the WebView. "h5_closeWeb" steps back only when history exists. Other
        // messages are parsed as InteractionMessageBean, and only type "adjust" acts, forwarding
        // its value to Adjust as an event.
        CustomLogUtil.d("api---", "sendMessageToCocos====message==========:" + message);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (message.equals("h5_closeWeb") && webview != null) {
            runOnUiThread(() -> {
                if (webview.canGoBack()) {
                    webview.goBack();
                }
            });
        } else {
            // Malformed JSON makes the parser throw; a null result returns without action.
            InteractionMessageBean messageBean = JSON.parseObject(message, InteractionMessageBean.class);
            if (messageBean == null) return;

            if (messageBean.getType() != null && messageBean.getType().equals("adjust")) {
                CustomLogUtil.d("api---", "上传adjust事件:" + message);

                AdjustManager.INSTANCE.onEvent(messageBean.getValue());
            }
        }

    }
}
