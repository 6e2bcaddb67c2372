package com.jetbrains.test.assist.desktop.views.sessions

import java.awt.Desktop
import java.net.URI

import org.w3c.dom.events.Event
import org.w3c.dom.events.EventListener
import org.w3c.dom.html.HTMLAnchorElement

// Opens the clicked link in the system browser instead of the embedded view.
internal object ExternalLinkClickListener : EventListener {
    override fun handleEvent(evt: Event) {
        val currentTarget = evt.currentTarget
        // currentTarget is the element the listener was added to, an anchor in HtmlLoader.
        val anchorElement = currentTarget as HTMLAnchorElement
        val href = anchorElement.href
        val desktop = Desktop.getDesktop()
        val uri = URI(href)
        desktop.browse(uri)
        // Cancelling the default keeps the embedded view on its current page.
        evt.preventDefault()
    }
}
