/*
 * Wraps Firebase Analytics and Messaging in a singleton that keeps a Context. initSdk must run
 * first: it stores the context, creates the analytics instance and starts an asynchronous fetch of
 * the app instance ID. SPUtils saves that ID, and getAppInstanceId reads it back later. Events
 * arrive as JSON strings and are converted to Bundles.
 */
package com.syvirex.games.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syvirex.games.utils.CustomLogUtil

/**
 * Description: firebase 工具类
 */
@SuppressLint("StaticFieldLeak")
object FirebaseManager {
    /**
     * Because this is lateinit, any method that uses it before initSdk has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var logger: FirebaseAnalytics

    fun initSdk(context: Context) {
        mContext = context
        logger = FirebaseAnalytics.getInstance(mContext)
        initAppInstanceId()
    }

    private fun getLogger(): FirebaseAnalytics {
        // Recreates the analytics instance if it is missing, but this still needs mContext to have
        // been set.
        if (!::logger.isInitialized) {
            logger = FirebaseAnalytics.getInstance(mContext)
        }
        return logger
    }

    fun initAppInstanceId() {
        val logger = FirebaseAnalytics.getInstance(mContext)
        // Only success is handled. On failure, the stored ID keeps whatever value it had before.
        logger.appInstanceId.addOnSuccessListener(::onAppInstanceIdSuccess)
    }

    private fun onAppInstanceIdSuccess(appInstanceId: String) {
        //存入 SP，格式：String
        SPUtils.getInstance().put("firebase_App_InstanceId", appInstanceId)
    }

    fun getAppInstanceId() :String {
        // Returns "" until a fetch has succeeded. After that, the saved ID persists across runs.
        return SPUtils.getInstance().getString("firebase_App_InstanceId", "")
    }

    fun getFirebaseInstanceId() :String {
        return FirebaseAnalytics.getInstance(mContext).firebaseInstanceId
    }

    fun setUserId(id: String) {
        getLogger().setUserId(id)
    }

    fun setUserProperty(key: String, value: String) {
        getLogger().setUserProperty(key, value)
    }

    fun logEvent(event: String, paramsStr: String) {
        val gson = Gson()
        // Gson parses untyped JSON numbers as Double, so {"level":3} becomes putDouble("level",
        // 3.0). Nested objects and booleans fall into the else branch and are stored as their
        // toString text.
        val map: Map<String, Any> = gson.fromJson(paramsStr, object : TypeToken<Map<String, Any>>() {}.type)
        val bundle = Bundle()
        map.forEach {
            when (it.value) {
                is Int -> bundle.putInt(it.key, it.value as Int)
                is Long -> bundle.putLong(it.key, it.value as Long)
                is Double -> bundle.putDouble(it.key, it.value as Double)
                is String -> bundle.putString(it.key, it.value as String)
                else -> bundle.putString(it.key, it.value.toString())
            }
        }
        getLogger().logEvent(event, bundle)
    }

    fun getFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onFcmTokenComplete)
    }

    // Get new FCM registration token
    private fun onFcmTokenComplete(task: Task<String>) {
        // A failed task is dropped silently. On success, the token is only logged, not stored.
        if (!task.isSuccessful) {
            return
        }
        val token = task.result
        CustomLogUtil.d("api---", "主动获得当前设备的token:$token")
    }

    fun fcmMessageReceived(listener: FcmMessageListener) {
        MyFirebaseMessagingService.setMessageListener(listener)
    }
}
