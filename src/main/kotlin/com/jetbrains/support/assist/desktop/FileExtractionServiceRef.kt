/*
 * Subclass capturing FileExtractionService as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService

import org.kodein.di.TypeReference

class FileExtractionServiceRef: TypeReference<FileExtractionService>()
