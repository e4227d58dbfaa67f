// Stand-in for the UI engine's (Flutter's) host activity: makes an engine in onCreate and hands it to m.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle

open class a : Activity() {
    lateinit var engine: io.flutter.embedding.engine.a

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engine = io.flutter.embedding.engine.a()
        m(engine)
    }

    open fun m(flutterEngine: io.flutter.embedding.engine.a) {}
}
