/*
 * Extension shortcuts that turn a Path or a string pair into a PathDescriptor.
 */
@file:JvmName("PathDescriptorKt")

package com.jetbrains.test.assist.model.journaling

import java.nio.file.Path

fun Path.toPathDescriptor() = PathDescriptor(this)
fun Pair<String, String>.toPathDescriptor() = PathDescriptor(this)
