/*
 * Type token for ApplicationContainer, used by ViewNavigationControllerBinding in its container
 * lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

internal class ViewNavigationControllerBindingApplicationContainer: TypeReference<ApplicationContainer>() {
}
