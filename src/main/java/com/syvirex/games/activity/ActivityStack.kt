/*
 * Keeps one process-wide list of open activities that lifecycle callbacks add to and remove from,
 * so exitApp can call finish on every listed activity at once.
 */
package com.syvirex.games.activity

import android.app.Activity

/**
 * The activities that are open, in the order they were created.
 */
class ActivityStack private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun exitApp() {
        // Iterates over a copy so the loop is unaffected if removeActivity changes the list while
        // it runs.
        for (activity in ArrayList(activities)) {
            activity.finish()
        }
        activities.clear()
    }

    companion object {
        private val instance = ActivityStack()

        fun getInstance(): ActivityStack = instance
    }
}
