/*
 * Supplies a file-system XML preferences factory that uses ".sa" as its root name.
 */
package com.jetbrains.support.assist.desktop.preferences

import com.jetbrains.util.prefs.FileSystemXmlPreferencesFactory

class SupportAssistFileSystemXmlPreferencesFactory : FileSystemXmlPreferencesFactory() {

  override val rootName: String = ".sa"
}
