// Stand-in for the push SDK (Batch): it sends nothing, it keeps what it is given.
package com.batch.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class Config(val apiKey: String)

class BatchNotificationPayload(val pushBundle: Bundle?)

fun interface ChannelIdInterceptor {
    fun getChannelId(payload: BatchNotificationPayload, deducedChannelId: String?): String?
}

class BatchNotificationChannelsManager {
    var interceptor: ChannelIdInterceptor? = null
        private set

    fun setChannelIdInterceptor(interceptor: ChannelIdInterceptor) {
        this.interceptor = interceptor
    }
}

object Batch {
    var configuration: Config? = null
        private set
    var lastIntent: Intent? = null
        private set

    fun setConfig(config: Config) {
        configuration = config
    }

    /**
     * Ignores the activity and only keeps the intent, unlike the SDK, which processes the new
     * intent for that activity.
     */
    fun onNewIntent(activity: Activity, intent: Intent) {
        lastIntent = intent
    }

    object Push {
        private val channelsManager = BatchNotificationChannelsManager()

        fun getChannelsManager() = channelsManager
    }
}
