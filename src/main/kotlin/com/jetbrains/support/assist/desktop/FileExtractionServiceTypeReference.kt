/*
 * A Kodein TypeReference subclass that keeps the FileExtractionService type readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService

import org.kodein.di.TypeReference

class FileExtractionServiceTypeReference : TypeReference<FileExtractionService>()
