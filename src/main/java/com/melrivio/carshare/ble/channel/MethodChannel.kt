/*
 * Turns a named binary channel into JSON method calls: incoming bytes become a MethodCall for the
 * handler, whose Result sends the reply back. Outgoing calls are encoded and sent without a reply
 * callback. The tests reuse encode and decode to speak the same format.
 */
package com.melrivio.carshare.ble.channel

import com.melrivio.carshare.ble.messaging.BinaryMessenger
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * Method calls over a [BinaryMessenger], coded as JSON: a call is {"method": .., "args": ..}, a
 * success reply is [value].
 */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    interface Result {

        fun success(value: Any?)
    }

    fun setMethodCallHandler(handler: ((MethodCall, Result) -> Unit)?) {
        messenger.setMessageHandler(name, handler?.let {
            object : BinaryMessenger.BinaryMessageHandler {
                override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
                    val call = JSONObject(decode(message))
                    // A JSON null args value becomes Kotlin null, and so does a call with no args
                    // key, since opt returns null for it.
                    it(MethodCall(call.getString("method"), call.opt("args").takeIf { args -> args != JSONObject.NULL }),
                        object : Result {
                            override fun success(value: Any?) {
                                // The value is wrapped in a one-element array, so success(5)
                                // replies [5] and a null or unwrappable value replies [null].
                                reply.reply(encode(JSONArray().put(JSONObject.wrap(value) ?: JSONObject.NULL)))
                            }
                        })
                }
            }
        })
    }

    fun invokeMethod(method: String, arguments: Any?) {
        messenger.send(name, encode(JSONObject().put("method", method).put("args", JSONObject.wrap(arguments) ?: JSONObject.NULL)))
    }

    companion object {
        fun encode(json: Any): ByteBuffer = ByteBuffer.wrap(json.toString().toByteArray())

        /**
         * A null buffer decodes to the text null.
         */
        fun decode(message: ByteBuffer?): String = message?.let { Charsets.UTF_8.decode(it).toString() } ?: "null"
    }
}
