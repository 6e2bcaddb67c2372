/*
 * Subclasses Kodein's TypeReference so the ZipSessionReportWriter type argument survives erasure
 * for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter
import org.kodein.di.TypeReference

class ZipSessionReportWriterInstanceType : TypeReference<ZipSessionReportWriter>()
