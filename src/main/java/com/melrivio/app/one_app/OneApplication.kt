/*
 * Sets the Batch API key on both the SDK and the Flutter plugin at startup, then calls plugin
 * setup last. On Android O and later it also registers a high-importance "Radars" notification
 * channel and a channel-id interceptor that reads each push's type.
 */
package com.melrivio.app.one_app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.batch.android.Batch
import com.batch.android.Config
import com.batch.batch_flutter.BatchFlutterPlugin
import io.flutter.app.FlutterApplication

class OneApplication : FlutterApplication() {
    private val radarChannelId = "RADAR_CHANNEL"
    private val notificationTypeKey = "notification_type"
    private val vehicleFoundValue = "push-radar-vehicle-found"
    private val requestExpiredValue = "push-radar-request-expired"
    
    override fun onCreate() {
        super.onCreate()
        Batch.setConfig(
            Config("YOUR_BATCH_API_KEY")
        )
        BatchFlutterPlugin.getConfiguration(this).setAPIKey("YOUR_BATCH_API_KEY")

        // NotificationChannel exists only from API 26, so older devices skip the channel and the
        // interceptor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val radarsChannel = NotificationChannel(
                    radarChannelId,
                    "Radars",
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = ""
            }
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(radarsChannel)

            Batch.Push.getChannelsManager().setChannelIdInterceptor { payload, channelId ->
                val type = payload.pushBundle?.getString(notificationTypeKey)
                return@setChannelIdInterceptor when (type) {
                    vehicleFoundValue -> channelId
                    requestExpiredValue -> channelId
                    else -> channelId
                }
            }
        }

        BatchFlutterPlugin.setup(this)
    }

}
