/*
 * Service id that keys both Vault connections and the exporter.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.services.ServiceId

val VAULT_SERVICE_ID: String = ServiceId("Vault")
