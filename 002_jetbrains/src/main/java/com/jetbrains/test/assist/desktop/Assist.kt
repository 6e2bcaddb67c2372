/*
 * Offers two ways into the test assist UI: start it in-process for a given test case, or do a full
 * JavaFX launch with a file path. runTestAsync builds the application, hands the test to its
 * provider, then queues start on the JavaFX thread. The open overloads pass the descriptor's
 * absolute path as the only launch argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import com.jetbrains.assist.model.persistence.PrimaryTestCaseProvider
import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import com.jetbrains.tests.specification.TestCase
import javafx.application.Application.launch
import javafx.stage.Stage
import org.kodein.di.generic.instance

object Assist {

    @JvmStatic
    fun runTestAsync(test: TestCase) {
        val app: TestAssistApplication = TestAssistApplication()
        val kodein = (app.container.value as ApplicationContainer).kodein
        // Resolved lazily from this app's own Kodein container on first use.
        val primaryTestCaseProvider: PrimaryTestCaseProvider by kodein.instance()

        // The test is suggested before start is queued, so the provider already holds it when
        // start runs.
        primaryTestCaseProvider.suggest(test)
        // Returns at once; the Stage is created and start is called later, on the JavaFX thread.
        JavaFXMainThreadDispatcher.queue { app.start(Stage()) }
    }

    @JvmStatic
    fun open(bundleDescriptor: BundleRecentItemDescriptor) {
        // JavaFX launch blocks until the application exits.
        launch(TestAssistApplication::class.java, bundleDescriptor.absolutePath.toString())
    }

    @JvmStatic
    fun open(sessionReportDescriptor: SessionReportRecentItemDescriptor) {
        launch(TestAssistApplication::class.java, sessionReportDescriptor.absolutePath.toString())
    }

}
