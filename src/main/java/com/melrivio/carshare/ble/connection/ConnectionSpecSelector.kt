/*
 * Chooses, for each TLS connection attempt, the next connection spec in the list that the socket
 * supports. It also records whether a later spec could still be tried. configureSecureSocket
 * applies a spec and advances the cursor. After a failure, isRecoverableFailure flags the next
 * attempt as a fallback and says whether to retry with a new socket. The retry then gets the
 * following compatible spec.
 */
package com.melrivio.carshare.ble.connection

import okhttp3.ConnectionSpec
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.net.UnknownServiceException
import java.security.cert.CertificateException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket

class ConnectionSpecSelector(

    private val connectionSpecs: List<ConnectionSpec>

) {
    private var nextModeIndex = 0

    private var isFallbackPossible = false

    private var isFallback = false

    fun configureSecureSocket(sslSocket: SSLSocket): ConnectionSpec {
        var tlsConfiguration: ConnectionSpec? = null
        // The search starts after the last chosen spec. With specs [A, B, C], where A is
        // incompatible and B compatible, B is picked and nextModeIndex becomes 2.
        for (i in nextModeIndex until connectionSpecs.size) {
            val connectionSpec = connectionSpecs[i]
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec
                nextModeIndex = i + 1
                break
            }
        }

        // Running out of compatible specs ends the retries with an exception listing the specs and
        // the socket's protocols.
        if (tlsConfiguration == null) {
            throw UnknownServiceException(
                "Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + connectionSpecs + ", supported protocols=" + sslSocket.enabledProtocols!!.contentToString())
        }

        // Computed after the cursor moves, so it only considers specs after the one just chosen.
        isFallbackPossible = isFallbackPossible(sslSocket)

        tlsConfiguration.apply(sslSocket, isFallback)

        return tlsConfiguration
    }

    fun isRecoverableFailure(e: IOException): Boolean {
        // Set even when the result is false, so any later configure call applies its spec in
        // fallback mode.
        isFallback = true
        // Only SSLExceptions qualify, and only when another compatible spec remains. Handshake
        // failures caused by a CertificateException and unverified peers are excluded.
        return (isFallbackPossible && e !is ProtocolException && e !is InterruptedIOException
                && (e !is SSLHandshakeException || e.cause !is CertificateException) && e !is SSLPeerUnverifiedException
                && e is SSLException)
    }

    private fun isFallbackPossible(socket: SSLSocket): Boolean {
        for (i in nextModeIndex until connectionSpecs.size) {
            if (connectionSpecs[i].isCompatible(socket)) {
                return true
            }
        }
        return false
    }
}
