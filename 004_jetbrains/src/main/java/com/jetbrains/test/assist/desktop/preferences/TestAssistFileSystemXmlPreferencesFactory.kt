/*
 * Configures a file-system XML preferences factory whose root name is ".tide".
 */
package com.jetbrains.test.assist.desktop.preferences

import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory

internal class TestAssistFileSystemXmlPreferencesFactory
    : FileSystemXmlPreferencesFactory() {

    override val rootName: String = ".tide"
}
