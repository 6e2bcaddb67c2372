/*
 * A Kodein TypeReference subclass that keeps the ApplicationContainer type readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer

import org.kodein.di.TypeReference

class ApplicationContainerTypeReference : TypeReference<ApplicationContainer>()
