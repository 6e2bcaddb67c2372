/*
 * Backs java.util.prefs with XML files. Each XmlNode loads its folder's properties once when it is
 * built, and the AbstractPreferences base calls the Spi methods to read and change those values in
 * memory. Only flushSpi writes the values back, creating the folder first. Both roots are built
 * lazily, so rootName and user.home are read only on first use.
 */
package com.jetbrains.util.prefs

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Properties
import java.util.prefs.AbstractPreferences
import java.util.prefs.Preferences
import java.util.prefs.PreferencesFactory

/**
 * Preferences kept as XML files under `<user.home>/<rootName>/preferences`: one folder a node, its
 * values in that folder's `node.xml`.
 */
abstract class FileSystemXmlPreferencesFactory : PreferencesFactory {
    abstract val rootName: String

    private val userRoot by lazy { XmlNode(null, "", Paths.get(System.getProperty("user.home"), rootName, "preferences")) }
    /**
     * The system root also lives under the user's home, in a separate system-preferences folder.
     */
    private val systemRoot by lazy { XmlNode(null, "", Paths.get(System.getProperty("user.home"), rootName, "system-preferences")) }

    override fun userRoot(): Preferences = userRoot
    override fun systemRoot(): Preferences = systemRoot

    private class XmlNode(parent: XmlNode?, name: String, private val dir: Path) : AbstractPreferences(parent, name) {
        private val file get() = dir.resolve("node.xml")
        /**
         * Read once when the node is built; without a node.xml the node starts with no values.
         */
        private val values = Properties().also { props ->
            if (Files.isRegularFile(file)) Files.newInputStream(file).use { props.loadFromXML(it) }
        }

        override fun putSpi(key: String, value: String) { values[key] = value }
        override fun getSpi(key: String): String? = values.getProperty(key)
        override fun removeSpi(key: String) { values.remove(key) }
        override fun keysSpi(): Array<String> = values.stringPropertyNames().toTypedArray()
        /**
         * Children are the subfolders on disk, so a child that has never been flushed has no
         * folder yet and is not listed.
         */
        override fun childrenNamesSpi(): Array<String> =
            if (Files.isDirectory(dir)) Files.list(dir).use { s -> s.filter { Files.isDirectory(it) }.map { it.fileName.toString() }.toList().toTypedArray() }
            else emptyArray()
        override fun childSpi(name: String): AbstractPreferences = XmlNode(this, name, dir.resolve(name))
        /**
         * Deletes the node's folder together with its file and every child folder.
         */
        override fun removeNodeSpi() { dir.toFile().deleteRecursively() }
        override fun syncSpi() = flushSpi()
        override fun flushSpi() {
            // A removed node writes nothing, since writing would recreate the folder that
            // removeNodeSpi deleted.
            if (isRemoved) return
            Files.createDirectories(dir)
            Files.newOutputStream(file).use { values.storeToXML(it, null) }
        }
    }
}
