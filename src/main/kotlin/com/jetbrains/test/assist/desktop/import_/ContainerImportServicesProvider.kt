/*
 * Answers ImportServicesProvider queries from the container itself rather than from a fixed list.
 */
package com.jetbrains.test.assist.desktop.import_

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.allInstances
import com.jetbrains.integrations.core.imports.ImportService

/** Offers every [ImportService] bound in the container. */
class ContainerImportServicesProvider(private val container: ApplicationContainer) : ImportServicesProvider {
    /**
     * The element type is inferred from the return type. The container is asked again on every
     * call, so nothing is cached here.
     */
    override fun obtainImportServices(): List<ImportService> = container.allInstances()
}
