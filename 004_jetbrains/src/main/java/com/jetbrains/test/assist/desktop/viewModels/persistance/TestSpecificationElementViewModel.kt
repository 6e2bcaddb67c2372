/*
 * Base view model for test specification elements, holding one element as the ItemViewModel item.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.tests.specification.TestSpecificationElement
import tornadofx.ItemViewModel

abstract class TestSpecificationElementViewModel<T : TestSpecificationElement>(element: T) :
    ItemViewModel<T>(element)
