/*
 * A Kodein TypeReference subclass that keeps the ZipSessionReportWriter type readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.filesystem.ZipSessionReportWriter

import org.kodein.di.TypeReference

class ZipSessionReportWriterTypeReference : TypeReference<ZipSessionReportWriter>()
