// Stand-in for the push SDK's UI-engine plug-in (Batch's Flutter plug-in): it keeps what it is given.
package com.batch.batch_flutter

import android.content.Context

object BatchFlutterPlugin {
    class Configuration {
        var apiKey: String? = null
            private set

        fun setAPIKey(key: String) = apply { apiKey = key }
    }

    private val configuration = Configuration()

    /** The API key the plug-in had when it was set up, null until then. */
    var setUpWithKey: String? = null
        private set

    fun getConfiguration(context: Context) = configuration

    fun setup(context: Context) {
        setUpWithKey = configuration.apiKey
    }
}
