/*
 * Extends the base application container for command-line runs by adding one module on top of the
 * modules the base supplies. The module binds the raw arguments as parameters, a main-thread
 * dispatcher object, a recent-items service that stores nothing and a file name provider. Each
 * binding is a singleton, and close ends the application lifetime.
 */
package com.jetbrains.test

import com.jetbrains.assist.APPLICATION_LIFETIME_DEFINITION_TAG
import com.jetbrains.assist.BaseApplicationContainer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import java.io.Closeable

class CommandLineTestAssistApplicationContainer(private val rawArgs: Array<String>) : BaseApplicationContainer(), Closeable {
    /**
     * Adds the CLI-specific container module to the base modules.
     */
    override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> =
        super.containerModules(baseModules) + Kodein.Module("CLI Assist Container") {
            // The argument array is spread into the vararg constructor when the parameters are
            // first requested.
            bind<CliApplicationParameters>() with singleton { CliApplicationParameters(*rawArgs) }
            bind<CliMainThreadDispatcher>() with singleton { CliMainThreadDispatcher }
            // With no explicit type, Kodein binds this under the lambda's return type,
            // DumbRecentItemsService.
            bind() from singleton { DumbRecentItemsService() }

            bind<DefaultPersistentFileNameProvider>() with singleton { DefaultPersistentFileNameProvider(".assist") }
        }

    override fun close() {
        // The tag selects the application lifetime definition, which is looked up when the next
        // line reads it.
        val lifetime by kodein.instance<LifetimeDefinition>(APPLICATION_LIFETIME_DEFINITION_TAG)
        lifetime.terminate()
    }
}
