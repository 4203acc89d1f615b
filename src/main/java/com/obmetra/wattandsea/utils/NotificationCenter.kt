package com.obmetra.wattandsea.utils

import io.reactivex.rxjava3.subjects.PublishSubject

object NotificationCenter {

    /**
     * Subscribers receive only events posted after they subscribe; nothing is replayed.
     */
    val bus: PublishSubject<Any> = PublishSubject.create()

    /**
     * Posts an event into the notification center
     */
    fun post(event: NotificationEvent) {
        bus.onNext(event)
    }
}
