/*
 * Names the ApplicationContainer type for Kodein so the view factory creator can resolve it by
 * type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import org.kodein.di.TypeReference

class ApplicationContainerViewFactoryContainerRef : TypeReference<ApplicationContainer>()
