/*
 * Loads an HTML string into a WebView. Once loading succeeds, it attaches the shared link-click
 * listener to every anchor in the page. Each call replaces the previous state listener, so
 * repeated loads do not stack listeners.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
import javafx.concurrent.Worker
import javafx.scene.web.WebView

import org.w3c.dom.events.EventTarget

private class WebViewHtmlLoader(private val thisElement: WebView) : (String) -> Unit {
  private var stateListener: ChangeListener<Worker.State>? = null

  override operator fun invoke(html: String) {
    // Removes the listener from the previous load so it cannot run on this load's state changes.
    stateListener?.let { thisElement.engine.loadWorker.stateProperty().removeListener(it) }
    val listener = object : ChangeListener<Worker.State> {
      override fun changed(observable: ObservableValue<out Worker.State>?, oldState: Worker.State?, newState: Worker.State?) {
        if (newState == Worker.State.SUCCEEDED) {
          val nodeList = thisElement.engine.document.getElementsByTagName("a")
          for (i in 0 until nodeList.length) {
            (nodeList.item(i) as EventTarget).addEventListener("click", HrefClickListener, false)
          }
        }
      }
    }
    stateListener = listener
    thisElement.engine.loadWorker.stateProperty().addListener(listener)
    // The listener is registered before loadContent, so the SUCCEEDED transition cannot be missed.
    thisElement.engine.loadContent(html)
  }
}
