package com.melrivio.carshare.ble.messaging

import java.nio.ByteBuffer

/**
 * Sends binary messages on named channels and takes the handlers for incoming ones.
 */
interface BinaryMessenger {

    fun send(channel: String, byteBuffer: ByteBuffer?)

    fun send(channel: String, byteBuffer: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    interface BinaryMessageHandler {

        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    interface BinaryReply {

        fun reply(reply: ByteBuffer?)
    }
}
