/*
 * Refreshes the cached personal info and avatar once, when the view model is created, and exposes
 * the stored personal info as a flow for the toolbar to observe.
 */
package com.dradavia.wallet.liteui.custom.toolbar

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.network.user.UserProfileManager
import com.dradavia.wallet.model.util.PersonalInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class ToolbarVm : ViewModel() {
    
    init {
        viewModelScope.launch {
            updateUserInfo()
        }
    }
    
    /**
     * Runs off the main thread. Failures other than a lost connection are logged, and the error
     * message may be null.
     */
    private suspend fun updateUserInfo(): Unit = withContext(Dispatchers.Default) {
        UserProfileManager.newInstance().updateCachedPersonalInfo {
            if (it !is NoConnectionError) Log.e("LOG_TAG", "error updateCachedPersonalInfo, e = ${it?.message}")
        }
    
        UserProfileManager.newInstance().updateCachedUserAvatar {
            if (it !is NoConnectionError) Log.e("LOG_TAG", "error updateCachedUserAvatar, e = ${it?.message}")
        }
    }
    
    /**
     * Reads straight from SpModule, not from this view model's state.
     */
    fun personalInfoFlow(): Flow<PersonalInfo?> = SpModule.getPersonalInfoFlow()
}
