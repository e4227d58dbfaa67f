/*
 * Plays a looping video from a Uri onto a SurfaceView with MediaPlayer and reports preparation and
 * errors to a PlaybackListener. Preparation starts asynchronously in the constructor, so play()
 * and stop() coordinate through two flags. startRequested records the caller's wish and prepared
 * records whether the player can start now. The player is released when the owner's lifecycle
 * reaches ON_DESTROY. The surface is attached whenever the holder creates or changes it.
 */
package com.garsavex.sdk.internal.video

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.garsavex.sdk.internal.Clock
import com.garsavex.sdk.internal.VideoPlayer
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class VideoPlayerImpl(
    context: Context,
    uri: Uri,
    clock: Clock,
    surfaceView: SurfaceView,
    owner: LifecycleOwner,
    listener: PlaybackListener
) : VideoPlayer {

    private val mediaPlayer: MediaPlayer
    private val lifecycleObserver: LifecycleObserver
    private var startRequested = false
    private var prepared = false

    init {
        mediaPlayer = MediaPlayer().apply {
            // startTime is the base from which both listener callbacks measure elapsed time.
            val startTime = clock.now()
            isLooping = true
            setDataSource(context, uri)
            setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)

            prepareAsync()

            setOnPreparedListener {
                prepared = true
                // A play() call made before preparation finished takes effect here.
                if (startRequested) {
                    it.start()
                }
                listener.onPrepared(clock.elapsedSince(startTime))
            }
            setOnErrorListener { mp, what, extra ->
                listener.onError(clock.elapsedSince(startTime), what, extra)
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call any completion listener.
                return@setOnErrorListener false
            }
        }

        lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Cleared so that later play() or stop() calls do not start or stop the released
                // player.
                prepared = false
                mediaPlayer.release()
            }
        }
        owner.lifecycle.addObserver(lifecycleObserver)

        surfaceView.holder.addCallback(object : SurfaceHolder.Callback2 {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mediaPlayer.setSurface(holder.surface)
            }

            override fun surfaceRedrawNeeded(holder: SurfaceHolder) { }

            override fun surfaceCreated(holder: SurfaceHolder) {
                mediaPlayer.setSurface(holder.surface)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) { }
        })
    }

    override fun stop() {
        if (startRequested && prepared) {
            mediaPlayer.stop()
            // A stopped player must be prepared again before a later play() can start it.
            prepared = false
            mediaPlayer.prepareAsync()
        }
        startRequested = false
    }

    override fun play() {
        // Before preparation only the flag is set, and the prepared callback then starts playback.
        if (prepared) {
            mediaPlayer.start()
        }
        startRequested = true
    }

    interface PlaybackListener {

        fun onPrepared(timestamp: Long)

        fun onError(timestamp: Long, what: Int, extra: Int)
    }
}
