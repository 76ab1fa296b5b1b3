/*
 * Loads the client points bundle from the earned interactor and turns it into localized strings,
 * exposed as read-only state flows. The withdrawal description is loaded once when the view model
 * is created. The warning is loaded only when loadWarningData is called, and only when points are
 * insufficient. Both flows start as empty strings, so observers first receive "" until loading
 * finishes. If the bundle is null, neither flow changes.
 */
package com.dradavia.wallet.ui.dialog.earnings

import android.text.format.DateFormat
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.network.rewards.responsedto.ClientPointsDto
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.earnings.interactor.EarnedInteractor
import com.dradavia.wallet.ui.earnings.interactor.IEarnedInteractor
import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParsePosition
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EarningsDialogVm : BaseViewModel() {

    /*Data definition */
    private val _descriptionData = MutableStateFlow("")
    val descriptionData: StateFlow<String> = _descriptionData.asStateFlow()

    private val _warningData = MutableStateFlow("")
    val warningData: StateFlow<String> = _warningData.asStateFlow()


    /*Private declaration */
    private val earningInteractor: IEarnedInteractor = EarnedInteractor()
    init {
        viewModelScope.launch {
            loadActualData()
        }
    }

    private suspend fun getEarningBundle(): ClientPointsDto? = earningInteractor.getCurrentlyEarnedUiBundle()?.clientPoints

    private suspend fun loadActualData() {
        // The work runs on the Default dispatcher, and the state flow value is assigned from that
        // thread, which MutableStateFlow permits.
        withContext(Dispatchers.Default) {
            getEarningBundle()?.let { clientPoints ->
                val instant = try { ISO8601Utils.parse(clientPoints.nextRewardsDate, ParsePosition(0)) } catch (e: Exception) { null }
                // Falls back to the current day when no reward date could be read
                val day = DateFormat.format("dd", instant?.time ?: Date().time)
                // "dd" gives a zero-padded day such as "05"; parsing it to an integer and back
                // drops the leading zero, so the string shows "5".
                val dayOfMonth = Integer.parseInt(day.toString()).toString()
                val threshold = clientPoints.bonusThreshold.toCryptoAmountString()
                val descriptionInfo = context().getString(R.string.lbl_withdrawal_is_performed,
                    dayOfMonth,threshold)

                _descriptionData.value = descriptionInfo
            }
        }
    }
    /**
     * Each call fetches the bundle again in a new coroutine; the warning is only ever set, never
     * reset, so a later sufficient result leaves an earlier warning text in place.
     */
    fun loadWarningData() {
        viewModelScope.launch {
            val currentlyEarnedInfo = getEarningBundle()

            currentlyEarnedInfo?.let {info ->
                if(info.sufficientPoints.not()){
                    val earnedPoints = "${info.amount.toCryptoAmountString()} BTC"
                    val bonus = "${info.bonusThreshold.toCryptoAmountString()} BTC"

                    val descriptionInfo = context().getString(R.string.lbl_your_currently_earned,
                        earnedPoints,bonus)

                    _warningData.value = descriptionInfo
                }
            }
        }
    }
}
