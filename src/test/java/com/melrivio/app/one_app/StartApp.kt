/*
 * Runs MainActivity once with a launch intent carrying a vehicle-found push, then acts as the UI
 * side. It asks for the saved payload and prints the reply. It then delivers a second intent so
 * the forwarded push reaches the printing handler.
 */
package com.melrivio.app.one_app

import android.content.Intent
import android.os.Bundle
import com.melrivio.carshare.ble.channel.MethodChannel
import com.melrivio.carshare.ble.messaging.BinaryMessenger
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

/**
 * The app's start: `mvn -q test -Dtest=StartApp` runs MainActivity with a sample push payload and
 * prints what the UI side receives.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun run() {
        val payload = Bundle().apply {
            putString("notification_type", "push-radar-vehicle-found")
            putString("params", "{ \"vehicleId\" : 42 }")
        }
        val intent = Intent().putExtra("batchPushPayload", payload)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val ui = controller.get().engine.ui
        val channel = "plugins.flutter.io/flutter_melrivio_notification"

        // The handler must be registered before the new intent arrives, or the forwarded call
        // prints nothing; it never replies.
        ui.setMessageHandler(channel, object : BinaryMessenger.BinaryMessageHandler {
            override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
                println("UI side received: " + MethodChannel.decode(message))
            }
        })
        val call = JSONObject().put("method", "getSavedNotificationPayload")
        ui.send(channel, MethodChannel.encode(call), object : BinaryMessenger.BinaryReply {
            override fun reply(reply: ByteBuffer?) {
                println("UI side got reply: " + MethodChannel.decode(reply))
            }
        })
        // A copy of the launch intent serves as the new intent, carrying the same push bundle.
        controller.newIntent(Intent(intent))
    }
}
