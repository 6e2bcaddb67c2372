/*
 * Declares a contract for supplying the list of available import services.
 */
package com.jetbrains.test.assist.desktop.import_

import com.jetbrains.integrations.core.imports.ImportService

interface ImportServicesProvider {
    fun obtainImportServices(): List<ImportService>
}
