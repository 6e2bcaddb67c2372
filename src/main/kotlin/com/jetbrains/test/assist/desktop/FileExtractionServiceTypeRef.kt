/*
 * Gives FileExtractionService a concrete TypeReference, so that TT can resolve it by type through
 * Kodein.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService

import org.kodein.di.TypeReference

class FileExtractionServiceTypeRef : TypeReference<FileExtractionService>()
