/*
 * Reads TestRail into bundles. The settings factory turns three typed-in fields into
 * TestRailConnectionSettings. validateConnection, loadProjects and loadTestPlansAndRuns each make
 * a fresh client for their calls. importTestPlan collects the runs of a plan, or the single run,
 * and turns each run into a suite through readRun. readRun then turns each test's step fields into
 * steps through steps. The TestRail ids put into each case's metadata are what the export later
 * uses to post results.
 */
package com.jetbrains.integrations.testrail.imports

import com.google.gson.JsonObject
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsProject
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.imports.ImportResult
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.integrations.core.imports.ImportSettings
import com.jetbrains.integrations.core.imports.ImportSettingsFactory
import com.jetbrains.integrations.testrail.TESTRAIL_SERVICE_ID
import com.jetbrains.integrations.testrail.TestRailClient
import com.jetbrains.integrations.testrail.TestRailConnectionSettings
import com.jetbrains.integrations.testrail.TestRailStatusesProvider
import com.jetbrains.integrations.testrail.asTestRail
import com.jetbrains.integrations.testrail.bool
import com.jetbrains.integrations.testrail.long
import com.jetbrains.integrations.testrail.string
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.serialization.JsonSerializationService
import com.jetbrains.services.ServiceId
import com.jetbrains.settings.model.FieldDescriptor
import com.jetbrains.settings.model.FieldDescriptorType
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.TsfId
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.manual.InstructionTestCaseStep
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Metadata keys under which an imported test case keeps its TestRail ids, for the export. */
object TestRailMetadata {
    /**
     * The export reads TEST_ID and RUN_ID from a test case to know where to post its result.
     */
    const val TEST_ID = "testrail.test_id"
    const val CASE_ID = "testrail.case_id"
    const val RUN_ID = "testrail.run_id"
}

/** A TestRail project. */
data class TestRailProject(override val id: String, override val name: String) : TmsProject {
    override fun toString() = name
}

/** A TestRail test plan, or a test run that belongs to no plan ([isRun]). */
data class TestRailTestPlan(override val id: String, override val name: String, val isRun: Boolean = false) : TmsTestPlan {
    /**
     * Lists show this text, for example "Smoke (run)" for a run outside any plan.
     */
    override fun toString() = if (isRun) "$name (run)" else name
}

class TestRailImportSettings(override val connection: TestRailConnectionSettings) : ImportSettings

/**
 * Imports TestRail test plans and runs: one suite per run (a plan's configurations are named after
 * the run), one test case per test with its steps (`custom_steps_separated`, else the text fields
 * `custom_steps`/`custom_expected`) and its TestRail ids in the metadata ([TestRailMetadata]); the
 * server's statuses become the bundle's statuses.
 */
class TestRailImportService(serializationService: JsonSerializationService) : ImportService {
    override val id: ServiceId = TESTRAIL_SERVICE_ID
    override val name: String = "TestRail"

    init {
        TestRailConnectionSettings.addSerializersTo(serializationService)
    }

    /**
     * All three fields are mandatory text fields of the group "TestRail", offered in this order;
     * the key field is masked.
     */
    override val settingsFactory: ImportSettingsFactory = object : ImportSettingsFactory {
        private val urlField = Field("URL", "Address of the TestRail server, e.g. https://example.testrail.io")
        private val userField = Field("User", "E-mail address of the TestRail account")
        private val keyField = Field("API key", "API key (or password) of the account", isMasked = true)

        override val connectionSettingsFields: List<FieldDescriptor> = listOf(urlField, userField, keyField)

        override fun getConnectionSettings(values: Map<FieldDescriptor, Any?>): ConnectionSettings {
            fun value(field: FieldDescriptor) = values[field]?.toString()?.trim() ?: ""
            return TestRailConnectionSettings(value(urlField), value(userField), value(keyField))
        }

        // asTestRail throws IllegalArgumentException for a connection of another service.
        override fun getIntegrationSettings(connection: ConnectionSettings): ImportSettings =
            TestRailImportSettings(connection.asTestRail())
    }

