/*
 * Tests how MainActivity handles push payloads over the notification method channel. A payload in
 * the launch intent is saved and returned when the UI side calls getSavedNotificationPayload. A
 * later intent is forwarded to the UI as a method call. The helpers build intents carrying the
 * push bundle and read the JSON reply, which comes wrapped in a one-element array.
 */
package com.melrivio.app.one_app

import android.content.Intent
import android.os.Bundle
import com.batch.android.Batch
import com.melrivio.carshare.ble.channel.MethodChannel
import com.melrivio.carshare.ble.messaging.BinaryMessenger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val channel = "plugins.flutter.io/flutter_melrivio_notification"

    private fun pushIntent(type: String?, params: String?) =
        Intent().putExtra("batchPushPayload", Bundle().apply { putString("notification_type", type); putString("params", params) })

    /**
     * Sends a call with only a method key and returns element 0 of the reply array, read from
     * replyText after send returns.
     */
    private fun savedPayload(intent: Intent): Any {
        val ui = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().engine.ui
        ui.send(channel, MethodChannel.encode(JSONObject().put("method", "getSavedNotificationPayload")), object : BinaryMessenger.BinaryReply {
            override fun reply(reply: ByteBuffer?) {
                replyText = MethodChannel.decode(reply)
            }
        })
        return JSONArray(replyText).get(0)
    }

    private var replyText: String? = null

    @Test
    fun savedPayloadReachesUi() {
        // Whitespace in params disappears on the way back, so params are expected to be parsed and
        // written out again as compact JSON.
        val payload = savedPayload(pushIntent("push-radar-vehicle-found", "{ \"a\" : 1 }")) as JSONObject
        assertEquals("push-radar-vehicle-found", payload.getString("notification_type"))
        assertEquals("{\"a\":1}", payload.getString("params"))
    }

    @Test
    fun payloadRules() {
        // No push bundle, or an empty notification type, yields JSON null instead of a payload.
        assertSame(JSONObject.NULL, savedPayload(Intent()))
        assertSame(JSONObject.NULL, savedPayload(pushIntent("", "{}")))
        // Params that are not JSON are dropped while the notification type is kept.
        val payload = savedPayload(pushIntent("push-radar-request-expired", "not json")) as JSONObject
        assertEquals("push-radar-request-expired", payload.getString("notification_type"))
        assertEquals(false, payload.has("params"))
    }

    @Test
    fun vehicleFoundPushIsForwarded() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup()
        val received = ArrayList<JSONObject>()
        controller.get().engine.ui.setMessageHandler(channel, object : BinaryMessenger.BinaryMessageHandler {
            override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
                received.add(JSONObject(MethodChannel.decode(message)))
            }
        })
        // An expired-request push with null params is not forwarded.
        controller.newIntent(pushIntent("push-radar-request-expired", null))
        assertEquals(0, received.size)

        val intent = pushIntent("push-radar-vehicle-found", "{\"id\":7}")
        controller.newIntent(intent)
        // The new intent must also reach Batch, and the vehicle-found push arrives as one call
        // named after its type, with params inside args.
        assertSame(intent, Batch.lastIntent)
        assertEquals("push-radar-vehicle-found", received.single().getString("method"))
        assertEquals("{\"id\":7}", received.single().getJSONObject("args").getString("params"))
    }
}
