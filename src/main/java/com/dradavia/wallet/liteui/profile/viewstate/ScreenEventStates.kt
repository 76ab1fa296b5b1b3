/*
 * Enumerates the profile screen's navigation targets as plain constants carrying no data.
 */
package com.dradavia.wallet.liteui.profile.viewstate

enum class ScreenEventStates {
    OpenFiatCurrencyDialog,
    OpenImageChooserActivity,
    OpenTermsView,
    OpenSupportActivity,
    OpenUiVersion,
    OpenLatestNews
}
