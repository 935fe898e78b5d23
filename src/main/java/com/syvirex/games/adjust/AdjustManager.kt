/*
 * Wraps the Adjust SDK in one singleton. initSdk configures the SDK and starts it, and it is the
 * only place Adjust.onCreate is called, so it is meant to run before the other calls. onResume and
 * onPause pass the activity lifecycle through, and the onEvent variants each build an AdjustEvent
 * and track it. Attribution changes and the Google ad id arrive in SDK callbacks and are saved to
 * SPUtils storage. getAttribution and getAdid ask the SDK directly instead.
 */
package com.syvirex.games.adjust

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustLinkResolution
import com.adjust.sdk.LogLevel
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AdjustManager {

    fun initSdk(app: Application, platform: String) {
        val config = AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        // Returning true lets the SDK open a deferred deep link itself.
        config.setOnDeeplinkResponseListener { _ -> true }
        config.setOnAttributionChangedListener { attribution: AdjustAttribution ->
            Log.i("adjust_attribution", attribution.toString())
            // Each change overwrites the stored text, and getAttribution does not read this key
            // back.
            SPUtils.getInstance().put("ADJUST_Attribution", attribution.toString())
        }
        config.setNeedsCost(true)
        config.setSendInBackground(true)
        config.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(config)
    }

    fun appWillOpenUrl(data: Uri, context: Context) {
        Adjust.appWillOpenUrl(data, context)
    }

    fun resolveLink(
        url: String,
        data: Array<String>,
        context: Context
    ) {
        // The link resolved from url and data is handed to the same appWillOpenUrl path that
        // direct opens use.
        AdjustLinkResolution.resolveLink(
            url,
            data
        ) { resolvedLink: Uri ->
            Adjust.appWillOpenUrl(resolvedLink, context)
        }
    }

    fun getAttribution(): String{
        Log.i("adjust_get_attribution", Adjust.getAttribution()?.toString() ?: "")
        // Calls the SDK a second time rather than reusing the logged value, so the two can differ
        // if attribution changes in between. Both are "" until the SDK has an attribution.
        return Adjust.getAttribution()?.toString() ?: ""
    }

    fun getAdid(): String {
        // "" until the SDK has received its device id.
        return Adjust.getAdid() ?: ""
    }

    /**
     * The id comes back asynchronously and nothing returns it. Callers read "adjust_gp_adid"
     * later. An empty id leaves any earlier stored value in place.
     */
    fun getGPAdid(context: Context) {
        Adjust.getGoogleAdId(context
        ) { gpid ->
            if (!TextUtils.isEmpty(gpid)) {
                SPUtils.getInstance().put("adjust_gp_adid", gpid)
            }
        }
    }

    fun onResume() {
        Adjust.onResume()
    }

    fun onPause() {
        Adjust.onPause()
    }

    fun onEvent(eventID: String) {
        val event = AdjustEvent(eventID)
        Adjust.trackEvent(event)
    }

    fun onEventId(eventID: String, callbackId: String) {
        val event = AdjustEvent(eventID)
        event.setCallbackId(callbackId)
        Adjust.trackEvent(event)
    }

    fun onEventRevenue(eventID: String, revenue: String, currency: String) {
        val event = AdjustEvent(eventID)
        // The revenue is parsed from text, for example "0.99" becomes 0.99. A non-numeric string
        // throws before anything is tracked.
        event.setRevenue(revenue.toDouble(), currency)
        Adjust.trackEvent(event)
    }

    fun onEventRevenueOrderId(
        eventID: String,
        revenue: String,
        currency: String,
        orderId: String
    ) {
        val event = AdjustEvent(eventID)
        event.setRevenue(revenue.toDouble(), currency)
        event.setOrderId(orderId)
        Adjust.trackEvent(event)
    }

    /**
     * jsonArray is expected to look like [{"key":"level","value":"5"}]. Each entry becomes a
     * partner parameter.
     */
    fun onEventObject(eventID: String, jsonArray: String) {
        val gson = Gson()
        val parameters = gson.fromJson<List<EventModel>>(
            jsonArray, object : TypeToken<List<EventModel>>() {}.type
        )
        val event = AdjustEvent(eventID)
        for ((key, value) in parameters) {
            // A missing key falls back to EventModel's "" default and is skipped, while its value
            // is passed on unchanged.
            if (TextUtils.isEmpty(key)) continue
            event.addPartnerParameter(key, value)
        }
        Adjust.trackEvent(event)
    }
}
