/*
 * Wraps an indexed session step for display, exposing its nesting depth, a live status, an HTML
 * description and a plain-text description. The status follows the model's processing status
 * through toDisplayStatus. The HTML comes from the step title parsed as markdown by one parser and
 * renderer shared in the companion object. The plain description is the same title with markdown
 * characters stripped.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.reactive.toJavaFxValue
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep
import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.toggles.ScreenCastStep
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import javafx.beans.value.ObservableValue
import tornadofx.ItemViewModel
import tornadofx.toProperty

class TestCaseStepViewModel(step: IndexedTestSessionStep) : ItemViewModel<IndexedTestSessionStep>(step) {

    val depth = item.depth.toProperty()

    override fun toString() = item.sessionStep.testCaseStep.title

    // JavaFX view of the step's processing status, kept in sync with the model
    val status: ObservableValue<TestCaseStepDisplayStatus> =
        item.sessionStep.processingStatus.toJavaFxValue { toDisplayStatus() }

    val descriptionHtml : String
    init {
        val testCaseStep = item.sessionStep.testCaseStep
        // Automated steps get a level-3 "Auto step:" heading, and the CRLF puts the title on its
        // own line so it renders as a paragraph under that heading.
        descriptionHtml = if(testCaseStep.executionMode == StepExecutionMode.Automated) {
            "### Auto step: \r\n${testCaseStep.title}".toHtml()
        } else {
            testCaseStep.title.toHtml()
        }
    }

    val description = "${item.sessionStep.testCaseStep.title}".removeMdSymbols()

    val isScreenCastRelated = item.sessionStep.testCaseStep is ScreenCastStep

    private companion object {
        /**
         * Removes every listed character wherever it occurs, so "**Open** `my_file`" becomes "Open
         * myfile", including underscores inside words.
         */
        fun String.removeMdSymbols(): String = replace("*", "").replace("`", "").replace("_", "").replace("#", "").replace(">", "")

        /**
         * Built once and shared by all instances, so each step's toHtml call only parses and
         * renders.
         */
        private val markdownParser: Parser = Parser.builder().build()
        private val htmlRenderer: HtmlRenderer = HtmlRenderer.builder().build()
        fun String.toHtml(): String {
            val document = markdownParser.parse(this)
            return htmlRenderer.render(document)
        }
    }
}
