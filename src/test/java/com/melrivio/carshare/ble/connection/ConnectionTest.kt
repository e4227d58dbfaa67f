/*
 * Checks ConnectionSpecSelector by driving it the way a retry loop would: configure a fresh
 * socket, report the failure, then configure the next socket, until the spec list runs out. It
 * also runs one request against a local MockWebServer through a hand-built OkHttp interceptor
 * chain, with ForwardingInterceptor in the slot just before CallServerInterceptor.
 */
package com.melrivio.carshare.ble.connection

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import okhttp3.internal.http.BridgeInterceptor
import okhttp3.internal.http.CallServerInterceptor
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http.RetryAndFollowUpInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.ProtocolException
import java.net.UnknownServiceException
import java.security.cert.CertificateException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket

class ConnectionTest {

    /**
     * Each attempt gets a new unconnected socket, so each spec is applied to a socket that no
     * earlier attempt has narrowed.
     */
    private fun socket() = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket

    /**
     * Order matters: the selector is expected to hand these out front to back, strictest first.
     */
    private val specs = listOf(ConnectionSpec.RESTRICTED_TLS, ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS)

    @Test
    fun fallsBackToNextCompatibleSpec() {
        val selector = ConnectionSpecSelector(specs)
        val first = socket()
        assertSame(ConnectionSpec.RESTRICTED_TLS, selector.configureSecureSocket(first))
        // Compared as sets, since only which protocols are enabled is asserted, not their order.
        assertEquals(setOf("TLSv1.3", "TLSv1.2"), first.enabledProtocols.toSet())
        // Every enabled suite must be one that RESTRICTED_TLS names; the socket may enable fewer
        // than the spec lists.
        assertTrue(first.enabledCipherSuites.all { suite -> ConnectionSpec.RESTRICTED_TLS.cipherSuites!!.any { it.javaName == suite } })

        // Reported between attempts, as a retry would; after a true result, the next configure
        // call is expected to give MODERN_TLS.
        assertTrue(selector.isRecoverableFailure(SSLHandshakeException("handshake")))
        assertSame(ConnectionSpec.MODERN_TLS, selector.configureSecureSocket(socket()))
        assertTrue(selector.isRecoverableFailure(SSLHandshakeException("handshake")))
        assertSame(ConnectionSpec.COMPATIBLE_TLS, selector.configureSecureSocket(socket()))

        // COMPATIBLE_TLS has been used, so no spec is left and this attempt must throw; if it
        // returns, none stays null and the !! below fails the test.
        val none = try {
            selector.configureSecureSocket(socket())
            null
        } catch (e: UnknownServiceException) {
            e.message!!
        }
        // Only the prefix is checked, because the supported-protocol list that follows depends on
        // the JVM's TLS provider; modes prints the whole spec list through List.toString.
        assertTrue(none!!.startsWith("Unable to find acceptable protocols. isFallback=true, modes=$specs, supported protocols=["))
    }

    @Test
    fun recoverableFailures() {
        val selector = ConnectionSpecSelector(specs)
        // One attempt first, so MODERN_TLS and COMPATIBLE_TLS are still left to fall back to.
        selector.configureSecureSocket(socket())
        assertTrue(selector.isRecoverableFailure(SSLException("reset")))
        // A handshake failure caused by a certificate problem must count as final, unlike the
        // plain handshake failure in the test above.
        val certificate = SSLHandshakeException("certificate").apply { initCause(CertificateException()) }
        for (e in listOf(ProtocolException(), InterruptedIOException(), certificate, SSLPeerUnverifiedException("peer"), IOException())) {
            // Using e.toString() as the message names whichever exception was wrongly judged
            // recoverable.
            assertFalse(e.toString(), selector.isRecoverableFailure(e))
        }
        // With one spec there is nothing to fall back to, so even a plain handshake failure is
        // expected to be final.
        val last = ConnectionSpecSelector(listOf(ConnectionSpec.MODERN_TLS))
        last.configureSecureSocket(socket())
        assertFalse(last.isRecoverableFailure(SSLHandshakeException("handshake")))
    }

    @Test
    fun connectStepOpensExchange() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("hello"))
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            val client = OkHttpClient()
            val request = Request.Builder().url(server.url("/")).build()
            // CallServerInterceptor writes the request on an exchange that an earlier step must
            // have opened, so the body only arrives if ForwardingInterceptor opens one.
            val interceptors = listOf(RetryAndFollowUpInterceptor(client), BridgeInterceptor(client.cookieJar), ForwardingInterceptor, CallServerInterceptor(false))
            // Index 0 starts at RetryAndFollowUpInterceptor; the exchange starts null, and the
            // connect, read and write timeouts are 10 000 ms each.
            val chain = RealInterceptorChain(RealCall(client, request, false), interceptors, 0, null, request, 10_000, 10_000, 10_000)
            assertEquals("hello", chain.proceed(request).body!!.string())
        }
    }
}
