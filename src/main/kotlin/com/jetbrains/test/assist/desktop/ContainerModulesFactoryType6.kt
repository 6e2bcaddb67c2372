/*
 * Captures CreateConnectionViewModel as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType6 : TypeReference<CreateConnectionViewModel>()
