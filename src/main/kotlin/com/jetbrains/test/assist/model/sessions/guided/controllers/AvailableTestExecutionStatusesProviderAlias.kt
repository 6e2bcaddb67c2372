package com.jetbrains.test.assist.model.sessions.guided.controllers

import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider as DynamicProvider

/** The statuses provider is declared in `tests.specification.dynamic`; callers here use this name. */
typealias AvailableTestExecutionStatusesProvider = DynamicProvider
