/*
 * Assembles TestRailExportService for a Kodein binding from four dependencies. Each dependency is
 * resolved from the same container through its own type reference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.exports.TestRailExportService
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for TestRailExportService.
@Suppress("RemoveExplicitTypeArguments")
internal object TestRailExportServiceBinding : (NoArgSimpleBindingKodein<*>) -> TestRailExportService {
    /**
     * The arguments are positional, so the lookup order must match the constructor's parameter
     * order: serialization, connections, statuses, then dispatcher.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): TestRailExportService =
        TestRailExportService(
            kodein.dkodein.Instance(TT(TestRailExportServiceJsonSerializationRef())),
            kodein.dkodein.Instance(TT(TestRailExportServiceConnectionsRef())),
            kodein.dkodein.Instance(TT(TestRailExportServiceStatusesProviderRef())),
            kodein.dkodein.Instance(TT(TestRailExportServiceDispatcherRef()))
        )
}
