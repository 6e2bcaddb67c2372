/*
 * Accepts any string and ignores it, wherever a (String) -> Unit is needed.
 */
package com.jetbrains.test.assist.desktop.views.sessions

private object NoOpStringConsumer : (String) -> Unit {
  override fun invoke(it: String) {
  }
}
