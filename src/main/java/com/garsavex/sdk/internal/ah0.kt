package com.garsavex.sdk.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The SDK's state: branding, configuration, schedulers and strings, all at their defaults.
 */
class ah0 {

    /**
     * Runs each block handed to b on its executor.
     */
    class Scheduler(private val executor: Executor) {
        fun b(block: () -> Unit) = executor.execute(block)
    }

    /**
     * a() runs on the main thread, b() on one background thread.
     */
    class Schedulers {
        private val main = Scheduler { Handler(Looper.getMainLooper()).post(it) }
        private val background = Scheduler(Executors.newSingleThreadExecutor())

        fun a() = main

        fun b() = background
    }

    companion object e {
        private val branding = nj.u.a()
        private val configuration: ue? = ue()
        private val schedulers = Schedulers()
        private val strings: uc0 = da()

        fun a() = branding

        fun c() = configuration

        fun d() = schedulers

        fun e() = strings
    }
}
