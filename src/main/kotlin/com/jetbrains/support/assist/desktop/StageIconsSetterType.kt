/*
 * Subclasses Kodein's TypeReference to keep the StageIconsSetter type argument at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.StageIconsSetter
import org.kodein.di.TypeReference

class StageIconsSetterType : TypeReference<StageIconsSetter>()
