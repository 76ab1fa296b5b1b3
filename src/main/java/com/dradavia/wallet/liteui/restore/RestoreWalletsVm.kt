/*
 * Holds the logic of the wallet choice screen and turns clicks into one-shot
 * RestoreWalletsViewSate events for the fragment. Events go through a buffered channel exposed
 * with receiveAsFlow, so each event reaches only one collector.
 */
package com.dradavia.wallet.liteui.restore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.restore.viewstate.RestoreWalletsViewSate
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.model.mnemonic.RestoreState
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RestoreWalletsVm : ViewModel() {

    /**
     * Every new instance marks the mnemonic restore confirmation as not completed in SpModule.
     */
    init {
        SpModule.saveMnemonicRestoreConfirmationState(RestoreState.NotCompleted)
    }

    internal val _walletsActionStateFlow = Channel<RestoreWalletsViewSate>(
        capacity = Channel.BUFFERED
    )
    val walletsActionStateFlow: Flow<RestoreWalletsViewSate> = _walletsActionStateFlow.receiveAsFlow()

    fun onCreateNewWalletsClicked() {
        viewModelScope.launch {
            _walletsActionStateFlow.send(RestoreWalletsViewSate.CREATING_PROGRESS_SHOW)
        }
        // Progress is announced first. When the helper's callback fires, another show event is
        // sent and then CREATE_NEW_WALLETS, which makes the fragment navigate to the dashboard.
        WalletHelper.createDefaultWallets {
            viewModelScope.launch {
                _walletsActionStateFlow.send(RestoreWalletsViewSate.CREATING_PROGRESS_SHOW)
                _walletsActionStateFlow.send(RestoreWalletsViewSate.CREATE_NEW_WALLETS)
            }
        }
    }

    fun onRestoreWalletsClicked() {
        viewModelScope.launch {
            _walletsActionStateFlow.send(RestoreWalletsViewSate.RESTORE_WALLETS)
        }
    }
}
