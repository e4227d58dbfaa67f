/*
 * Starts PlaybackService under Robolectric with a Messenger to a VolumeButtonHandler in its start
 * intent. The test then plays the system's part by sending volume adjustments straight to the
 * framework session's callback stub. The listener's presses are checked after each main-looper
 * drain, both while the service runs and after it is destroyed.
 */
package com.melrivio.carshare.ble.volume

import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Looper
import android.os.Messenger
import android.support.v4.media.session.MediaSessionCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    /**
     * Reads a private field by reflection; if the field is renamed, this throws
     * NoSuchFieldException.
     */
    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    @Test
    fun volumeKeysReachListener() {
        val presses = ArrayList<Int>()
        val listener = object : VolumeButtonsListener {
            override fun onVolumeButton(direction: Int) {
                // Each press must be delivered on the main thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                presses.add(direction)
            }
        }
        val intent = Intent().putExtra("BROADCAST_VOLUME_BUTTONS", Messenger(VolumeButtonHandler(listener)))
        // startCommand(0, 1) means no flags and start id 1.
        val controller = Robolectric.buildService(PlaybackService::class.java, intent).create().startCommand(0, 1)
        // Robolectric has no media session service: the framework session's callback stub takes
        // each adjustment as the system hands it over.
        val session = field(controller.get(), "mediaSession") as MediaSessionCompat
        val callback = field(session.mediaSession, "mCbStub") as MediaSession.CallbackStub
        for (direction in listOf(AudioManager.ADJUST_LOWER, AudioManager.ADJUST_SAME, AudioManager.ADJUST_RAISE)) {
            callback.onAdjustVolume("android", 0, 1000, direction)
            // Runs the queued messages so the handler has delivered before the next adjustment.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The three adjustments (lower, same, raise) are expected to give two presses, 0 then 1.
        assertEquals(listOf(0, 1), presses)

        // A released session takes no more adjustments.
        controller.destroy()
        callback.onAdjustVolume("android", 0, 1000, AudioManager.ADJUST_LOWER)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 1), presses)
    }
}
