/*
 * Subclasses Kodein's TypeReference so the FileExtractionService type argument survives erasure
 * for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import org.kodein.di.TypeReference

class FileExtractionServiceInstanceType : TypeReference<FileExtractionService>()
