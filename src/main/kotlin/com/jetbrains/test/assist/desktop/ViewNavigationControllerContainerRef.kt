/*
 * Type token for ApplicationContainer, used by the view navigation creator's Kodein lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

class ViewNavigationControllerContainerRef : TypeReference<ApplicationContainer>()
