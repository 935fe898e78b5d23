/*
 * Receives the conversion data JSON that AppsFlyerManager forwards when the SDK reports it.
 */
package com.syvirex.games.appsflyer

interface AppsFlyerManagerListener {
    fun onAppsFlyer(appsFlyerData: String)
}
