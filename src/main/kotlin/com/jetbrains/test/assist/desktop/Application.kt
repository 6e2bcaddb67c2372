/*
 * Chooses which JavaFX application to launch from command-line flags, falling back to the
 * test-assist application, and passes every argument through to it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.support.assist.desktop.SupportAssistApplication
import com.jetbrains.support.assist.desktop.hybrid.HybridSupportAssistApplication
import javafx.application.Application as JavaFxApplication

object Application {

    @JvmStatic
    fun main(args: Array<String>) {
        // Flags must match a whole argument exactly; if both are given, the hybrid configuration
        // wins because it is checked first.
        when {
            "--configuration=support-assist-hybrid" in args -> {
                JavaFxApplication.launch(HybridSupportAssistApplication::class.java, *args)
                return
            }

            "--configuration=support-assist" in args -> {
                JavaFxApplication.launch(SupportAssistApplication::class.java, *args)
                return
            }

            else -> {
                JavaFxApplication.launch(TestAssistApplication::class.java, *args)
            }
        }
    }

}
