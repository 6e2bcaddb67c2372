/*
 * Loads HTML strings into a WebView and makes their links open outside it. The constructor adds a
 * load-state listener before any content is loaded. Each invoke replaces the page; when that load
 * reaches SUCCEEDED, the listener attaches ExternalLinkClickListener to every anchor in the new
 * document.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.concurrent.Worker
import javafx.scene.web.WebView

import org.w3c.dom.events.EventTarget

internal class HtmlLoader(private val element: WebView) : (String) -> Unit {
    // Registered once, before anything is loaded: after each successful load, every anchor click
    // is routed to the external browser.
    init {
        element.engine.loadWorker.stateProperty()
            .addListener { _, _, newState ->
                if (newState == Worker.State.SUCCEEDED) {
                    val document = element.engine.document
                    // Only anchors that exist when loading finishes get a listener; links that
                    // script adds later are not hooked.
                    val nodeList = document.getElementsByTagName("a")
                    val length = nodeList.length
                    for (i in 0 until length) {
                        val node = nodeList.item(i)
                        val eventTarget = node as EventTarget
                        // Capture is false, so the listener runs as the click reaches the anchor,
                        // not on the way down.
                        eventTarget.addEventListener("click", ExternalLinkClickListener, false)
                    }
                }
            }
    }

    override fun invoke(html: String) {
        // Loading goes on through loadWorker states after this call returns; the anchors are
        // hooked later, at SUCCEEDED.
        element.engine.loadContent(html)
    }
}
