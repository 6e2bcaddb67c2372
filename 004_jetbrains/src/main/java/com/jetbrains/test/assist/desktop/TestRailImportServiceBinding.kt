/*
 * Creates TestRailImportService, whose only dependency is the JsonSerializationService resolved
 * from Kodein. The object works as the creator function of its binding.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.testrail.imports.TestRailImportService
import com.jetbrains.serialization.JsonSerializationService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * TestRailImportService instance provider.
 */
internal object TestRailImportServiceBinding : (NoArgSimpleBindingKodein<*>) -> TestRailImportService {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): TestRailImportService {
        // Kodein throws here if JsonSerializationService is not bound.
        val jsonSerializationService: JsonSerializationService = singleton.instance()

        return TestRailImportService(
            jsonSerializationService
        )
    }
}
