/*
 * Tests two map bridge helpers under Robolectric. One is a proxy messenger that adds a suffix to
 * channel names in both directions. The other is toValue, which turns JSON text, numbers,
 * booleans, arrays and lists into style values. A recording handler decodes each message as UTF-8
 * and answers ok, so both delivery and replies can be checked.
 */
package com.mapbox.maps.mapbox_maps

import com.mapbox.bindgen.Value
import com.melrivio.carshare.ble.messaging.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.nio.ByteBuffer
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MapHelpersTest {

    private fun handler(received: MutableList<String>) = object : BinaryMessenger.BinaryMessageHandler {
        override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
            // message is taken as non-null; every send in this test carries bytes.
            received.add(Charsets.UTF_8.decode(message!!).toString())
            reply.reply(ByteBuffer.wrap("ok".toByteArray()))
        }
    }

    private fun bytes(text: String) = ByteBuffer.wrap(text.toByteArray())

    @Test
    fun proxyAppendsSuffix() {
        val engine = io.flutter.embedding.engine.FlutterEngine()
        val proxy = ProxyBinaryMessenger(engine.dartExecutor.binaryMessenger, "/3")
        val atProxy = ArrayList<String>()
        // Registering at map through the proxy listens on map/3, so only the suffixed send arrives
        // and the plain one is ignored.
        proxy.setMessageHandler("map", handler(atProxy))
        engine.ui.send("map", bytes("plain"))
        engine.ui.send("map/3", bytes("suffixed"))
        assertEquals(listOf("suffixed"), atProxy)

        val atUi = ArrayList<String>()
        engine.ui.setMessageHandler("map/3", handler(atUi))
        // Sending on map through the proxy reaches the map/3 handler, and its ok reply comes back
        // through this callback.
        proxy.send("map", bytes("call"), object : BinaryMessenger.BinaryReply {
            override fun reply(reply: ByteBuffer?) {
                replyText = Charsets.UTF_8.decode(reply!!).toString()
            }
        })
        proxy.send("map", bytes("event"))
        assertEquals(listOf("call", "event"), atUi)
        assertEquals("ok", replyText)
    }

    /**
     * Set by the reply callback in proxyAppendsSuffix.
     */
    private var replyText: String? = null

    @Test
    fun styleValues() {
        // A numeric string becomes a double, while other strings stay strings.
        assertEquals(Value.valueOf(12.0), "12".toValue())
        assertEquals(Value.valueOf("abc"), "abc".toValue())
        // JSON object and array text is parsed, with whole numbers kept as longs.
        assertEquals("{a=[1, 2]}", "{\"a\":[1,2]}".toValue().toString())
        assertEquals(Value(listOf(Value(1L), Value.valueOf("x"))), "[1,\"x\"]".toValue())
        // Int widens to Long and Float to Double; primitive and object arrays become lists of
        // converted elements, and null list entries stay null.
        assertEquals(Value(5L), 5.toValue())
        assertEquals(Value(5L), 5L.toValue())
        assertEquals(Value(1.5), 1.5.toValue())
        assertEquals(Value(true), true.toValue())
        assertEquals(Value(listOf(Value(1L), Value(2L))), intArrayOf(1, 2).toValue())
        assertEquals(Value(listOf(Value(1L), Value(2L))), longArrayOf(1, 2).toValue())
        assertEquals(Value(listOf(Value(true))), booleanArrayOf(true).toValue())
        assertEquals(Value(listOf(Value(0.5))), doubleArrayOf(0.5).toValue())
        assertEquals(Value(listOf(Value(0.5))), floatArrayOf(0.5f).toValue())
        assertEquals(Value(listOf(Value.valueOf("a"), Value(2L))), arrayOf("a", 2).toValue())
        assertEquals(Value(listOf(Value.valueOf("a"), null)), listOf("a", null).toValue())

        // An unsupported type falls back to a string value and logs exactly one message under
        // StyleController.
        assertEquals(Value.valueOf(""), Date().toValue())
        assertEquals("Can not map value, type is not supported: java.util.Date", ShadowLog.getLogsForTag("StyleController").single().msg)
    }
}
