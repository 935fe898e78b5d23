/*
 * Holds app-wide settings in one singleton: fixed identifiers, URLs, input-type codes, download
 * event codes and screen-orientation codes, plus mutable strings and helpers that build paths in
 * the app's internal files directory. Most mutable fields start with a default and their setters
 * ignore empty strings. Once set, they can be replaced but never cleared back to empty. The path
 * helpers call public_name_App.getInstance(), so that instance must be available before they run.
 */
package com.syvirex.games.config

import android.text.TextUtils
import com.syvirex.games.interactive.public_name_App
import com.syvirex.games.model.ApkVersion
import java.io.File

object Config {

    const val DEBUG = false

    /**
     * The setter keeps the current value when given an empty string, so this default stays until a
     * non-empty URL is assigned.
     */
    var errorUrl = "https://api/incoming/message/WEBHOOK_KEY_PLACEHOLDER"
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var errorGroup = "2183"
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    /**
     * Unlike the fields around it, this has a plain setter, so an empty string can be stored here.
     */
    var isAlreadyShowTips: String = "0"

    /**
     * The same non-empty guard applies here: assigning "" does nothing and the previous value
     * remains.
     */
    var userInfo: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var action: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var errorStr: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var errorMessage: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var loadingImageUrl: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var loadingVrticalUrl: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var loadingProgressBarUrl: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }

    var loadingProgressBarType: String = ""
      set(value) {
          if (!TextUtils.isEmpty(value)) {
              field = value
          }
      }
    /**
     * Kept as a string like the other loading settings, so anyone reading it must parse it
     * themselves.
     */
    var loadingDuration: String = ""
      set(value){
          if (!TextUtils.isEmpty(value)){
              field = value
          }
      }
    const val ACTIVITY_FULL = "activity_full"

    const val APP_ID = "com.sydalin.app1.zdemo"
    const val FB_APP_ID = "YOUR_FB_APP_ID"
    const val APP_NAME = "DemoGame"
    const val A_URL = "https://demo-game.example?sid=1984_0&uid=XY000a&hideTopDownload=true&nativeWebType"
    const val B_URL = "https://demo-game.example?sid=1984_0&uid=XY000a&hideTopDownload=true&nativeWebType"
    const val CHANNEL_ID = "197112001"
    const val AGENT_ID = 1971


    // SHU MEI
    const val SHU_MEI_APP_ID = "YOUR_SHU_MEI_APP_ID"

    const val CHECK_NOTIFICATION = "0"

    const val PERM_LOCATION = "perm_location"
    const val PRIVACY = "privacy"

    // 平台名称
    const val PLATFORM = "pro"

    /**
     * The input-type codes are distinct ints from 1 to 4 and must stay unique for comparisons to
     * work.
     */
    const val INPUT_TYPE_TEXT = 1
    const val INPUT_TYPE_NUMBER = 2
    const val INPUT_TYPE_PASSWORD = 3
    const val INPUT_TYPE_NUMBER_DECIMAL = 4

    /**
     * 下载安装包开始
     */
    const val DOWNLOAD_APK_START = "1001"

    /**
     * 下载安装包成功
     */
    const val DOWNLOAD_APK_SUCCESS = "1002"

    /**
     * 下载安装包失败
     */
    const val DOWNLOAD_APK_FAIL = "1003"

    /**
     * 屏幕方向-横
     */
    const val SCREEN_ORIENTATION_LANDSCAPE = 1

    /**
     * 屏幕方向-竖
     */
    const val SCREEN_ORIENTATION_PORTRAIT = 2

    /**
     * 屏幕方向-跟随传感器
     */
    const val SCREEN_ORIENTATION_SENSOR = 0


    const val BUILD_TIME = "25062315"

    const val REQUEST_CODE_WEB = 256


    /**
     * 获取 apk 文件名称
     */
    fun getApkName(version: ApkVersion): String {
        // The name depends only on max_version, so max_version 12 gives "app_v12.apk". Two
        // ApkVersion objects with the same max_version map to the same file.
        return "app_v${version.max_version}.apk"
    }

    /**
     * 获取apk存储全路径
     */
    fun getApkPath(version: ApkVersion): String {
        // Joins the internal files directory and getApkName with the platform separator, giving
        // "<filesDir>/app_v12.apk" for the example above. No file or directory is created or
        // checked.
        return public_name_App.getInstance().filesDir.path + File.separator + getApkName(version)
    }

    /**
     * 获取 Files 目录
     */
    fun getFilesDir(): String {
        return public_name_App.getInstance().filesDir.path
    }

    fun getLogPath(): String {
        // The log file name is fixed, so every call returns the same path inside the files
        // directory.
        return "${public_name_App.getInstance().filesDir.path}${File.separator}Log.log"
    }
}
