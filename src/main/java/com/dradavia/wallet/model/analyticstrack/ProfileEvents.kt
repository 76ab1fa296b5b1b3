/*
 * Lists profile-screen actions as string event names prefixed "profile_". Biometrics on/off and
 * the lite/pro UI switches are paired as separate constants.
 */
package com.dradavia.wallet.model.analyticstrack

enum class ProfileEvents(val value: String) {
    /**
     * The constant says uploaded but the value says updated; the value string is what identifies
     * the event.
     */
    UPLOADED_AVATAR("profile_updated_avatar"),
    ENTERED_PERSONAL_INFO("profile_entered_personal_info"),
    CHANGED_PIN("profile_changed_pin"),
    DEFAULT_FIAT_CURRENCY_CHANGED("profile_default_fiat_currency_changed"),
    MNEMONIC_SCREEN_OPENED("profile_mnemonic_screen_opened"),
    TURNED_BIOMETRICS_ON("profile_turned_biometrics_on"),
    TURNED_BIOMETRICS_OFF("profile_turned_biometrics_off"),
    OPEN_SUPPORT_CHAT("profile_open_support_chat"),
    TERMS_AND_CONDITIONS_OPENED("profile_terms_and_conditions_opened"),
    SWITCH_LITE_UI("profile_switch_to_lite_ui"),
    SWITCH_PRO_UI("profile_switch_to_pro_ui"),
    OPEN_EARNINGS("profile_open_earnings"),
    SHARED_REFERRAL_LINK("profile_shared_referral_link")
}
