/*
 * Carries push payloads from Android to Dart. The reader turns the push bundle stored on an intent
 * into a map of type and params, and it feeds two routes. Dart pulls the payload of the activity's
 * current intent with a channel call. onNewIntent pushes the payload to Dart only when its type
 * marks a found vehicle. The channel is set in configureFlutterEngine, so it must run before
 * onNewIntent can send a matching payload.
 */
package com.melrivio.app.one_app

import android.content.Intent
import com.batch.android.Batch
import com.melrivio.carshare.ble.channel.MethodCall
import com.melrivio.carshare.ble.channel.MethodChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers the method channel on the engine passed to configureFlutterEngine. Dart reads saved payloads through it and
 * receives vehicle-found pushes on it.
 */
class MainActivity : FlutterActivity() {
    private lateinit var channel: MethodChannel
    private val notificationTypeKey = "notification_type"
    private val paramsKey = "params"
    private val vehicleFoundValue = "push-radar-vehicle-found"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        channel = MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                "plugins.flutter.io/flutter_melrivio_notification"
        ).apply {
            setMethodCallHandler { call, result ->
                handleMethodCall(call, result)
            }
        }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Only "getSavedNotificationPayload" is answered. Any other method name leaves result
        // uncalled.
        when (call.method) {
            "getSavedNotificationPayload" -> result.success(extractNotificationPayload(intent))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Batch sees every new intent, whether or not it turns out to be a vehicle-found push.
        Batch.onNewIntent(this, intent)
        notifyVehicleFound(intent)
    }

    /**
     * Returns null when the bundle is missing or its type is null or empty. Params are added only
     * if they parse as a JSON object, stored re-serialised as a string. For example, type "x" with
     * params "oops" yields just {notification_type: "x"}.
     */
    private fun extractNotificationPayload(intent: Intent): HashMap<String, Any>? {
        val bundle = intent.getBundleExtra("batchPushPayload") ?: return null
        val payload = HashMap<String, Any>()

        val type = bundle.getString(notificationTypeKey)
        if (type.isNullOrEmpty()) {
            return null
        }
        payload[notificationTypeKey] = type

        val paramsString = bundle.getString(paramsKey)
        if (!paramsString.isNullOrEmpty()) {
            try {
                payload[paramsKey] = JSONObject(paramsString).toString()
            } catch (_: JSONException) {
                // ignore
            }
        }
        return payload
    }

    private fun notifyVehicleFound(intent: Intent) {
        val payload = extractNotificationPayload(intent)
        if (payload != null && payload[notificationTypeKey] == vehicleFoundValue) {
            channel.invokeMethod("push-radar-vehicle-found", payload)
        }
    }
}
