/*
 * Kodein type token that fixes ExploratoryTestSessionViewModel in its superclass signature, where
 * erasure cannot remove it.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.exploratory.ExploratoryTestSessionViewModel

import org.kodein.di.TypeReference

class ExploratoryTestSessionViewModelNestedRef: TypeReference<ExploratoryTestSessionViewModel>()