    override suspend fun validateConnection(
        connection: ConnectionSettings,
        callbackContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        // get_projects only proves that the address and the credentials work. The call blocks the
        // caller's thread, and any exception, including a wrong connection type, becomes the
        // failure text.
        val failure = try {
            TestRailClient(connection.asTestRail()).get("get_projects")
            null
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
        // Only the callback is moved to callbackContext.
        withContext(callbackContext) { if (failure == null) onSuccess() else onFailure(failure) }
    }

    /**
     * Completed projects are left out of the list.
     */
    override fun loadProjects(connection: ConnectionSettings): List<TmsProject> =
        TestRailClient(connection.asTestRail()).getList("get_projects", "projects")
            .filterNot { it.bool("is_completed") }
            .map { TestRailProject(it.long("id").toString(), it.string("name") ?: "") }

    override fun loadTestPlansAndRuns(project: TmsProject, connection: ConnectionSettings): List<TmsTestPlan> {
        val client = TestRailClient(connection.asTestRail())
        // Completed plans are hidden. Runs are kept only when open and without a plan_id, because
        // a plan's runs are imported through the plan.
        val plans = client.getList("get_plans/${project.id}", "plans").filterNot { it.bool("is_completed") }
            .map { TestRailTestPlan(it.long("id").toString(), it.string("name") ?: "") }
        val runs = client.getList("get_runs/${project.id}", "runs")
            .filter { !it.bool("is_completed") && it.long("plan_id") == null }
            .map { TestRailTestPlan(it.long("id").toString(), it.string("name") ?: "", isRun = true) }
        // Plans come first, then the standalone runs.
        return plans + runs
    }

    override suspend fun importTestPlan(
        settings: ImportSettings,
        testPlan: TmsTestPlan,
        lifetime: Lifetime,
        progress: suspend (ratio: Double, status: CharSequence) -> Unit
    ): ImportResult {
        val client = TestRailClient(settings.connection.asTestRail())
        // A plan of another TmsTestPlan type is read as a plan, not a run.
        val isRun = (testPlan as? TestRailTestPlan)?.isRun ?: false
        progress(0.0, "Reading ${if (isRun) "run" else "plan"} \"$testPlan\"")
        // A plan's runs are taken from every entry's "runs" array, flattened in order; missing
        // arrays add nothing.
        val runs = if (isRun) listOf(client.get("get_run/${testPlan.id}").asJsonObject)
        else client.get("get_plan/${testPlan.id}").asJsonObject.getAsJsonArray("entries")
            ?.flatMap { entry -> entry.asJsonObject.getAsJsonArray("runs")?.map { it.asJsonObject } ?: emptyList() }
            ?: emptyList()
        // The server's statuses become the bundle's statuses, so results can later be given the
        // same names.
        val statuses = TestRailStatusesProvider(client.getList("get_statuses", "statuses"))

        val suites = ArrayList<TestSuite>()
        val errors = ArrayList<Throwable>()
        for ((index, run) in runs.withIndex()) {
            // Cancellation is checked before each run. It is recorded as an error, and the suites
            // read so far are still returned.
            if (!lifetime.isAlive) {
                errors += CancellationException("The import was cancelled")
                break
            }
            // For example "Regression" with configuration "Chrome" gives "Regression, Chrome"; a
            // run without a configuration keeps just its name.
            val runName = listOfNotNull(run.string("name"), run.string("config")).joinToString(", ")
            // With 3 runs the reports read 0, 1/3, 2/3 and finally 1.0. With no runs only the
            // final report is made.
            progress(index.toDouble() / runs.size, "Reading the tests of run \"$runName\"")
            // A run that fails is recorded with its name, and the other runs are still read.
            try {
                suites += readRun(client, run, runName)
            } catch (e: Exception) {
                errors += Exception("Run \"$runName\" cannot be read: ${e.message}", e)
            }
        }
        progress(1.0, "Imported ${suites.sumOf { it.testCases.size }} tests in ${suites.size} runs")
        return ImportResult(testPlan.name, suites, statuses, errors)
    }

    private fun readRun(client: TestRailClient, run: JsonObject, runName: String): TestSuite {
        val runId = run.long("id").toString()
        // The suite's id is "R" plus the run id, and every case below repeats the run id in its
        // metadata.
        val suite = TestSuite(runName, TsfId("R$runId"), metadata = mapOf(TestRailMetadata.RUN_ID to runId))
        for (test in client.getList("get_tests/$runId", "tests")) {
            val caseId = test.long("case_id")?.toString() ?: ""
            // Tests carry their case's fields; a server that leaves the steps out is asked for the case.
            val fields = if (test.has("custom_steps_separated") || test.has("custom_steps") || caseId.isEmpty()) test
            else client.get("get_case/$caseId").asJsonObject
            val testId = test.long("id").toString()
            // The preconditions become the description. The refs become a set of issues, so "A-1,
            // B-2," gives {"A-1", "B-2"}.
            suite.mutableTestCases += TestCase(
                title = test.string("title") ?: "T$testId",
                suite = suite,
                id = TsfId("T$testId"),
                description = fields.string("custom_preconds") ?: "",
                issues = test.string("refs")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet(),
                metadata = mapOf(TestRailMetadata.TEST_ID to testId, TestRailMetadata.CASE_ID to caseId, TestRailMetadata.RUN_ID to runId),
                steps = steps(fields)
            )
        }
        return suite
    }

    /** Each TestRail step is an instruction (its content), then a check to confirm (its expected result). */
    private fun steps(fields: JsonObject): List<TestCaseStep> {
        // A JSON array of step objects takes precedence over the plain text fields.
        val separated = fields.get("custom_steps_separated")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { it.asJsonObject.string("content") to it.asJsonObject.string("expected") }
        // Without separated steps, the text fields make a single pair.
        val pairs = separated ?: listOf(fields.string("custom_steps") to fields.string("custom_expected"))
        // A pair ("Open the dialog", "The dialog shows") gives two steps, the second one requiring
        // confirmation. Blank or missing halves are dropped, so a pair with both halves blank
        // gives nothing.
        return pairs.flatMap { (content, expected) ->
            listOfNotNull(
                content?.takeIf { it.isNotBlank() }?.let { InstructionTestCaseStep(it.trim()) },
                expected?.takeIf { it.isNotBlank() }?.let { InstructionTestCaseStep(it.trim(), isConfirmationRequired = true) }
            )
        }
    }

    /**
     * Describes one connection field as a mandatory string with no default value. The title is
     * also the field's text in lists.
     */
    private class Field(
        override val title: String,
        override val description: String?,
        override val isMasked: Boolean = false
    ) : FieldDescriptor {
        override val group: String = "TestRail"
        override val valueType = FieldDescriptorType.String
        override val isMandatory = true
        override fun defaultValue(): Any? = null
        override fun toString() = title
    }
}
