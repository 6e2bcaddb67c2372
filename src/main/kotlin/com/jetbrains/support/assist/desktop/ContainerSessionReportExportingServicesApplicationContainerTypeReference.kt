/*
 * Captures ApplicationContainer as a Kodein type token through this subclass's generic supertype.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer

import org.kodein.di.TypeReference

class ContainerSessionReportExportingServicesApplicationContainerTypeReference : TypeReference<ApplicationContainer>()
