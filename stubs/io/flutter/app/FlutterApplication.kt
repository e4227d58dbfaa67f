// Stand-in for the UI engine's (Flutter's) application class: a plain Application.
package io.flutter.app

import android.app.Application

open class FlutterApplication : Application()
