/*
 * Maps the SDK's two runtime permissions to manifest names and resolves a name back.
 */
package com.garsavex.sdk.internal

import android.Manifest

/**
 * The runtime permissions the SDK asks for.
 */
enum class Permission(private val manifestName: String) {
    CAMERA(Manifest.permission.CAMERA),
    MICROPHONE(Manifest.permission.RECORD_AUDIO);

    fun manifestName() = manifestName

    companion object {
        /**
         * Returns null for any name that neither entry uses.
         */
        fun fromManifestName(name: String): Permission? = values().firstOrNull { it.manifestName == name }
    }
}
