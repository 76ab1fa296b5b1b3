/*
 * Holds the fixed terms URL as a nullable StateFlow; nothing here changes it, so every collector
 * receives the initial value.
 */
package com.dradavia.wallet.liteui.terms

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TermsLiteVm : ViewModel() {
    private val _urlFlow: MutableStateFlow<String?> = MutableStateFlow("https://www.iubenda.com/terms-and-conditions/00000000")
    val urlFlow: StateFlow<String?> = _urlFlow.asStateFlow()
}
