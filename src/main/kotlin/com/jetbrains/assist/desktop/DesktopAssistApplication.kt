/*
 * Scene extensions that load CSS files from the classpath into a scene's stylesheets.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.test.assist.desktop.Application
import javafx.scene.Scene

/**
 * Adds the sheets in this order, so a later sheet's rules win over an earlier one's at equal
 * specificity.
 */
fun Scene.applyStyles() {
  applyStylesheet("styles/colors.css")
  applyStylesheet("styles/layout.css")
  applyStylesheet("styles/overrides.css")
  applyStylesheet("styles/text.css")
  applyStylesheet("styles/specific.css")
}

fun Scene.applyStylesheet(name: String) {
  // The leading slash resolves the name from the classpath root; a missing file throws when
  // toExternalForm is called.
  val style = Application::class.java.getResource('/' + name).toExternalForm()
  stylesheets.add(style)
}
