package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.serialization.JsonSerializationService
import kotlinx.serialization.Serializable

/** Where session reports are uploaded: the URL that takes the multipart POST. */
@Serializable
class VaultConnectionSettings(override val url: String) : ConnectionSettings {
    override val serviceId: String
        get() = VAULT_SERVICE_ID

    companion object {
        /** Lets saved connections (stored as polymorphic [ConnectionSettings]) hold Vault ones. */
        fun addSerializersTo(serializationService: JsonSerializationService) =
            serializationService.defineSerializers {
                polymorphic(ConnectionSettings::class, VaultConnectionSettings::class, serializer())
            }
    }
}
