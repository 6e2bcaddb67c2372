package com.jetbrains.test.assist.model.sessions

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.test.processing.journaling.JournalEntryData

/**
 * Объект, позволяющий управлять состоянием сессии, а также добавлять в журнал связанные с сессией данные
 * */
interface SessionController {

    /**
     * Название сессии
     * */
    val name: IPropertyView<String>

    /**
     * Состояние сессии
     * */
    val state: IPropertyView<SessionState>

    /**
     * Добавить данные в журнал, связанные с сессией
     * */
    fun journalData(journalEntryData: JournalEntryData)

    /**
     * Начать сессию и опубликовать это изменение в соответствующее реактивное свойство
     * @throws UnsupportedOperationException если сессия уже завершена
     * */
    fun startSession()

    /**
     * Завершить сессию и опубликовать это изменение в соответствующее реактивное свойство
     * @throws UnsupportedOperationException если сессия ожидает запуска
     * */
    fun finishSession()
}
