/*
 * Wraps the AppsFlyer SDK in a singleton. initSdk registers the deep-link and conversion
 * listeners, starts the SDK and begins fetching the Google advertising id. Results that arrive
 * through callbacks are saved in SPUtils under the Config keys: conversion data, the deep-link
 * result, the OneLink URL and the advertising id. The matching getters read them back and yield ""
 * until a callback has written. JSON strings from callers are parsed with Gson into maps for
 * links, invites and events.
 */
package com.syvirex.games.appsflyer

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.ads.identifier.AdvertisingIdInfo
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.blankj.utilcode.util.SPUtils
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AppsFlyerManager {
    lateinit var mApp: Application
    /**
     * Receives the conversion data as a JSON string. It is lateinit, so reading it before
     * setAFListener throws.
     */
    lateinit var afListener: AppsFlyerManagerListener
    fun setAFListener(listener: AppsFlyerManagerListener) {
        afListener = listener
    }

    fun initSdk(context: Context) {
        // The deep-link listener is subscribed before start, which is when the SDK begins
        // reporting the launch's link.
        AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkListener)
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, context)
        AppsFlyerLib.getInstance().start(context)

        initGAId(context)
    }

    fun getConversionData(): String {
        return SPUtils.getInstance().getString(Config.APPSFLYER_CONVERSION_DATA, "")
    }

    /**
     * The invite template id set here is used by the generator that createOneLinkUrl builds, so it
     * is set first.
     */
    fun setAppInviteOneLink(id: String) {
        AppsFlyerLib.getInstance().setAppInviteOneLink(id)
    }

    /**
     * The link arrives asynchronously in APPSFLYER_ONE_LINK_URL, so getOneLinkUrl returns "" or
     * the previous link until the response. For example, paramsJson {"deep_link_value":"abc"} adds
     * one parameter.
     */
    fun createOneLinkUrl(
        context: Context,
        channel: String,
        brandDomain: String,
        paramsJson: String
    ) {
        val linkGenerator: LinkGenerator = ShareInviteHelper.generateInviteUrl(
            context
        )

        linkGenerator.channel = channel

        val gson = Gson()
        // Read as strings, so numbers and booleans keep their JSON text.
        val map: Map<String, String?> = gson.fromJson(
            paramsJson,
            object : TypeToken<Map<String, String?>>() {}.type
        )

        // A JSON null value is passed to addParameter as null.
        for (key in map.keys) {
            linkGenerator.addParameter(key, map[key])
        }

        linkGenerator.brandDomain = brandDomain

        linkGenerator.generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(s: String) {
                SPUtils.getInstance().put(Config.APPSFLYER_ONE_LINK_URL, s)
            }

            override fun onResponseError(s: String) {
                // An error clears the stored link, so a stale URL is not returned after a failed
                // request.
                SPUtils.getInstance().put(Config.APPSFLYER_ONE_LINK_URL, "")
            }
        })
    }

    fun getOneLinkUrl(): String {
        return SPUtils.getInstance().getString(Config.APPSFLYER_ONE_LINK_URL, "")
    }

    fun logInvite(context: Context, channel: String, paramsJson: String) {
        val gson = Gson()
        // Values typed as Any come out of Gson with JSON numbers as Double, so 5 becomes 5.0 in
        // the invite map.
        val map: Map<String, Any> = gson.fromJson(
            paramsJson,
            object : TypeToken<Map<String, Any>>() {}.type
        )

        ShareInviteHelper.logInvite(context, channel, map)
    }

    fun getDeepLinkResult(): String {
        return SPUtils.getInstance().getString(Config.APPSFLYER_DEEPLINK_RESULT, "")
    }

    /**
     * Two independent lookups both write APPSFLYER_GAID, and whichever finishes last decides the
     * stored id.
     */
    fun initGAId(context: Context) {
        Thread(Runnable {
            try {
                val gaid: String =
                    com.syvirex.games.core.utils.AdvertisingIdClient.getGoogleAdId(context)
                // Any exception is swallowed, leaving the stored id unchanged.
                SPUtils.getInstance().put(Config.APPSFLYER_GAID, gaid)
            } catch (e: Exception) {
            }
        }).start()

        if (androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
            val future: ListenableFuture<AdvertisingIdInfo> =
                androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
            // directExecutor runs the callback on whichever thread completes the future.
            Futures.addCallback(
                future,
                object : FutureCallback<AdvertisingIdInfo?> {
                    override fun onSuccess(adInfo: AdvertisingIdInfo?) {
                        Log.e("AppsFlyer", "adInfo:" + adInfo)
                        // A null result stores "", overwriting an id the thread may already have
                        // saved.
                        SPUtils.getInstance().put(Config.APPSFLYER_GAID, adInfo?.id ?: "")
                    }

                    override fun onFailure(t: Throwable) {
                        // On failure nothing is written, so the thread's value, if any, stays.
                        Log.e("AppsFlyer", "Failed to connect to Advertising ID provider.")
                    }
                },
                MoreExecutors.directExecutor()
            )
        } else {
            Log.e("AppsFlyer", "Advertising Id Provider Not Available")
        }
    }

    fun getGAId(): String {
        return SPUtils.getInstance().getString(Config.APPSFLYER_GAID, "");
    }

    fun setCustomerUserId(id: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(id)
    }

    fun setAndroidId(id: String) {
        AppsFlyerLib.getInstance().setAndroidIdData(id)
    }

    fun getAFId(context: Context): String {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    }

    fun getAttributionId(context: Context): String {
        return AppsFlyerLib.getInstance().getAttributionId(context)
    }

    /**
     * eventValueJson is parsed like logInvite's map, with numbers becoming Double.
     */
    fun logEvent(context: Context, eventName: String, eventValueJson: String) {
        val gson = Gson()
        val map: Map<String, Any> = gson.fromJson(
            eventValueJson,
            object : TypeToken<Map<String, Any>>() {}.type
        )

        AppsFlyerLib.getInstance()
            .logEvent(context, eventName, map, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Log.i("AFEvent:", "$eventName Success")
                }

                override fun onError(code: Int, msg: String) {
                    Log.i("AFEvent:", "$eventName Error, Code=$code  msg=$msg")

                    // Retry once without a listener for these error codes
                    if (code == 10 ||
                        code == 50 ||
                        code == 40 ||
                        code == 41
                    ) {
                        // This retry has no listener, so its outcome is not logged and it cannot
                        // trigger another retry.
                        AppsFlyerLib.getInstance().logEvent(context, eventName, map)
                    }
                }
            })
    }

    /**
     * AppsFlyer 回调
     */
    private val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
        // The map is serialized to JSON three times here. A null map becomes the text "null" in
        // the log, the listener and the cache.
        override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>?) {
            Log.i("AppsFlyer", Gson().toJson(conversionDataMap));
            // afListener must be set by now; the data is passed on before it is cached.
            afListener.onAppsFlyer(Gson().toJson(conversionDataMap))
            // The cache is written only after the listener returns, so an exception there leaves
            // the old data stored.
            SPUtils.getInstance().put(Config.APPSFLYER_CONVERSION_DATA, Gson().toJson(conversionDataMap));
        }

        // Failures are ignored and leave the cached conversion data unchanged.
        override fun onConversionDataFail(s: String?) {}
        override fun onAppOpenAttribution(map: Map<String?, String?>?) {}
        override fun onAttributionFailure(s: String?) {}
    }

    /**
     * Each deep-link result overwrites the stored text, which is its toString form.
     */
    private val deepLinkListener =
        DeepLinkListener { deepLinkResult -> SPUtils.getInstance().put(Config.APPSFLYER_DEEPLINK_RESULT, deepLinkResult.toString()) }
}
