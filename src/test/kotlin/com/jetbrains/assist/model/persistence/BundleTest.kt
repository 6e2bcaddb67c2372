/*
 * Checks bundle loading and its errors, the tag and metadata filter, and the recent-items list
 * kept in preferences files.
 */
package com.jetbrains.assist.model.persistence

import com.jetbrains.assist.model.persistence.bundles.BundleLoader
import com.jetbrains.assist.model.persistence.recents.BasicRecentItemsService
import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.recentBundle
import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import com.jetbrains.test.assist.desktop.withUserHome
import com.jetbrains.test.filtering.BundleItemsFilter
import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.test
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.test.assertEquals

class BundleTest {
    /**
     * Taken from the demo.bundle system property, or target/demo.bundle relative to the working
     * folder when it is unset.
     */
    private val demoBundle: Path = Paths.get(System.getProperty("demo.bundle", "target/demo.bundle"))

    @Test
    fun `the example bundle loads its suites`() {
        val bundle = BundleLoader().load(demoBundle)
        assertEquals("Demo bundle", bundle.name)
        // The single suite's test titles, in order, and the first test's step count.
        assertEquals(listOf("Log in", "Log out"), bundle.suites.single().testCases.map { it.title })
        assertEquals(3, bundle.suites.single().testCases.first().steps.size)
    }

    @Test
    fun `a file that is no bundle gives an IOException`(@TempDir dir: Path) {
        // Bytes that do not form a bundle, and a file that does not exist, both must fail with
        // IOException.
        val broken = Files.write(dir.resolve("broken.bundle"), "not a jar".toByteArray())
        assertThrows<IOException> { BundleLoader().load(broken) }
        assertThrows<IOException> { BundleLoader().load(dir.resolve("missing.bundle")) }
    }

    @Test
    fun `a test passes the filter when it or its suite has every tag and value`() {
        val suite = TestSuite("Suite", tags = setOf("smoke"), metadata = mapOf("os" to "linux"))
        val tagged = suite.test("Tagged") {}
        val other = TestSuite("Other").apply { test("Plain") {} }
        val byTag = BundleItemsFilter(listOf("smoke"), emptyList())
        // Expected: the suite passes through its test, the test passes by its suite's tag, the
        // other suite has no matching test, and its plain test fails.
        assertEquals(listOf(true, true, false, false), listOf(byTag.filter(suite), byTag.filter(tagged), byTag.filter(other), byTag.filter(other.testCases[0])))
        // The suite gives os=linux, so a filter asking for os=mac rejects the test.
        assertEquals(false, BundleItemsFilter(emptyList(), listOf("os" to "mac")).filter(tagged))
        // With no filters even an untagged suite passes.
        assertEquals(true, BundleItemsFilter(emptyList(), emptyList()).filter(other))
    }

    /**
     * withUserHome points the user's home at the temporary folder, so the preferences files are
     * written there.
     */
    @Test
    fun `an opened bundle stays in the recent items after a restart`(@TempDir home: Path) = withUserHome(home) {
        // Each call builds a new service that reads from the XML files, as the program does after
        // a restart.
        fun recents() = BasicRecentItemsService(DefaultSettingsService(KotlinxSerializationService(), TestAssistFileSystemXmlPreferencesFactory()))
        recents().recentBundle("Demo bundle", demoBundle)
        // Adding the same bundle a second time still leaves one item.
        recents().recentBundle("Demo bundle", demoBundle)
        val items = recents().getItems()
        assertEquals(listOf("Demo bundle"), items.map { it.name })
        // The stored path is absolute and normalized, whatever form the given path had.
        assertEquals(demoBundle.toAbsolutePath().normalize().toString(), (items.single() as BundleRecentItemDescriptor).absolutePath)
        // Removing by id must also empty the list that a new service reads.
        recents().remove(items.single().id)
        assertEquals(0, recents().getItems().size)
    }
}
