/*
 * Captures the rd Lifetime type as a runtime token for the view navigation creator's lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

class ViewNavigationControllerLifetimeRef : TypeReference<Lifetime>()
