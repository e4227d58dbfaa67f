/*
 * Gets a layout inflater from a view's own context.
 */
package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.View

object ViewInflater {

    fun from(view: View): LayoutInflater = LayoutInflater.from(view.context)
}
