package com.jetbrains.assist.model.persistence

import com.jetbrains.assist.ApplicationParameters
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.BundleLoader
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.tests.specification.TestCase
import org.apache.log4j.Logger

/** The bundle or session report given to the program at its start, if any. */
abstract class PrimaryFileProvider {
    /** Whether a primary bundle was given (a `.bundle` file that loads); a session report is none. */
    abstract val hasPrimaryFile: Boolean
    abstract fun getPrimaryBundle(): Bundle?
    abstract fun getPrimarySessionReport(): PersistentSessionReport?

    @get:JvmName("primaryBundleValue")
    val primaryBundle: Bundle?
        get() = getPrimaryBundle()

    @get:JvmName("primarySessionReportValue")
    val primarySessionReport: PersistentSessionReport?
        get() = getPrimarySessionReport()
}

/**
 * Reads the file of [ApplicationParameters.getFileToOpen]: a `.bundle` file is a bundle, a report
 * folder or any other file a session report. A file that fails to load gives null.
 */
class DefaultPrimaryFileProvider(
    private val parameters: ApplicationParameters,
    private val reportReader: UnifiedSessionReportReader
) : PrimaryFileProvider() {
    private val logger = Logger.getLogger(DefaultPrimaryFileProvider::class.java)
    private val file by lazy { parameters.getFileToOpen()?.toPath() }
    private val isBundle get() = file?.let { it.fileName.toString().endsWith(".${BundleLoader.EXTENSION}") } == true

    override val hasPrimaryFile: Boolean
        get() = bundle != null

    private val bundle by lazy {
        if (!isBundle) null else try {
            BundleLoader().load(file!!.toRealPath())
        } catch (e: Exception) {
            logger.error("Bundle $file cannot be loaded", e)
            null
        }
    }

    private val report by lazy {
        if (file == null || isBundle) null else try {
            reportReader.read(file!!.toRealPath())
        } catch (e: Exception) {
            logger.error("Session report $file cannot be read", e)
            null
        }
    }

    override fun getPrimaryBundle(): Bundle? = bundle
    override fun getPrimarySessionReport(): PersistentSessionReport? = report
}

/** The test that another program asked to run ([suggest]) before the program starts. */
open class PrimaryTestCaseProvider {
    @Volatile
    private var testCase: TestCase? = null

    fun suggest(test: TestCase) {
        testCase = test
    }

    fun getPrimaryTestCase(): TestCase? = testCase

    @get:JvmName("primaryTestCaseValue")
    val primaryTestCase: TestCase?
        get() = getPrimaryTestCase()
}
