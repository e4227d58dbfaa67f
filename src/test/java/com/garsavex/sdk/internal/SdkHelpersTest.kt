/*
 * Tests the SDK's helpers under Robolectric: the document-number JSON adapter in both directions,
 * the Android permission wrapper from check through request to lifecycle-bound result delivery,
 * and the looping video player against a shadow MediaPlayer. The permission and video tests share
 * a LifecycleOwner that starts resumed. Each test destroys it at the end to check that work tied
 * to it stops.
 */
package com.garsavex.sdk.internal

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.garsavex.sdk.internal.permission.AndroidPermissions
import com.garsavex.sdk.internal.video.VideoPlayerImpl
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SdkHelpersTest {

    /**
     * JUnit builds a fresh test instance per test method, so each test starts with its own owner
     * already at RESUMED.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
        override fun getLifecycle() = registry
    }

    /**
     * Parses a JSON string with a new adapter reading from an okio buffer.
     */
    private fun read(json: String) = DocumentNumberJsonAdapter().fromJson(JsonReader.of(Buffer().writeUtf8(json)))

    @Test
    fun documentNumberJson() {
        // Unknown keys such as x are skipped rather than rejected.
        assertEquals(AadhaarInputRequest.Payload.DocumentNumber("AB12"), read("{\"x\":1,\"documentNumber\":\"AB12\"}"))
        val buffer = Buffer()
        DocumentNumberJsonAdapter().toJson(JsonWriter.of(buffer), AadhaarInputRequest.Payload.DocumentNumber("AB12"))
        // Serialising writes only the documentNumber field.
        assertEquals("{\"documentNumber\":\"AB12\"}", buffer.readUtf8())
        // A JSON null literal reads as null instead of throwing.
        assertNull(read("null"))
        for (json in listOf("{}", "{\"documentNumber\":null}")) {
            // Keeps the exception message, or null if nothing is thrown, so a missing and a null
            // documentNumber must both fail with this message.
            val message = try { read(json); null } catch (e: JsonDataException) { e.message }
            assertEquals("The following properties were null: documentNumber (at path $)", message)
        }
    }

    @Test
    fun runtimePermissions() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val permissions = AndroidPermissions(activity)
        // Robolectric starts with no permissions granted, so the check fails until the shadow
        // application grants CAMERA.
        assertFalse(permissions.hasPermission(Permission.CAMERA))
        shadowOf(activity.application).grantPermissions(Permission.CAMERA.manifestName())
        assertTrue(permissions.hasPermission(Permission.CAMERA))

        // The request must carry code 7 and the manifest names in list order.
        permissions.requestPermissions(7, listOf(Permission.CAMERA, Permission.MICROPHONE))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(7, request.requestCode)
        assertEquals(listOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), request.requestedPermissions.toList())

        val results = ArrayList<List<PermissionResult>>()
        permissions.addListener(owner.lifecycle, object : Permissions.Listener {
            override fun onPermissionResult(requestCode: Int, results: List<PermissionResult>) {
                // The parameter named results shadows the field, hence the qualified this.
                this@SdkHelpersTest.results.add(results)
            }
        })
        // Names pair with grant results by index: CAMERA with GRANTED, unknown with DENIED,
        // RECORD_AUDIO with nothing. Only CAMERA true is expected, so the other two names yield no
        // entries.
        val names = arrayOf("android.permission.CAMERA", "unknown", "android.permission.RECORD_AUDIO")
        permissions.dispatchPermissionResult(7, names, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        assertEquals(listOf(listOf(PermissionResult(Permission.CAMERA, true))), this.results)
        // After destroy the listener must not be called, so a repeated dispatch leaves one
        // recorded batch.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        permissions.dispatchPermissionResult(7, names, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        assertEquals(1, this.results.size)
    }

    /**
     * Filled by the listener in runtimePermissions.
     */
    private val results = ArrayList<List<PermissionResult>>()

    @Test
    fun loopingVideo() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("file:///guide.mp4")
        // Registers the file URI with a 1000 ms duration and a 200 ms preparation delay, so
        // preparing ends only after the looper advances 200 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(1000, 200))
        var player: ShadowMediaPlayer? = null
        var mediaPlayer: MediaPlayer? = null
        // Captures the player VideoPlayerImpl creates and its shadow, so both are set once the
        // constructor returns.
        ShadowMediaPlayer.setCreateListener { created, shadow -> mediaPlayer = created; player = shadow }
        val events = ArrayList<String>()
        val video = VideoPlayerImpl(context, uri, Clock(), SurfaceView(context), owner, object : VideoPlayerImpl.PlaybackListener {
            override fun onPrepared(timestamp: Long) { events.add("prepared $timestamp") }
            override fun onError(timestamp: Long, what: Int, extra: Int) { events.add("error $timestamp $what $extra") }
        })
        // With EMULATE, a call made in a wrong state surfaces as an error event. The single
        // prepared event therefore shows that stop before play, and each later call, are valid.
        player!!.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        video.stop()
        video.play()
        // Advancing 200 ms finishes preparation, and the expected timestamp 200 equals the time
        // idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("prepared 200"), events)
        assertEquals(State.STARTED, player!!.state)
        assertTrue(mediaPlayer!!.isLooping)
        video.stop()
        // Stopping is expected to leave the player preparing again, so the next play starts after
        // another 200 ms.
        assertEquals(State.PREPARING, player!!.state)
        video.play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(State.STARTED, player!!.state)

        // After two 200 ms idles the clock reads 400, the timestamp the error event carries, with
        // what 1 and extra -1004 passed through unchanged.
        player!!.invokeErrorListener(1, -1004)
        assertEquals("error 400 1 -1004", events.last())
        // Destroying the owner is expected to release the player, moving the shadow to END.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertEquals(State.END, player!!.state)
    }
}
