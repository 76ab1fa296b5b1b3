/*
 * Names registration and account-restore steps as string event names; SMS entry has separate
 * error, resend and success constants.
 */
package com.dradavia.wallet.model.analyticstrack

enum class RegistrationEvents(val value: String) {
    REGISTRATION_START("registration_start"),
    PHONE_NUMBER_ENTERED("registration_phone_number_entered"),
    SMS_ENTERING_ERROR("registration_sms_entering_error"),
    SMS_REQUEST_RESEND("registration_sms_request_resend"),
    SMS_ENTERED_SUCCESS("registration_sms_entered_success"),
    SUCCESS_REGISTRATION("registration_success"),
    CONFIRMATION_OF_ACCOUNT_CREATION_ERROR("registration_confirmation_of_account_creation_error"),
    /**
     * Unlike the others, this value has no "registration_" prefix.
     */
    SUCCESS_RESTORE_ACCOUNT("success_restore_account")

}
