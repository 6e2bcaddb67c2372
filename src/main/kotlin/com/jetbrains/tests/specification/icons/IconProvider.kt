package com.jetbrains.tests.specification.icons

/**
 * Element with an icon: a classpath resource or a file path of an image, or null for none.
 */
interface IconProvider {
    val iconPath: String?
}
