package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

/**
 * Same key as ApplicationContainerTypeReference; the name adds no separate binding.
 */
internal class ImportServicesContainerTypeReference : TypeReference<ApplicationContainer>() {
}
