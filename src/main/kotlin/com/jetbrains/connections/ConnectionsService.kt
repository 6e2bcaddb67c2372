package com.jetbrains.connections

import com.jetbrains.services.ServiceId
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.engine.globalProperties
import kotlinx.serialization.Serializable
import org.apache.log4j.Logger

/** The connections to outside servers that the user saved. */
interface ConnectionsService {
    fun getConnections(serviceId: ServiceId): List<ConnectionSettings>

    /** Saves [connectionSettings], in place of a saved one with the same id. */
    fun addConnection(connectionSettings: ConnectionSettings)
}

/**
 * Keeps the connections in the global setting `connections`, each as its own JSON text written by the
 * settings' serialization service (each integration registers its ConnectionSettings class there
 * with `addSerializersTo`). A connection whose class is not registered yet is skipped when listed and
 * kept as it is when the list is written back.
 */
class DefaultConnectionsService(private val settingsService: SettingsService) : ConnectionsService {
    private val logger = Logger.getLogger(DefaultConnectionsService::class.java)

    private val connections by settingsService.globalProperties<StoredConnections>()

    private val serialization get() = settingsService.serializationService

    @Synchronized
    override fun getConnections(serviceId: ServiceId): List<ConnectionSettings> =
        stored().mapNotNull { decode(it) }.filter { it.serviceId == serviceId }

    @Synchronized
    override fun addConnection(connectionSettings: ConnectionSettings) {
        val kept = stored().filter { decode(it)?.id != connectionSettings.id }
        val added = serialization.toJson(connectionSettings, ConnectionSettings::class)
        connections.setValueOrNull(StoredConnections(kept + added))
    }

    private fun stored(): List<String> = connections.getValueOrNull()?.entries ?: emptyList()

    private fun decode(json: String): ConnectionSettings? = try {
        serialization.fromJson(json, ConnectionSettings::class)
    } catch (e: Exception) {
        logger.debug("A saved connection cannot be read (yet): ${e.message}")
        null
    }
}

/** The saved connections, one JSON text each. */
@Serializable
class StoredConnections(val entries: List<String>)
