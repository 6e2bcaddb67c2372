/*
 * Chooses how bindAction presents an element whose action is unavailable.
 */
package com.jetbrains.assist.desktop.views

enum class NotAvailableAction {
  Disable, Hide
}
