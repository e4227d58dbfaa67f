/*
 * Wraps one document number string as a payload of the input request type.
 */
package com.garsavex.sdk.internal

class AadhaarInputRequest {

    interface Payload {

        data class DocumentNumber(val documentNumber: String) : Payload
    }
}
