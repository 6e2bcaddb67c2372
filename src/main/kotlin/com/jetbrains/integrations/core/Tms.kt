package com.jetbrains.integrations.core

import com.jetbrains.integrations.core.imports.TmsElement

/** A project of a test-management system; the lists show its [toString]. */
interface TmsProject : TmsElement

/** Something of a test-management system that can be imported as a bundle: a test plan or a single test run. */
interface TmsTestPlan : TmsElement
