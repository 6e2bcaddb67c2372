/*
 * Registers the desktop test-assist object graph with Kodein: a ContainerModule is applied to a
 * Kodein.Builder and declares how each presenter, view, view model, service and model provider is
 * built. Shared services, presenters and model providers use singleton bindings, so one instance
 * is reused per Kodein container. Per-screen objects use factory bindings that take a host,
 * TestIdeData, IdeClient or similar values as arguments when they are retrieved. View models go
 * through the container's bindView helper instead of bind. Apart from the eager binding, objects
 * are created lazily on first retrieval, so the order of bindings in the block does not limit
 * which binding may depend on which.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.eagerSingleton
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.multiton
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * Implementing Function1<Kodein.Builder, Unit> lets an instance be passed wherever a Kodein
 * builder block is expected. The container is kept only to read its application and to call
 * bindView.
 */
internal class ContainerModule(
    private val container: TestAssistApplicationContainer
) : Function1<Kodein.Builder, Unit> {
    override fun invoke(receiver: Kodein.Builder) {
        with(receiver) {
            // An instance binding registers the existing application object itself, with its bound
            // type inferred from the value's static type.
            bind() from instance(container.application)
            // The presenter receives container.application directly, so it does not resolve the
            // binding above.
            bind<GreetingPresenter>() with singleton { GreetingPresenter(container.application) }
            bind() from singleton { ExecOutputCoroutines() }
            // Unlike the singleton bindings around it, a provider builds a new MainScreenPresenter
            // on every retrieval.
            bind<MainScreenPresenter>() with provider { MainScreenPresenter(instance()) }
            bind<SettingsPresenter>() with singleton { SettingsPresenter(instance()) }
            bind<InfoPresenter>() with singleton { InfoPresenter(instance()) }
            bind<SpecSelectorPresenter>() with singleton { SpecSelectorPresenter(instance()) }
            bind() from singleton { ScreenshotsService(instance()) }
            // A factory binding needs its argument at retrieval time, and each call creates a new
            // object; nothing is cached per host.
            bind<CardComponent>() with factory { host: Host -> CardComponent(host) }
            bind<JavaComponentView>() with factory { host: SwingHost -> JavaComponentView(host) }
            bind<KeyPressJavaTestEmulation>() with factory { host: SwingHost -> KeyPressJavaTestEmulation(host, instance()) }
            bind<KeyPressComposeTestEmulation>() with factory { host: Host -> KeyPressComposeTestEmulation(host, instance()) }
            // Multi-argument factories match on the argument types in this order (TestIdeData,
            // Host, IdeClient), so a retrieval must pass all three in that order.
            bind<RetrieveMainScreenPresenter>() with factory { ide: TestIdeData, host: Host, client: IdeClient ->
                RetrieveMainScreenPresenter(ide, host, client)
            }
            bind<TestUtilsEntryPresenter>() with factory { ide: TestIdeData, host: Host, client: IdeClient, presenter: MainScreenPresenter ->
                TestUtilsEntryPresenter(ide, host, client, presenter)
            }
            bind<JavaPresentationUtilsPresenter>() with factory { ide: TestIdeData, host: SwingHost ->
                JavaPresentationUtilsPresenter(ide, host)
            }
            bind<ComposePresentationUtilsPresenter>() with factory { ide: TestIdeData, host: Host ->
                ComposePresentationUtilsPresenter(ide, host)
            }
            bind<XcTestDetector>() with factory { ide: TestIdeData, project: XcodeProjectModelProvider ->
                XcTestDetector(ide, project)
            }
            bind<ComposeComponentView>() with factory { ide: TestIdeData, host: Host ->
                ComposeComponentView(ide, host)
            }
            bind<IdeClient>() with factory { ide: TestIdeData -> IdeClient(ide) }
            bind<SwingComponentViewModel>() with factory { view: JavaComponentView, host: SwingHost, client: IdeClient ->
                SwingComponentViewModel(view, host, client)
            }
            bind<ComposeDesktopComponentViewModel>() with factory { view: ComposeComponentView, host: Host, client: IdeClient ->
                ComposeDesktopComponentViewModel(view, host, client)
            }
            bind<SwingViewContainerViewModel>() with factory { host: SwingHost, ide: TestIdeData, client: IdeClient, screenshots: ScreenshotsService ->
                SwingViewContainerViewModel(host, ide, client, screenshots)
            }
            bind<InputUtilsService>() with singleton { InputUtilsService(instance()) }
            // A multiton caches one IdeClientFactory per distinct TestIdeData: two requests with
            // the same ide return the same factory, while a different ide creates a new one.
            bind<IdeClientFactory>() with multiton { ide: TestIdeData -> IdeClientFactory(ide) }
            // View models are registered through the container's own bindView helper
            with(container) {
                bindView<GreetingViewModel> { GreetingViewModel(it) }
                bindView<ConfigDescriptionViewModel> { ConfigDescriptionViewModel(it) }
                bindView<CardViewModel> { CardViewModel(it) }
                bindView<JavaComponentViewModel> { JavaComponentViewModel(it) }
                bindView<ComposeDesktopViewContainerViewModel> { ComposeDesktopViewContainerViewModel(it) }
                bindView<KeyPressViewModel> { KeyPressViewModel(it) }
                bindView<ScreenshotsViewModel> { ScreenshotsViewModel(it) }
                bindView<InputUtilsViewModel> { InputUtilsViewModel(it) }
                bindView<SpecDescriptionViewModel> { SpecDescriptionViewModel(it) }
                bindView<SpecCategoryViewModel> { SpecCategoryViewModel(it) }
                bindView<SpecSelectorViewModel> { SpecSelectorViewModel(it) }
                bindView<InfoViewModel> { InfoViewModel(it) }
                bindView<MainScreenViewModel> { MainScreenViewModel(it) }
                bindView<SettingsViewModel> { SettingsViewModel(it) }
                bindView<PresentationUtilsViewModel> { PresentationUtilsViewModel(it) }
            }
            bind<IdeModelProvider>() with singleton { IdeModelProvider(instance()) }
            bind<BuildConfigurationModelProvider>() with singleton { BuildConfigurationModelProvider(instance()) }
            bind<XcTestModelProvider>() with singleton { XcTestModelProvider(instance()) }
            bind<XcodeProjectModelProvider>() with singleton { XcodeProjectModelProvider(instance()) }
            bind<DeviceModelProvider>() with singleton { DeviceModelProvider(instance()) }
            bind() from singleton { SwingHost() }
            // Host is mapped to the SwingHost singleton above, so requests for Host and for
            // SwingHost share one object instead of creating two hosts.
            bind<Host>() with singleton { instance<SwingHost>() }
            // An eagerSingleton is built as soon as the Kodein container is created rather than on
            // first request, so a failure in TestIdeData or its dependency appears at startup.
            bind<TestIdeData>() with eagerSingleton { TestIdeData(instance()) }
            bind<Engine>() with singleton { Engine(instance()) }
            bind() from singleton { UiContext(instance()) }
            bind() from singleton { KeyboardEmulator(instance()) }
            // The Swing and Compose view factories are separate singletons, each resolving its own
            // constructor dependency.
            bind<SwingViewFactory>() with singleton { SwingViewFactory(instance()) }
            bind<ComposeDesktopViewFactory>() with singleton { ComposeDesktopViewFactory(instance()) }
            bind() from singleton { ScreenshotStorage(instance()) }
            bind() from singleton { TestSettings(instance()) }
            bind() from singleton { SpecRepository(instance()) }
            bind<TestViewsModule>() with singleton { TestViewsModule(instance()) }
        }
    }
}
