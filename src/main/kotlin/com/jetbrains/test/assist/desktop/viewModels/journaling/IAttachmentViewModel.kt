/*
 * Contract that every attachment view model fulfils: display name, icon, open action and flags.
 * Only isExcluded is a reactive, settable property.
 */
package com.jetbrains.test.assist.desktop.viewModels.journaling

import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.rd.util.reactive.IProperty

interface IAttachmentViewModel {
    val openAction: ActionViewModel
    val presentableName: String
    val icon: IconViewModel
    val isAuto: Boolean
    val isExcluded: IProperty<Boolean>
    val isInProgress: Boolean
}
