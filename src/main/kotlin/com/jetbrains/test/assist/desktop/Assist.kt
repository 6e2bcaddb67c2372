package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.model.persistence.PrimaryTestCaseProvider
import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import com.jetbrains.tests.specification.TestCase
import javafx.stage.Stage
import org.kodein.di.generic.instance
import javafx.application.Application as JavaFxApplication
import com.sun.javafx.application.ParametersImpl

object Assist {
    @JvmStatic
    fun runTestAsync(test: TestCase) {
        val app = TestAssistApplication()
        val kodein = app.container.value.kodein
        val primaryTestCaseProvider by kodein.instance<PrimaryTestCaseProvider>()

        // Suggested before start is queued, so the test is set when the app starts.
        primaryTestCaseProvider.suggest(test)

        // A Stage must be built on the JavaFX thread; this call does not wait for it.
        // An application that JavaFX did not launch has no parameters, and TornadoFX reads them
        // at start.
        ParametersImpl.registerParameters(app, ParametersImpl(emptyList()))
        JavaFXMainThreadDispatcher.queue { app.start(Stage()) }
    }

    /**
     * The path is the only launch argument; launch blocks until the app exits.
     */
    @JvmStatic
    fun open(bundleDescriptor: BundleRecentItemDescriptor): Unit = JavaFxApplication.launch(TestAssistApplication::class.java, bundleDescriptor.absolutePath)

    @JvmStatic
    fun open(sessionReportDescriptor: SessionReportRecentItemDescriptor): Unit = JavaFxApplication.launch(TestAssistApplication::class.java, sessionReportDescriptor.absolutePath)
}
