/*
 * Holds one key/value pair that Gson fills for onEventObject. @Keep preserves its fields for that
 * reflection.
 */
package com.syvirex.games.adjust

import androidx.annotation.Keep

@Keep
data class EventModel(var key: String = "", var value: String = "")
