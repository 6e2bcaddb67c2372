/*
 * Presents stored connection settings as a TornadoFX item view model.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.connections.ConnectionSettings
import tornadofx.ItemViewModel

class ConnectionViewModel(connection: ConnectionSettings): ItemViewModel<ConnectionSettings>(connection) {
    /**
     * Read from the wrapped item on each access, so it follows whatever item the model holds.
     */
    val relatedServiceId: String get() = item.serviceId
    override fun toString(): String = item.toString()
}
