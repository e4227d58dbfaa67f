/*
 * Checks the application's startup. Robolectric builds OneApplication from the manifest, which
 * must configure Batch push and the Flutter plugin with the same API key and create a
 * high-importance RADAR_CHANNEL notification channel.
 */
package com.melrivio.app.one_app

import android.app.NotificationManager
import android.os.Bundle
import com.batch.android.Batch
import com.batch.android.BatchNotificationPayload
import com.batch.batch_flutter.BatchFlutterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OneApplicationTest {

    @Test
    fun startConfiguresPushAndRadarChannel() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is OneApplication)
        assertEquals("YOUR_BATCH_API_KEY", Batch.configuration?.apiKey)
        assertEquals("YOUR_BATCH_API_KEY", BatchFlutterPlugin.setUpWithKey)

        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("RADAR_CHANNEL")
        assertEquals("Radars", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        val payload = BatchNotificationPayload(Bundle().apply { putString("notification_type", "push-radar-vehicle-found") })
        // For a vehicle-found payload the channel interceptor is expected to return the channel id
        // it was given, unchanged.
        assertEquals("deduced", Batch.Push.getChannelsManager().interceptor!!.getChannelId(payload, "deduced"))
    }
}
