/*
 * Simulates two starts of the program sharing one user home, to show that a user option set
 * through the Settings screen's view model is persisted. Each Start builds a fresh settings
 * service over the XML preferences factory, plus a registry that UserInformationService fills with
 * its options. field looks up the registered string option by its title and wraps it in the view
 * model the screen uses. The test body runs inside withUserHome with the temporary directory as
 * the home.
 */
package com.jetbrains.test.assist.desktop.settings

import com.jetbrains.serialization.KotlinxSerializationService
import com.jetbrains.settings.DefaultOptionsSection
import com.jetbrains.settings.OptionsRegistry
import com.jetbrains.settings.OptionsSection
import com.jetbrains.settings.engine.DefaultSettingsService
import com.jetbrains.settings.model.OptionFieldDescriptor
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import com.jetbrains.test.assist.desktop.preferences.TestAssistFileSystemXmlPreferencesFactory
import com.jetbrains.test.assist.desktop.viewModels.settings.StringOptionDescriptorViewModel
import com.jetbrains.test.assist.desktop.withUserHome
import com.jetbrains.user.UserInformationService
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.test.assertEquals

class SettingsRoundTripTest {
    /** One start of the program: the settings engine over the preferences root, and the options the user part registers. */
    private class Start {
        val settings = DefaultSettingsService(KotlinxSerializationService(), TestAssistFileSystemXmlPreferencesFactory())
        /**
         * Options are kept per section in sets, so a descriptor equal to one already registered is
         * not added twice.
         */
        val registry = object : OptionsRegistry {
            override val registeredOptions = mutableMapOf<OptionsSection, MutableSet<OptionFieldDescriptor>>()
            override fun register(section: OptionsSection, optionFieldDescriptor: OptionFieldDescriptor) {
                registeredOptions.getOrPut(section) { mutableSetOf() } += optionFieldDescriptor
            }
        }
        val user = UserInformationService(registry)

        /** The Settings screen's field for the user option [title]. */
        fun field(title: String) = StringOptionDescriptorViewModel(
            registry.registeredOptions.getValue(DefaultOptionsSection.User).single { it.title == title } as StringOptionFieldDescriptor, settings)
    }

    @Test
    fun `a name typed on the Settings screen is saved at once and read back after a restart`(@TempDir home: Path) = withUserHome(home) {
        // The first Start is dropped right after the set, so the value must be stored when it is
        // set, not on some later save.
        Start().field("Name").value.set("Jane Doe")

        // A second Start with new services can only see the name through what the first one
        // persisted.
        val again = Start()
        assertEquals("Jane Doe", again.field("Name").value.get())
    }
}
