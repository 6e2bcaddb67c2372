/*
 * Registers the desktop application's object graph with a Kodein dependency-injection builder.
 * Because the class is a function from Kodein.Builder to Unit, it can be passed wherever Kodein
 * expects a configuration block, and invoke declares every binding in one pass. Shared services
 * are singletons, built lazily on first request and reused afterwards. Views, actions and commands
 * come from factories, which build a new object from the caller's arguments on each retrieval.
 */
package com.jetbrains.support.assist.desktop

import javax.swing.JEditorPane
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.multiton
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

internal class ContainerModule(private val container: SupportAssistApplicationContainer) : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) {
        builder.apply {
            // bind() from infers the bound type from the value itself; here the application held
            // by the container is handed out as-is rather than constructed.
            bind() from instance(container.application)
            bind<Logger>() with singleton { Logger() }
            bind() from singleton { Localization() }
            // provider runs its lambda on every retrieval, so each caller gets a fresh
            // ExceptionHandler instead of a shared one.
            bind<ExceptionHandler>() with provider { ExceptionHandler() }
            bind<CheckUtil>() with singleton { CheckUtil() }
            bind<ReportIt>() with singleton { ReportIt() }
            bind<UserErrorReport>() with singleton { UserErrorReport() }
            bind() from singleton { ApplicationPerformanceReport() }
            bind<ClickHandlerCommand>() with factory { data: JEditorPane -> ClickHandlerCommand(data) }
            // Two-argument factories must be retrieved with both arguments in this order and of
            // these types, a CheckCreator then a String, or Kodein finds no matching binding.
            bind<AddCheckAction>() with factory { checkCreator: CheckCreator, type: String -> AddCheckAction(checkCreator, type) }
            bind<ChangeCheckAction>() with factory { checkCreator: CheckCreator, type: String -> ChangeCheckAction(checkCreator, type) }
            bind<CheckCreator>() with factory { assetId: String?, check: Check -> CheckCreator(assetId, check) }
            bind<ChecksContextView>() with factory { viewContainer: SupportAssistViewContainer, assetId: String? -> ChecksContextView(viewContainer, assetId) }
            bind<FileFilterUtil>() with factory { fileExtension: String? -> FileFilterUtil(fileExtension) }
            bind<DateInstantUtil>() with singleton { DateInstantUtil() }
            // multiton caches one ImageFetcher per distinct argument: asking twice for "png"
            // yields the same object, while "jpg" and null each get their own.
            bind<ImageFetcher>() with multiton { fileExtension: String? -> ImageFetcher(fileExtension) }
            // Each view takes the SupportAssistViewContainer it is shown in, so every request
            // builds a new view for that container.
            bind<AssetInfoView>() with factory { viewContainer: SupportAssistViewContainer -> AssetInfoView(viewContainer) }
            bind<CheckListView>() with factory { viewContainer: SupportAssistViewContainer -> CheckListView(viewContainer) }
            bind<ArtifactSearchView>() with factory { viewContainer: SupportAssistViewContainer -> ArtifactSearchView(viewContainer) }
            bind<KBSearchView>() with factory { viewContainer: SupportAssistViewContainer -> KBSearchView(viewContainer) }
            bind<AddAssetView>() with factory { viewContainer: SupportAssistViewContainer -> AddAssetView(viewContainer) }
            bind<SupportAssistAssetListView>() with factory { viewContainer: SupportAssistViewContainer -> SupportAssistAssetListView(viewContainer) }
            bind<SupportAssistPerksView>() with factory { viewContainer: SupportAssistViewContainer -> SupportAssistPerksView(viewContainer) }
            bind<CheckHtmlWriter>() with singleton { CheckHtmlWriter() }
            bind<HtmlBuilder>() with singleton { HtmlBuilder() }
            bind<SupportAssistFileUtil>() with singleton { SupportAssistFileUtil() }
            bind<URLValidator>() with singleton { URLValidator() }
            bind<ResourceRepository>() with singleton { ResourceRepository() }
            bind<ConfirmationDialog>() with singleton { ConfirmationDialog() }
            bind() from singleton { AboutSupportAssistWindow() }
            bind() from singleton { SupportAssistSettingsWindow() }
            bind() from singleton { HeartbeatService() }
            bind() from singleton { AssetsRepository() }
            bind() from singleton { CheckRepository() }
            bind<SimpleTextInputDialog>() with singleton { SimpleTextInputDialog() }
        }
    }
}
