/*
 * A ViewModel exposing two Unit-typed SingleLiveEvent signals, named for closing a bottom sheet
 * and refreshing a contact.
 */
package com.dradavia.wallet.liteui.dialog.transaction

import androidx.lifecycle.ViewModel
import com.dradavia.wallet.model.helper.SingleLiveEvent

class SharedEventsViewModels : ViewModel() {
    val closeBottomSheetEvent = SingleLiveEvent<Unit>()
    val refreshContactEvent = SingleLiveEvent<Unit>()
}
