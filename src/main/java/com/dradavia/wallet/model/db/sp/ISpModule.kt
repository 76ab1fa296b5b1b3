/*
 * Contract for a key-value preferences store. It covers device identity and blocking, auth tokens,
 * PIN values, currency choices, personal info, one-time onboarding flags, news read state and
 * screen refresh timestamps. Callers depend only on this interface, so what gets stored and how
 * depends on the implementation. Most values are written and read through paired set and get
 * calls. Personal info and the three update timestamps are also exposed as Flows, which callers
 * can collect over time.
 */
package com.dradavia.wallet.model.db.sp

import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.UiVersion
import kotlinx.coroutines.flow.Flow

interface ISpModule {

    // ------------------------------------------ DEVICE ID ------------------------------------
    fun saveDeviceId(deviceId: String)
    /**
     * Returns a non-null String, while the avatar date getter below may return null.
     */
    fun getDeviceId(): String

    fun lastBlockedDeviceTimestamp(): Long
    /**
     * Takes no argument, so the implementation chooses the timestamp value to store.
     */
    fun setLastBlockedDeviceTimestamp()
    fun isDeviceBlocked(): Boolean
    fun saveAvatarLastModifiedDate(lastModifiedDate: String)
    fun getAvatarLastModifiedString(): String?
    // ------------------------------------------ END ------------------------------------------

    // ------------------------------------------ TOKENS ---------------------------------------
    fun saveAccessToken(token: String?)
    fun saveRefreshToken(refreshToken: String?)
    /**
     * The getters return non-null Strings even though the save calls accept null, so the
     * implementation decides what a stored null reads back as.
     */
    fun getAccessToken(): String
    fun getRefreshToken(): String
    // ------------------------------------------ END ------------------------------------------

    // ------------------------------------------ PIN ------------------------------------------
    fun savePin(pin: String)
    fun getPin(): String
    /**
     * The old PIN and the restoring PIN take nullable values and are read back as nullable, unlike
     * the main PIN.
     */
    fun saveOldPinTemporary(pin: String?)
    fun getOldPin(): String?
    fun saveRestoringPinTemporary(pin: String?)
    fun getRestoringPin(): String?
    // ------------------------------------------ END ------------------------------------------

    // ------------------------------------------ DEFAULT FIAT CURRENCY -----------------------
    fun getDefaultFiatCurrency(): String?
    fun saveDefaultFiatCurrency(currency: String)

    fun getCurrentCrypto(): String?
    fun getPersonalInfo(): PersonalInfo?
    fun getPersonalInfoFlow(): Flow<PersonalInfo?>
    fun savePersonalInfo(personalInfo: PersonalInfo?)
    fun saveCurrentCrypto(currency: String)
    // ------------------------------------------ END ------------------------------------------

    // ------------------------------------------ BLOCK DEVICE ---------------------------------
    fun blockDevice(isBlock: Boolean)
    // ------------------------------------------ END ------------------------------------------

    fun saveMnemonicRestoreConfirmationState(state: RestoreState)
    /**
     * Always returns a RestoreState, never null, so the implementation must supply a value before
     * any state has been saved.
     */
    fun getMnemonicRestoreConfirmationState(): RestoreState

    fun disableUserSeeGasTankFirstTime()
    fun isUserSeeGasTankFirstTime(): Boolean

    fun isSuggestionMustBeShow(): Boolean
    fun disableShowSuggestionAfterFirstLogin()

    fun setReadNew(reference: String)
    fun isReadNew(reference: String): Boolean

    fun shouldShowPin(): Boolean
    fun setShowPin(show: Boolean)

    fun shouldShowNewsDialog(): Boolean
    fun setShowNewsDialog(show: Boolean)

    /**
     * Keeps one nullable wallet id for each TokenPlatform, so each platform's value is read back
     * separately.
     */
    fun setGasTankRefillFromId(walletId: String?, platform: TokenPlatform)
    fun getGasTankRefillFromId(platform: TokenPlatform): String?
    fun saveReferrerCode(code: String)
    /**
     * Read-only property that pairs with saveReferrerCode; it is null when nothing is available.
     */
    val referrerCode: String?
    fun saveReadNews(referenceList: Set<String>)
    /**
     * Each of the three update timestamps is written as a Long and can be read only through its
     * Flow.
     */
    fun setDashboardUpdatedTime(time: Long)
    fun getDashboardUpdatedTimeFlow(): Flow<Long>
    fun setRecentTransactionsUpdatedTime(time: Long)
    fun getRecentTransactionsUpdatedTimeFlow(): Flow<Long>
    fun setAnalyticsUpdatedTime(time: Long)
    fun getAnalyticsUpdatedTimeFlow(): Flow<Long>
    fun getReadNews(): Set<String>

    fun setUnreadCount(count: Int)
    fun getUnreadCount(): Int

    fun setCurrentUserLogged(isLogged: Boolean)
    fun isCurrentUserLogged(): Boolean

    fun setUiVersion(uiVersion: UiVersion)
    fun getUiVersion(): UiVersion

    fun setBiometricsEnabled(enabled: Boolean)
    fun isBiometricsEnabled(): Boolean

    fun setVerifiedMnemonic(verifiedMnemonic: Boolean)
    fun isVerifiedMnemonic(): Boolean
}
