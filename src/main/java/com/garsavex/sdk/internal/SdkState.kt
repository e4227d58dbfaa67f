package com.garsavex.sdk.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The SDK's state: branding, configuration, schedulers and strings, all at their defaults.
 */
class SdkState {

    /**
     * Runs each block handed to execute on its executor.
     */
    class Scheduler(private val executor: Executor) {
        fun execute(block: () -> Unit) = executor.execute(block)
    }

    /**
     * main() runs on the main thread, background() on one background thread.
     */
    class Schedulers {
        private val main = Scheduler { Handler(Looper.getMainLooper()).post(it) }
        private val background = Scheduler(Executors.newSingleThreadExecutor())

        fun main() = main

        fun background() = background
    }

    companion object {
        private val branding = Branding.default()
        private val configuration: Configuration? = Configuration()
        private val schedulers = Schedulers()
        private val strings: Strings = DefaultStrings()

        fun branding() = branding

        fun configuration() = configuration

        fun schedulers() = schedulers

        fun strings() = strings
    }
}
