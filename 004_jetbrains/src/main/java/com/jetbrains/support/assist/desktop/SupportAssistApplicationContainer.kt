/*
 * Extends the desktop assist container's dependency graph with one Kodein module that wires the
 * support-assist model, authentication and network clients, bug-report and entitlement services,
 * settings and views. containerModules returns the parent's modules followed by this module.
 * Constructors pull their dependencies through instance(), so each object is resolved from the
 * container when first requested. Singletons are shared for the container's lifetime. Factories
 * build a new object on every call from runtime arguments such as an initializer, a view model or
 * a configuration. PreBundleService is cached per ApplicationManager key.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.DesktopAssistApplicationContainer
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.Kodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.multiton
import org.kodein.di.generic.singleton

open class SupportAssistApplicationContainer(application: SupportAssistApplication)
    : DesktopAssistApplicationContainer(application) {

    /**
     * The + builds a new list with the parent's modules first and this module appended last.
     */
    override fun containerModules(baseModules: List<Kodein.Module>): List<Kodein.Module> =
            super.containerModules(baseModules) +
                    Kodein.Module("Support Assist Container Module") {
                        bind<SupportAssistModel>() with singleton { SupportAssistModel(instance()) }

                        // Each call builds a new Authenticator. When productAuth is null, the
                        // certificate chain and key paths become null and the product id falls
                        // back to PRODUCT_ID. A null supportPortalUrl falls back to
                        // ACCOUNT_BASE_URL. For example, an initializer with both fields null
                        // yields AuthenticatorProperties(null, null, ACCOUNT_BASE_URL,
                        // PRODUCT_ID).
                        bind<AuthenticationService>() with factory { initializer: AuthenticationServiceInitializer ->
                            Authenticator(AuthenticatorProperties(initializer.productAuth?.certChainFile, initializer.productAuth?.keyFile,
                                    initializer.supportPortalUrl ?: ACCOUNT_BASE_URL, initializer.productAuth?.productId ?: PRODUCT_ID),
                                    instance(), instance())
                        }

                        // This two-argument factory applies the same null fallbacks as the
                        // Authenticator binding and passes checkConfiguration through unchanged.
                        // Callers must therefore supply both the initializer and the flag when
                        // resolving it.
                        bind<AuthServiceNetworkClient>() with factory { initializer: AuthenticationServiceInitializer, checkConfiguration: Boolean -> ProductAuthenticatorClient(
                                initializer.productAuth?.certChainFile, initializer.productAuth?.keyFile,
                                initializer.productAuth?.productName, initializer.productAuth?.productVersion,
                                initializer.supportPortalUrl ?: ACCOUNT_BASE_URL,
                                initializer.productAuth?.productId ?: PRODUCT_ID, checkConfiguration,
                                instance() )}

                        // Only the service URL string is taken from the wrapper; the configuration
                        // argument is forwarded as given.
                        bind<AssistNetworkClient>() with factory { url: SupportAssistServiceUrl, configuration: Configuration -> SupportAssistNetworkClient(url.supportAssistServiceUrl, configuration) }
                        bind<SupportAssistService>() with factory { initializer: SupportAssistServiceInitializer, configuration: Configuration -> SupportAssistServiceClient( initializer.supportAssistServiceUrl, configuration, instance() ) }

                        // A missing URL provider is only detected when this factory is invoked,
                        // not when the module is built. Resolving it with a null provider throws
                        // NullPointerException at that point.
                        bind<SupportEntitlementNetworkClient>() with factory { initializer: SupportAssistInitializer, authenticationService: AuthenticationService ->
                            val provider = initializer.supportEntitlementServiceUrlProvider
                                    ?: throw NullPointerException("The initializer.supportEntitlementServiceUrlProvider is null. Please provide the url")
                            SupportEntitlementNetworkClient(authenticationService, provider)
                        }


                        // The view argument is nullable, so a waiter can be requested with no view
                        // attached.
                        bind<SupportAssistModelWaiter>() with factory { view: SupportAssistView? -> SupportAssistModelWaiter(view) }

                        bind<BugReportBundleDataProviderService>() with singleton {
                            BugReportBundleDataProviderService(instance())
                        }

                        // A multiton keeps one PreBundleService per distinct ApplicationManager
                        // argument. For a given key, the settings are looked up from
                        // SettingsService once, when that key's instance is first created.
                        bind<PreBundleService>() with multiton { project: ApplicationManager ->
                            PreBundleService(instance(),
                                    instance(),
                                    instance(),
                                    instance<SettingsService>().getSettings(project)) }

                        // Each view is a factory: resolving it with a view model builds a new view
                        // around that model on every call.
                        bindView<SupportAssistView, SupportAssistViewModel> { viewModel -> SupportAssistView(viewModel) }
                        bindView<BugReportView, BugReportViewModel> { viewModel -> BugReportView(viewModel) }
                        bindView<SupportTicketListView, SupportTicketListViewModel> { viewModel -> SupportTicketListView(viewModel) }
                        bindView<SupportIdListView, SupportIdListViewModel> { viewModel -> SupportIdListView(viewModel) }
                        bindView<AuthenticationView, AuthenticationViewModel> { viewModel -> AuthenticationView(viewModel) }
                        bindView<SupportEntitlementView, SupportEntitlementViewModel> { viewModel -> SupportEntitlementView(viewModel) }
                        bindView<SettingsView, SettingsViewModel> { viewModel -> SettingsView(viewModel) }

                        // All seven collaborators are resolved by type from this container. A
                        // missing binding for any of them surfaces only when the manager is first
                        // requested.
                        bind<BugReportManager>() with singleton {
                            SIBugReportManager(instance(),
                                    instance(),
                                    instance(),
                                    instance(),
                                    instance(),
                                    instance(),
                                    instance())
                        }

                        bind<BugReportBundleService>() with singleton {
                            BugReportBundleService(instance(),
                                    instance(),
                                    instance())
                        }
                        bind<OutboundBugReportManager>() with singleton { SIOutboundBugReportManager(instance(),
                                instance(),
                                instance(),
                                instance(),
                                instance(),
                                instance())
                        }
                        bind<SupportTicketListService>() with singleton {
                            SupportPortalTicketListService(instance(), instance(), instance())
                        }
                        bind<SupportIdListService>() with singleton {SISupportIdListService(instance())}

                        bind<SupportEntitlementManager>() with singleton {
                            SINetworkSupportEntitlementManager(instance(),
                                    instance(),
                                    instance(),
                                    instance(),
                                    instance(),
                                    instance())
                        }

                        // These bindings infer their bound type from the constructed class, so
                        // they are looked up by their concrete type.
                        bind() from singleton { MemoryService(instance()) }
                        // The two proxies are constructed directly here rather than resolved from
                        // the container. Only the third argument comes from a binding.
                        bind() from singleton {
                            ThreadDumpService(ThreadMXBeanProxy(),
                                    ThreadInfoProxy(),
                                    instance()
                            ) }
                        bind() from singleton { InfoService(instance()) }

                        bind() from singleton { BundleZipService() }
                        bind() from singleton {
                            BugReportValidatorService(instance())
                        }

                        bind<SettingsService>() with singleton {  SISettingsService(instance(),
                                instance(),
                                instance(),
                                instance(),
                                instance(),
                                instance(),
                                instance()) }
                    }

    // Binds a view type to a factory that creates it from its view model
    protected inline fun <reified TView : View<out TViewModel>, reified TViewModel> Kodein.Builder.bindView(
            crossinline creator: BindingKodein<*>.(TViewModel) -> TView) {
        // Reified type parameters let bind<TView>() and the factory's argument type be resolved at
        // runtime. creator is crossinline because it runs inside the factory lambda rather than
        // directly. It runs with the BindingKodein receiver, so a creator could call instance()
        // itself.
        bind<TView>() with factory { viewModel: TViewModel -> creator(viewModel) }
    }
}
