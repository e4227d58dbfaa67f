/*
 * Hands each message's arg1 to the listener on the main thread, because the handler is bound to
 * the main looper.
 */
package com.melrivio.carshare.ble.volume

import android.os.Handler
import android.os.Looper
import android.os.Message

class VolumeButtonHandler(private val buttonsHandler: VolumeButtonsListener) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(message: Message) {
        buttonsHandler.onVolumeButton(message.arg1)
    }
}
