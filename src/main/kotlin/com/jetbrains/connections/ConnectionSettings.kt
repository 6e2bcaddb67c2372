/*
 * Describes a serializable connection by service and URL, and derives the id from the URL alone.
 */
package com.jetbrains.connections

import com.jetbrains.services.ServiceId
import java.io.Serializable

interface ConnectionSettings : Serializable {

    val serviceId: ServiceId
    val url: String

    val id: ConnectionId
        get() = ConnectionId(url)


    companion object {
        // Builds an anonymous instance that holds both values and keeps the default URL-based id.
        fun ConnectionSettings(serviceId: ServiceId, url: String): ConnectionSettings {
            return object : ConnectionSettings {

                override val serviceId: ServiceId = serviceId
                override val url: String = url
            }
        }
    }
}
