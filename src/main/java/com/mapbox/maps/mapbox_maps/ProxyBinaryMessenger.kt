/*
 * Forwards every send and handler registration to the wrapped messenger under the suffixed channel
 * name. Handlers and sends made through proxies with the same suffix therefore meet on one
 * channel.
 */
package com.mapbox.maps.mapbox_maps

import com.melrivio.carshare.ble.messaging.BinaryMessenger

import java.nio.ByteBuffer

/**
 * A [BinaryMessenger] that appends a suffix to the channel name of every call.
 */
class ProxyBinaryMessenger(private val messenger: BinaryMessenger, private val nameSuffix: String) : BinaryMessenger {

    /**
     * For example "events" with suffix "/2" becomes "events/2".
     */
    private fun appendSuffix(channel: String) = channel + nameSuffix

    override fun send(channel: String, byteBuffer: ByteBuffer?) {
        messenger.send(appendSuffix(channel), byteBuffer)
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        messenger.setMessageHandler(appendSuffix(channel), handler)
    }

    override fun send(channel: String, byteBuffer: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        messenger.send(appendSuffix(channel), byteBuffer, callback)
    }
}
