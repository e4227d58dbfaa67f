/*
 * Pairs a method name with decoded, possibly null, call arguments.
 */
package com.melrivio.carshare.ble.channel

class MethodCall(val method: String, val arguments: Any?)
