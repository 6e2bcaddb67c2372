/*
 * Kodein type token capturing ZipSessionReportWriter through this class's generic supertype.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter

import org.kodein.di.TypeReference

class SessionReportWriterFactoryZipSessionReportWriterTypeReference : TypeReference<ZipSessionReportWriter>()
