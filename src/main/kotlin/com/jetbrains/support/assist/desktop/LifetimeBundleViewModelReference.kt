/*
 * Type token for the Multi2 of Lifetime and BundleViewModel, the same argument tuple that
 * LifetimeBundleViewModelFactory unpacks.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel

import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class LifetimeBundleViewModelReference : TypeReference<Multi2<Lifetime, BundleViewModel>>()
