/*
 * Holds an active media session in playing state with remote volume control, so volume key presses
 * arrive at onAdjustVolume. Each press is relayed as a message with the direction in arg1 to a
 * Messenger supplied by the start intent. Presses before onStartCommand sets the messenger are
 * dropped.
 */
package com.melrivio.carshare.ble.volume

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.VolumeProviderCompat

class PlaybackService : Service() {

    private var mediaSession: MediaSessionCompat? = null
    private var buttonsMessenger: Messenger? = null

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "PlayerService")
        // Position 0 and speed 0f. The state only marks the session as playing.
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 0f)
                .build()
        )

        // Relative control delivers only a direction. The maximum 100 and current 50 are never
        // updated here.
        val volumeProvider = object : VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_RELATIVE, 100, 50) {
            // Forwards the volume key direction to the buttons handler: 0 for negative, 1 for positive.
            override fun onAdjustVolume(direction: Int) {
                // A direction of 0 sends nothing.
                if (direction < 0) {
                    // The field is read once, so the null check and the send use the same
                    // messenger.
                    val messenger = buttonsMessenger
                    if (messenger != null) {
                        val message = Message.obtain()
                        message.arg1 = 0
                        messenger.send(message)
                    }
                } else if (direction > 0) {
                    val messenger = buttonsMessenger
                    if (messenger != null) {
                        val message = Message.obtain()
                        message.arg1 = 1
                        messenger.send(message)
                    }
                }
            }
        }
        mediaSession?.setPlaybackToRemote(volumeProvider)
        mediaSession?.isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaSession?.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The typed getParcelable overload exists from API 33; older versions cast the result. A
        // missing intent, extras or extra throws through the !! operators. Each start replaces the
        // messenger.
        buttonsMessenger = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent!!.extras!!.getParcelable("BROADCAST_VOLUME_BUTTONS", Messenger::class.java)!!
        } else {
            intent!!.extras!!.getParcelable<Parcelable>("BROADCAST_VOLUME_BUTTONS")!! as Messenger
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
