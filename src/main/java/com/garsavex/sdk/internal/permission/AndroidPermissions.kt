/*
 * Connects Android runtime permission checks and requests to the SDK's Permissions interface for
 * one Activity. Requests go out through ActivityCompat, and the grant results come back to the
 * Activity, which passes them to dispatchPermissionResult. That method turns them into
 * PermissionResult entries for every registered listener. Each listener is bound to a Lifecycle
 * and dropped when that lifecycle is destroyed.
 */
package com.garsavex.sdk.internal.permission

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.garsavex.sdk.internal.Permission
import com.garsavex.sdk.internal.PermissionResult
import com.garsavex.sdk.internal.Permissions
import androidx.lifecycle.LifecycleObserver

import java.util.concurrent.CopyOnWriteArrayList

class AndroidPermissions(
    private val activity: Activity
) : Permissions {

    /**
     * Copy-on-write lets a listener be removed on ON_DESTROY while a dispatch is iterating.
     */
    private val listeners = CopyOnWriteArrayList<Permissions.Listener>()

    override fun hasPermission(permission: Permission): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission.manifestName()) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestPermissions(requestCode: Int, permissions: List<Permission>) {
        ActivityCompat.requestPermissions(
            activity,
            permissions.map { it.manifestName() }.toTypedArray(),
            requestCode
        )
    }

    override fun addListener(lifecycle: Lifecycle, listener: Permissions.Listener) {
        listeners.add(listener)
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun removeListener() {
                listeners.remove(listener)
            }
        })
    }

    fun dispatchPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Pairs names and grant codes only up to the shorter array, so 3 names and 2 results give
        // indices 0 and 1. Names that fromManifestName does not recognise are dropped.
        val result = (0 until permissions.size.coerceAtMost(grantResults.size))
            .mapNotNull { index ->
                val needed = Permission.fromManifestName(permissions[index])
                needed?.let { PermissionResult(it, grantResults[index] == PackageManager.PERMISSION_GRANTED) }
            }
        listeners.forEach {
            it.onPermissionResult(requestCode, result)
        }
    }
}
