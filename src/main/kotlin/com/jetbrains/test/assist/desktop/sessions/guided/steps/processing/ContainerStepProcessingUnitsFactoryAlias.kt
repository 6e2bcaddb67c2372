package com.jetbrains.test.assist.desktop.sessions.guided.steps.processing

/** The factory lives in the model package; desktop callers use this name. */
typealias ContainerStepProcessingUnitsFactory =
        com.jetbrains.test.assist.model.sessions.guided.steps.processing.ContainerStepProcessingUnitsFactory
