// Small stand-in, written for this project, for the rd library's lifetimes/reactive API
// (com.jetbrains.rd), with only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.runLogged
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plain event source. Subscribers are called in subscription order; a subscriber whose lifetime
 * has ended is not called any more, even within an event that is being delivered.
 */
class Signal<T> : ISignal<T> {
    private class Subscription<T>(val handler: (T) -> Unit) {
        @Volatile
        var active = true
    }

    private val subscriptions = CopyOnWriteArrayList<Subscription<T>>()

    override fun fire(value: T) {
        for (subscription in subscriptions) {
            if (subscription.active) runLogged("Signal handler") { subscription.handler(value) }
        }
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (!lifetime.isAlive) return
        val subscription = Subscription(handler)
        subscriptions.add(subscription)
        lifetime.onTermination {
            subscription.active = false
            subscriptions.remove(subscription)
        }
    }
}
