/*
 * Assembles the program's Kodein dependency-injection setup. BaseApplicationContainer builds its
 * container lazily from the base module plus whatever containerModules returns. Each module is
 * imported with override allowed, so later modules replace earlier bindings. override then stacks
 * child containers on top of an existing one. Most services are singletons per container, while
 * the step-processing units are providers that make a new instance on each lookup. Callers reach
 * services through the instance and allInstances extensions, which resolve through the container's
 * direct view.
 */
package com.jetbrains.assist

import com.fasterxml.jackson.databind.ObjectMapper
import com.jetbrains.JetBrainsProtocolUri
import com.jetbrains.assist.model.persistence.DefaultPrimaryFileProvider
import com.jetbrains.assist.model.persistence.DefaultTemporaryFileNameProvider
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.PrimaryTestCaseProvider
import com.jetbrains.assist.model.persistence.TemporaryFileNameProvider
import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.FileSystemSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.ZipSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.json.ObjectMapperFactory
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.automation.AttachFileStepProcessingUnit
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.automation.CommandStepProcessingUnit
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.automation.CustomCodeStepProcessingUnit
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.GuidedTestInteractiveStepProcessingUnit
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.interactive.InteractiveTestCaseStepsProcessingUnit
import com.jetbrains.test.filtering.BundleItemsFilter
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.SingleThreadBackgroundDispatcher
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.allInstances
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import java.io.File

/** What a program is made of: its Kodein container. */
interface ApplicationContainer {
    /**
     * The container that the instance and allInstances extensions resolve through.
     */
    val kodein: Kodein

    /** A child container: this one's bindings, with those of [init] put over them. */
    fun override(init: Kodein.MainBuilder.() -> Unit): ApplicationContainer {
        // Captured before the object expression: inside it, an unqualified kodein would name the
        // new object's own property, not this container's.
        val parent = kodein
        return object : ApplicationContainer {
            /**
             * extend copies the parent's bindings, and allowOverride lets init rebind a type the
             * parent already binds; without it such a rebinding would be rejected.
             */
            override val kodein = Kodein { extend(parent, allowOverride = true); init() }
        }
    }
}

/** How the program was started. */
interface ApplicationParameters {
    /** The configuration to load, `test-assist` by default. */
    fun getConfigurationName(): String
    /** The file given as the first argument, if any. */
    fun getFileToOpen(): File?
    fun getPredefinedTagFilters(): List<String>
    fun getPredefinedMetadataFilters(): List<Pair<String, String>>
    fun getPassedJetBrainsProtocolUri(): JetBrainsProtocolUri
}

/**
 * Tag that keeps the application's LifetimeDefinition apart from any other LifetimeDefinition
 * binding; the Lifetime binding looks it up by this tag.
 */
const val APPLICATION_LIFETIME_DEFINITION_TAG = "ApplicationLifetimeDefinitionTag"

/**
 * The services every program shares. The container is built on first use, so subclasses may add
 * modules that read their own constructor's state.
 */
abstract class BaseApplicationContainer : ApplicationContainer {
    override val kodein: Kodein by lazy {
        // Modules are imported in list order with override allowed, so a later module's binding
        // replaces an earlier one of the same type. For example, a subclass appending a module
        // that binds TemporaryFileNameProvider replaces DefaultTemporaryFileNameProvider.
        Kodein { containerModules(listOf(baseModule())).forEach { import(it, allowOverride = true) } }
    }

    /**
     * Hook for subclasses: it receives the base module as a one-item list and returns the full
     * list to import. Keeping the base module first lets additions override it rather than the
     * reverse.
     */
    open fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> = baseModules

    private fun baseModule() = Kodein.Module("Base Application Container") {
        // The container is bound to itself. A child made by override still resolves this binding
        // to the base object unless its init rebinds it.
        bind<ApplicationContainer>() with singleton { this@BaseApplicationContainer }
        bind<LifetimeDefinition>(APPLICATION_LIFETIME_DEFINITION_TAG) with singleton { LifetimeDefinition() }
        // The application Lifetime is the lifetime of the tagged definition, so terminating that
        // definition ends everything tied to this Lifetime.
        bind<Lifetime>() with singleton { instance<LifetimeDefinition>(APPLICATION_LIFETIME_DEFINITION_TAG).lifetime }
        bind<InputOutputDispatcher>() with singleton { InputOutputDispatcher }
        // One shared background dispatcher per container, since it is a singleton; the async
        // report writer below runs on it.
        bind<BackgroundThreadDispatcher>() with singleton { SingleThreadBackgroundDispatcher(instance(), "Background") }
        bind<AvailableTestExecutionStatusesProvider>() with singleton { PredefinedTestExecutionStatusesProvider }
        // The report writers below receive this one mapper.
        bind<ObjectMapper>() with singleton { ObjectMapperFactory.newMapper(instance()) }
        bind<FileSystemSessionReportReader>() with singleton { FileSystemSessionReportReader(instance()) }
        bind<ZipSessionReportReader>() with singleton { ZipSessionReportReader(instance()) }
        bind<UnifiedSessionReportReader>() with singleton { UnifiedSessionReportReader(instance(), instance()) }
        bind<ZipSessionReportWriter>() with singleton { ZipSessionReportWriter(instance()) }
        bind<AsyncSessionReportWriter>() with singleton { AsyncSessionReportWriter(instance(), instance()) }
        bind<TemporaryFileNameProvider>() with singleton { DefaultTemporaryFileNameProvider() }
        // Needs ApplicationParameters, which this module does not bind. It must come from a module
        // added through containerModules or override before the primary file provider is first
        // resolved.
        bind<PrimaryFileProvider>() with singleton { DefaultPrimaryFileProvider(instance(), instance()) }
        // One provider per container, so a test suggested through it is seen by every later lookup
        // in that container.
        bind<PrimaryTestCaseProvider>() with singleton { PrimaryTestCaseProvider() }
        bind<BundleItemsFilter>() with singleton { BundleItemsFilter(instance()) }
        // Each session gets units of its own.
        bind() from provider { GuidedTestInteractiveStepProcessingUnit() }
        bind() from provider { InteractiveTestCaseStepsProcessingUnit(instance()) }
        bind() from provider { AttachFileStepProcessingUnit() }
        bind() from provider { CommandStepProcessingUnit() }
        bind() from provider { CustomCodeStepProcessingUnit(instance()) }
    }
}

/**
 * Resolves the single binding for T and the optional tag; Kodein throws when nothing matches
 * rather than returning null.
 */
inline fun <reified T : Any> ApplicationContainer.instance(tag: Any? = null): T = kodein.direct.instance(tag)

/**
 * Collects an instance from each binding that matches T, whereas instance resolves just one.
 */
inline fun <reified T : Any> ApplicationContainer.allInstances(): List<T> = kodein.direct.allInstances()
