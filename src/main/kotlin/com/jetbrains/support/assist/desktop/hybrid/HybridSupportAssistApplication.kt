/*
 * Replaces the base application's component container with the hybrid one, which is constructed
 * with a reference to this application.
 */
package com.jetbrains.support.assist.desktop.hybrid

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.support.assist.desktop.SupportAssistApplication

class HybridSupportAssistApplication : SupportAssistApplication() {

    override fun createComponentContainer(): ApplicationContainer {
        return HybridSupportAssistApplicationContainer(this)
    }
}
