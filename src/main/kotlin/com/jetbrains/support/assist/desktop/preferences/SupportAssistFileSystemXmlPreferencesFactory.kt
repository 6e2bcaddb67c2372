/*
 * Configures the inherited file-system XML preferences factory to use ".sa" as its root name.
 */
package com.jetbrains.support.assist.desktop.preferences

import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory

class SupportAssistFileSystemXmlPreferencesFactory : FileSystemXmlPreferencesFactory() {
    override val rootName: String = ".sa"
}
