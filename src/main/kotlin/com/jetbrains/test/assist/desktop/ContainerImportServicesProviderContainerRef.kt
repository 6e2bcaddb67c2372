/*
 * Type token for ApplicationContainer, used by the import services creator's Kodein lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

class ContainerImportServicesProviderContainerRef : TypeReference<ApplicationContainer>()
