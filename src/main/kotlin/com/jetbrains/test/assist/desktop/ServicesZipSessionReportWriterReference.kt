/*
 * Kodein TypeReference subclass capturing ZipSessionReportWriter as the type to resolve.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import org.kodein.di.TypeReference

class ServicesZipSessionReportWriterReference: TypeReference<ZipSessionReportWriter>()
