/*
 * Base view model that holds one test specification element as its item.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.tests.specification.TestSpecificationElement
import tornadofx.ItemViewModel

abstract class TestSpecificationElementViewModel<T : TestSpecificationElement>(element: T) :
    ItemViewModel<T>(element)
