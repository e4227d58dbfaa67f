/*
 * Abstracts checking and requesting permissions; listeners registered with a lifecycle receive
 * results by request code.
 */
package com.garsavex.sdk.internal

import androidx.lifecycle.Lifecycle

interface Permissions {

    fun hasPermission(permission: Permission): Boolean

    fun requestPermissions(requestCode: Int, permissions: List<Permission>)

    fun addListener(lifecycle: Lifecycle, listener: Listener)

    interface Listener {

        fun onPermissionResult(requestCode: Int, results: List<PermissionResult>)
    }
}
