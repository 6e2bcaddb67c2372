/*
 * Type token for Lifetime, used by ViewNavigationControllerBinding to resolve the lifetime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

internal class ViewNavigationControllerBindingLifetime: TypeReference<Lifetime>() {
}
