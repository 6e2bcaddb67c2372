/*
 * Builds TestRailImportService for a Kodein binding and gives it the JsonSerializationService held
 * by the same container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.imports.TestRailImportService
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton creator for TestRailImportService.
@Suppress("RemoveExplicitTypeArguments")
internal object TestRailImportServiceBinding : (NoArgSimpleBindingKodein<*>) -> TestRailImportService {
    /**
     * This untagged lookup matches the export creator's serializer lookup, so both services
     * resolve the same JsonSerializationService binding.
     */
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): TestRailImportService =
        TestRailImportService(kodein.dkodein.Instance(TT(TestRailImportServiceJsonSerializationRef())))
}
