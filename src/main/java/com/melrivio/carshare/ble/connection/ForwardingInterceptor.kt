/*
 * Opens the call's exchange on the real chain, then sends the unchanged request to the next
 * interceptor through a chain copy carrying that exchange. The cast throws if the chain is another
 * type.
 */
package com.melrivio.carshare.ble.connection

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

object ForwardingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchangeChain = realChain.copy(exchange = realChain.call.initExchange(realChain))
        return exchangeChain.proceed(realChain.request())
    }
}
