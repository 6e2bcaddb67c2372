package com.jetbrains.integrations.core.imports

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsProject
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.services.ServiceId
import com.jetbrains.settings.model.FieldDescriptor
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Reads test plans from a test-management server: checks a connection, lists its projects and their
 * plans, and imports one plan as test suites. The blocking calls are meant for an I/O thread.
 */
interface ImportService {
    /** Matched against [ConnectionSettings.serviceId]. */
    val id: ServiceId
    val name: String
    val settingsFactory: ImportSettingsFactory

    /** Tries the connection; calls [onSuccess] or [onFailure] (with the reason) on [callbackContext]. */
    suspend fun validateConnection(
        connection: ConnectionSettings,
        callbackContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailure: (message: String) -> Unit
    )

    fun loadProjects(connection: ConnectionSettings): List<TmsProject>

    /** The plans of [project], and the runs that belong to no plan; each can be imported. */
    fun loadTestPlansAndRuns(project: TmsProject, connection: ConnectionSettings): List<TmsTestPlan>

    /** Reads [testPlan]; stops early when [lifetime] ends. [progress] is told how far it got. */
    suspend fun importTestPlan(
        settings: ImportSettings,
        testPlan: TmsTestPlan,
        lifetime: Lifetime,
        progress: suspend (ratio: Double, status: CharSequence) -> Unit
    ): ImportResult
}

/** The connection fields a service asks for, and what it makes of the values typed in. */
interface ImportSettingsFactory {
    val connectionSettingsFields: List<FieldDescriptor>
    fun getConnectionSettings(values: Map<FieldDescriptor, Any?>): ConnectionSettings
    fun getIntegrationSettings(connection: ConnectionSettings): ImportSettings
}

/** What an import needs besides the plan. */
interface ImportSettings {
    val connection: ConnectionSettings
}

/** An imported plan: its suites, the statuses their results may take, and what went wrong on the way. */
class ImportResult(
    val name: String,
    val suites: List<TestSuite>,
    val availableStatuses: AvailableTestExecutionStatusesProvider,
    val errors: List<Throwable> = emptyList()
)

/** Imports [testPlan], delivering each progress report through [onProgress] on [progressContext]. */
suspend fun ImportService.`import`(
    settings: ImportSettings,
    testPlan: TmsTestPlan,
    lifetime: Lifetime,
    progressContext: CoroutineContext,
    onProgress: (Double, CharSequence) -> Unit
): ImportResult = importTestPlan(settings, testPlan, lifetime) { ratio, status ->
    withContext(progressContext) { onProgress(ratio, status) }
}
