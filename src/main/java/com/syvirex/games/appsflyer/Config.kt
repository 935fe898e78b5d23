/*
 * Holds the SPUtils keys under which AppsFlyerManager caches callback results so its getters can
 * read them back.
 */
package com.syvirex.games.appsflyer

object Config {
    const val APPSFLYER_DEEPLINK_RESULT: String = "appsflyer_deeplink_result"
    const val APPSFLYER_GAID: String = "appsflyer_gaid"
    const val APPSFLYER_CONVERSION_DATA: String = "appsflyer_conversion_data"
    const val APPSFLYER_ONE_LINK_URL: String = "appsflyer_one_link_url"
}
