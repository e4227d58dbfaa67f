package com.garsavex.sdk.internal

import android.view.LayoutInflater
import android.view.View

object ch0 {

    fun b(view: View): LayoutInflater = LayoutInflater.from(view.context)
}
