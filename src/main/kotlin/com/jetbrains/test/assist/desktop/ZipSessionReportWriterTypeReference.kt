/*
 * Captures ZipSessionReportWriter as a runtime type token by subclassing Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import org.kodein.di.TypeReference

class ZipSessionReportWriterTypeReference : TypeReference<ZipSessionReportWriter>()
