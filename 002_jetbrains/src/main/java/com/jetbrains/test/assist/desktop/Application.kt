/*
 * Chooses which JavaFX application class to start from the command-line flags, and passes every
 * argument on unchanged.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.support.assist.desktop.SupportAssistApplication
import com.jetbrains.support.assist.desktop.hybrid.HybridSupportAssistApplication
import javafx.application.Application.launch

object Application {
    @JvmStatic
    fun main(args: Array<String>) {
        // Each flag must equal a whole argument; if both flags are given the hybrid one wins, and
        // with neither, TestAssistApplication starts.
        when {
            args.contains("--configuration=support-assist-hybrid") -> launch(HybridSupportAssistApplication::class.java, *args)
            args.contains("--configuration=support-assist") -> launch(SupportAssistApplication::class.java, *args)
            else -> launch(TestAssistApplication::class.java, *args)
        }
    }
}
