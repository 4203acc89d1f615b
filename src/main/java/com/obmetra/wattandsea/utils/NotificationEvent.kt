/*
 * Pairs an event name with an optional payload for NotificationCenter.
 */
package com.obmetra.wattandsea.utils

data class NotificationEvent(val name: String,  val data: Any?)
