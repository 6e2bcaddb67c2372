/*
 * Wraps connection settings for display, labelled by their string form.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.connections.ConnectionSettings
import tornadofx.ItemViewModel

class ConnectionViewModel(connection: ConnectionSettings): ItemViewModel<ConnectionSettings>(connection) {
  override fun toString(): String = item.toString()
  /**
   * Reads item on every access, so it follows whatever settings are currently held.
   */
  val relatedServiceId: String
    get() = item.serviceId
}
