package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel

/** [ViewModelNavigationController.startGuidedSession] with the controller as first argument. */
fun startGuidedSession(
    navigationController: ViewModelNavigationController,
    selectedElements: List<IdentifiableTestSpecificationElementViewModel<*>>,
    relatedBundle: Bundle? = null,
    sessionName: String? = relatedBundle?.name,
) = navigationController.startGuidedSession(selectedElements, relatedBundle, sessionName)
