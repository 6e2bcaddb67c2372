package com.jetbrains.integrations.core.exports.settings

import com.jetbrains.connections.ConnectionSettings

/** What an export needs besides the report: where to ([connection]), and the details the user gave. */
interface ExportSettings {
    val connection: ConnectionSettings
}
