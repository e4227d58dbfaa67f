/*
 * Pairs one permission with whether the user granted it.
 */
package com.garsavex.sdk.internal

data class PermissionResult(val permission: Permission, val granted: Boolean)
