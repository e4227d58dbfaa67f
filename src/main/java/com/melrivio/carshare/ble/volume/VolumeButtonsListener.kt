package com.melrivio.carshare.ble.volume

interface VolumeButtonsListener {

    /** 0 for volume down, 1 for volume up. */
    fun onVolumeButton(direction: Int)
}
