package com.jetbrains.test.assist.desktop.views.sessions

import java.awt.Desktop
import java.net.URI

import org.w3c.dom.events.Event
import org.w3c.dom.events.EventListener
import org.w3c.dom.html.HTMLAnchorElement

// Opens a clicked link in the system browser instead of inside the web view.
internal object HrefClickListener : EventListener {
  override fun handleEvent(evt: Event) {
    // currentTarget is the anchor holding the listener, even when a nested element was clicked.
    val href = (evt.currentTarget as HTMLAnchorElement).href
    Desktop.getDesktop().browse(URI(href))
    // Stops the web view from also following the link.
    evt.preventDefault()
  }
}
