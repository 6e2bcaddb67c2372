package com.jetbrains.assist.model.persistence.bundles

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.test.assist.model.sessions.guided.controllers.PredefinedTestExecutionStatusesProvider
import com.jetbrains.test.steps.processing.StepProcessingUnit
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import java.io.IOException
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path
import java.util.ServiceLoader
import java.util.jar.JarFile

/** Test suites to run, with the statuses their results may take. */
abstract class Bundle(
    val name: String,
    val suites: List<TestSuite>,
    val statusProvider: AvailableTestExecutionStatusesProvider
) {
    override fun toString() = name
}

/** A bundle of compiled test code, with the step-processing units it brings. */
class CompiledBundle(
    name: String,
    suites: List<TestSuite>,
    val processingUnits: List<StepProcessingUnit>,
    statusProvider: AvailableTestExecutionStatusesProvider,
    val path: Path
) : Bundle(name, suites, statusProvider)

/** A bundle made in memory from a test plan imported from a test-management server. */
class GeneratedBundle(
    name: String,
    tests: List<TestSuite>,
    statuses: AvailableTestExecutionStatusesProvider,
    connectionSettings: ConnectionSettings
) : Bundle(name, tests, statuses) {
    val connection: ConnectionSettings = connectionSettings
}

/**
 * Loads a `.bundle` file: a jar of compiled test code. Its suites are the classes it lists in
 * `META-INF/services/com.jetbrains.tests.specification.TestSuite` (each a [TestSuite] with a
 * no-argument constructor that builds its tests with the DSL); the step-processing units it brings
 * and its own statuses are listed the same way under their interface names. The bundle's name is
 * the manifest's `Bundle-Name`, else the file name.
 */
class BundleLoader {
    @Throws(IOException::class)
    fun load(path: Path): Bundle {
        if (!Files.isRegularFile(path)) throw IOException("Not a bundle file: $path")
        val manifestName = try {
            JarFile(path.toFile()).use { it.manifest?.mainAttributes?.getValue(BUNDLE_NAME) }
        } catch (e: IOException) {
            throw IOException("$path is not a bundle: ${e.message}", e)
        }
        val loader = URLClassLoader(arrayOf(path.toUri().toURL()), BundleLoader::class.java.classLoader)
        try {
            val suites = ServiceLoader.load(TestSuite::class.java, loader).toList()
            if (suites.isEmpty()) {
                loader.close()
                throw IOException("$path holds no test suites")
            }
            val units = ServiceLoader.load(StepProcessingUnit::class.java, loader).toList()
            val statuses = ServiceLoader.load(AvailableTestExecutionStatusesProvider::class.java, loader).firstOrNull()
                ?: PredefinedTestExecutionStatusesProvider
            val name = manifestName ?: path.fileName.toString().removeSuffix(".$EXTENSION")
            return CompiledBundle(name, suites, units, statuses, path)
        } catch (e: java.util.ServiceConfigurationError) {
            loader.close()
            throw IOException("$path cannot be loaded: ${e.message}", e)
        } catch (e: LinkageError) {
            loader.close()
            throw IOException("$path cannot be loaded: ${e.message}", e)
        }
    }

    companion object {
        const val EXTENSION = "bundle"
        const val BUNDLE_NAME = "Bundle-Name"
    }
}
