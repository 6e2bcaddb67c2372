/*
 * Presents one indexed session step to the UI. It exposes the step's nesting depth and a live
 * display status mapped through toDisplayStatus. It also gives the step title twice: rendered from
 * Markdown to HTML, and stripped to plain text. The flexmark parser and renderer sit in the
 * companion, so all instances share one pair.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep
import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.toggles.ScreenCastStep
import com.vladsch.flexmark.util.ast.Document
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import javafx.beans.property.IntegerProperty
import javafx.beans.value.ObservableValue
import tornadofx.ItemViewModel
import tornadofx.toProperty

class TestCaseStepViewModel(step: IndexedTestSessionStep) : ItemViewModel<IndexedTestSessionStep>(step) {
    private companion object {
        private val markdownParser: Parser = Parser.builder().build()
        private val htmlRenderer: HtmlRenderer = HtmlRenderer.builder().build()
        fun String.toHtml(): String {
            val document: Document = markdownParser.parse(this)
            return htmlRenderer.render(document)
        }

        /**
         * Only these five characters are removed, so other Markdown, such as link brackets, stays
         * in the text. Literal asterisks or underscores in a title are dropped too.
         */
        fun String.removeMdSymbols(): String =
            this.replace("*", "")
                .replace("`", "")
                .replace("_", "")
                .replace("#", "")
                .replace(">", "")
    }

    val depth: IntegerProperty = item.depth.toProperty()

    val status: ObservableValue<TestCaseStepDisplayStatus> =
        item.sessionStep.processingStatus.toJavaFxValue { it.toDisplayStatus() }

    val descriptionHtml: String = with(item.sessionStep.testCaseStep) {
        // Automated steps get a level-three "Auto step:" heading before the title, so the HTML
        // shows a heading line and then the title.
        if (this@with.executionMode == StepExecutionMode.Automated) {
            "### Auto step: \r\n$title".toHtml()
        } else {
            title.toHtml()
        }
    }

    val description: String = item.sessionStep.testCaseStep.title.removeMdSymbols()

    val isScreenCastRelated = item.sessionStep.testCaseStep is ScreenCastStep

    override fun toString(): String {
        return item.sessionStep.testCaseStep.title
    }
}
