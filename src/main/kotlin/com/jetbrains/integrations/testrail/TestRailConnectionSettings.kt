package com.jetbrains.integrations.testrail

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.services.ServiceId
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** The service id of TestRail connections, and of the reports of sessions run from a TestRail plan. */
val TESTRAIL_SERVICE_ID: ServiceId = ServiceId("TestRail")

/** A TestRail server ([url]) and the account to use there: [user] (e-mail) and [apiKey] (or password). */
@Serializable
data class TestRailConnectionSettings(
    override val url: String,
    val user: String,
    val apiKey: String
) : ConnectionSettings {
    @Transient
    override val serviceId: ServiceId = TESTRAIL_SERVICE_ID

    override fun toString() = "$user @ $url"

    companion object {
        /** Lets [serializationService] read and write these settings where a ConnectionSettings is expected. */
        fun addSerializersTo(serializationService: JsonSerializationService) =
            serializationService.defineSerializers {
                polymorphic(ConnectionSettings::class, TestRailConnectionSettings::class, serializer())
            }
    }
}

internal fun ConnectionSettings.asTestRail(): TestRailConnectionSettings =
    this as? TestRailConnectionSettings ?: throw IllegalArgumentException("Not a TestRail connection: $this")
