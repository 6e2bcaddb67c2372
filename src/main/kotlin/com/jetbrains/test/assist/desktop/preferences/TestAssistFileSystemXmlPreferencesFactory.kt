/*
 * Overrides the file-system XML preferences factory so that its root name is ".tide".
 */
package com.jetbrains.test.assist.desktop.preferences

import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory

class TestAssistFileSystemXmlPreferencesFactory : FileSystemXmlPreferencesFactory() {
    override val rootName: String = ".tide"
}
