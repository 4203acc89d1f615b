/*
 * Carries a success flag and an optional message; printMessage writes the message to standard
 * output between banner lines, and prints nothing when it is null.
 */
package com.obmetra.wattandsea.utils

class WattAndSeaResponse (var success: Boolean, var message: String? = null) {

    fun printMessage() {
        message?.let { message ->
            println("############################")
            println("Watt And Sea response message: $message")
            println("############################")
        }
    }
}
