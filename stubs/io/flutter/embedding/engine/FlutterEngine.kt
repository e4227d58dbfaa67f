// Stand-in for the UI engine (Flutter's FlutterEngine). It runs no UI code: its
// dartExecutor.binaryMessenger is the app's side of the channels, joined to `ui`, the side that
// examples and tests drive in place of the UI code. A send on one side reaches the handler set for
// that channel on the other, and the reply comes back.
package io.flutter.embedding.engine

import com.melrivio.carshare.ble.messaging.BinaryMessenger
import java.nio.ByteBuffer

class FlutterEngine {
    private val app = Side()
    val ui: BinaryMessenger = Side().also { it.peer = app; app.peer = it }
    val dartExecutor = DartExecutor(app)

    class DartExecutor(val binaryMessenger: BinaryMessenger)

    private class Side : BinaryMessenger {
        lateinit var peer: Side
        val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()

        override fun send(channel: String, byteBuffer: ByteBuffer?) = send(channel, byteBuffer, null)

        override fun send(channel: String, byteBuffer: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            val handler = peer.handlers[channel] ?: return callback?.reply(null) ?: Unit
            handler.onMessage(byteBuffer, object : BinaryMessenger.BinaryReply {
                override fun reply(reply: ByteBuffer?) {
                    callback?.reply(reply)
                }
            })
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }
}
