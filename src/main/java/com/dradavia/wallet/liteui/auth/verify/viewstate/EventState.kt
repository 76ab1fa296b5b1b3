/*
 * Sealed set of screen state updates: a phone number, or visibility data for the resend message
 * and button.
 */
package com.dradavia.wallet.liteui.auth.verify.viewstate

sealed class EventState{

    data class PhoneNumber(val number: String) : EventState()
    data class ResendMessage(val data: ViewStateData) : EventState()
    data class ResendButton(val data: ViewStateData) : EventState()

}
