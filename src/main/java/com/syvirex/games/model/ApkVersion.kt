/*
 * Holds a single max_version string, empty when constructed without one.
 */
package com.syvirex.games.model

data class ApkVersion(var max_version: String = "")
