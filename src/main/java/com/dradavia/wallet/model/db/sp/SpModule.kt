/*
 * Persists the wallet's user state in Android SharedPreferences and exposes it through the
 * ISpModule getters, setters and flows, with property wrappers at the end. Most flags, PINs,
 * settings and the refresh token live in the user_local_data file. The encrypted access token and
 * encrypted personal info live in user_ecr_info, and the UI version has a file of its own. Token
 * and personal-info entries are keyed by whatever getPin returns at call time, and each save
 * removes the entries stored under the restoring and old PINs. The flows pair a change listener
 * with a conflated channel, so collectors get the current value at once and again after each
 * relevant change.
 */
package com.dradavia.wallet.model.db.sp

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.keystore.decrypt
import com.dradavia.wallet.model.keystore.encrypt
import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.model.toJsonString
import com.dradavia.wallet.model.toMap
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.zendesk.InitZendeskManager
import com.google.gson.JsonSyntaxException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

object SpModule : ISpModule {
    /**
     * Name of the main preference file; it holds nearly every key below, including the refresh
     * token keyed by the PIN.
     */
    private const val USER_SP = "user_local_data"
    /**
     * Name of the second preference file; it holds only encrypted entries: the access token under
     * the bare PIN and personal info under this prefix plus the PIN.
     */
    private const val USER_INFO = "user_ecr_info"
    private const val USER_PERSONAL_INFO = "user_personal_info"
    /**
     * The value stored under this key is itself used as a key in both files, so changing the PIN
     * changes where tokens and personal info are looked up.
     */
    private const val USER_PIN = "user_pin"
    private const val USER_OLD_PIN = "user_old_pin"
    private const val USER_RESTORING_PIN = "user_restoring_pin"
    private const val DEFAULT_FIAT_CURRENCY = "default_fiat_currency"

    private const val MNEMONIC_RESTORE_CONFIRMATION_STATE: String = "MNEMONIC_RESTORE_CONFIRMATION_STATE"

    private const val BIOMETRICS_ENABLED = "biometrics_enabled"
    private const val IS_VERIFIED_MNEMONIC = "IS_VERIFIED_MNEMONIC"
    private const val IS_USER_LOGGED = "IS_USER_LOGGED"

    private const val DEVICE_ID = "device_id"
    private const val REFERRER_CODE = "REFERRER_CODE"
    /**
     * Used both as a preference file name and as the key inside that file.
     */
    private const val UI_VERSION = "ui_version"
    private const val IS_DEVICE_BLOCKED = "IS_DEVICE_BLOCKED"
    private const val LAST_DEVICE_BLOCKED_TIME = "LAST_DEVICE_BLOCKED_TIME"


    /**
     * Default returned by getUiVersion when nothing was stored; it must match a UiVersion constant
     * name for valueOf to succeed.
     */
    private const val UI_VERSION_LITE = "LITE"


    private const val SUGGESTION_MUST_BE_SHOW = "SUGGESTION_MUST_BE_SHOW"


    private const val USER_SEE_GAS_TANK_FIRST = "user_see_gas_tank_first"


    private const val CURRENT_CRYPTO_CURRENCY = "current_crypto_currency"


    private const val ANALYTICS_UPDATED_TIME = "analytics_updated_time"
    private const val DASHBOARD_UPDATED_TIME = "dashboard_updated_time"
    private const val RECENT_TRANSACTIONS_UPDATED_TIME = "recent_transactions_updated_time"
    private const val SHOULD_SHOW_PIN = "should_show_pin"

    private const val SHOW_NEWS_DIALOG = "SHOW_NEWS_DIALOG"
    /**
     * The stored key string differs from the constant's name; changing the string would orphan any
     * set already saved on devices.
     */
    private const val READ_NEWS_SET = "UNREAD_NEWS_SET"
    private const val UNREAD_NEWS_COUNT = "UNREAD_NEWS_COUNT"

    private const val USER_AVATAR_MODIFIED_DATE = "user_avatar_modified_date"

    /**
     * Resolved from App.instance on every access rather than cached, so every method needs the
     * application object to exist before it is called.
     */
    private val context: Context
        get() = App.instance as Context


    /**
     * Key of a JSON map from TokenPlatform name to wallet id, read by loadGasTankMap and rewritten
     * whole by setGasTankRefillFromId.
     */
    private const val REFILL_FROM_ID = "refill_from_id"

    override fun blockDevice(isBlock: Boolean) {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit {
            putBoolean(IS_DEVICE_BLOCKED, isBlock)
        }
    }

    override fun disableShowSuggestionAfterFirstLogin() {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit {
            putBoolean(SUGGESTION_MUST_BE_SHOW, false)
        }
    }

    override fun disableUserSeeGasTankFirstTime() {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit {
            putBoolean(USER_SEE_GAS_TANK_FIRST, false)
        }
    }

    /**
     * Looks the token up in user_ecr_info under the current PIN; a missing entry gives an empty
     * string, which is still passed to decrypt.
     */
    override fun getAccessToken(): String {
        val encryptedData = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            ?.getString(getPin(), "").orEmpty()
        return encryptedData.decrypt()
    }

    override fun getAnalyticsUpdatedTimeFlow(): Flow<Long> {
        return getLastUpdatedTimeFlow(ANALYTICS_UPDATED_TIME)
    }

    override fun getAvatarLastModifiedString(): String? {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(USER_AVATAR_MODIFIED_DATE, null)
    }

    override fun getCurrentCrypto(): String? {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(CURRENT_CRYPTO_CURRENCY, null)
    }

    override fun getDashboardUpdatedTimeFlow(): Flow<Long> {
        return getLastUpdatedTimeFlow(DASHBOARD_UPDATED_TIME)
    }

    override fun getDefaultFiatCurrency(): String? {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(DEFAULT_FIAT_CURRENCY, null)
    }

    override fun getDeviceId(): String {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getString(DEVICE_ID, "").orEmpty()
    }

    /**
     * Returns null when the platform has no entry in the stored map.
     */
    override fun getGasTankRefillFromId(
        platform: TokenPlatform
    ): String? {
        return loadGasTankMap()[platform.name]
    }

    /**
     * A missing or blank entry means no restore has started; anything else is deserialized from
     * the JSON written by saveMnemonicRestoreConfirmationState.
     */
    override fun getMnemonicRestoreConfirmationState(): RestoreState {
        val sharedPreferences = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        val jsonObject =
            sharedPreferences.getString(MNEMONIC_RESTORE_CONFIRMATION_STATE, "").orEmpty()

        if (jsonObject.isBlank()) return RestoreState.NotStarted

        return jsonConverter().fromJson(jsonObject, RestoreState::class.java)
    }

    override fun getOldPin(): String? {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(USER_OLD_PIN, null)
    }

    /**
     * The key is the prefix joined with the PIN, so PIN "1234" reads "user_personal_info1234".
     * Only JsonSyntaxException is caught and turned into null.
     */
    override fun getPersonalInfo(): PersonalInfo? {
        val encryptedData = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            ?.getString("$USER_PERSONAL_INFO${getPin()}", "").orEmpty()
        return try {
            jsonConverter().fromJson(encryptedData.decrypt(), PersonalInfo::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override fun getPersonalInfoFlow(): Flow<PersonalInfo?> = flow {

        val sharedPreferences = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)

        // Conflated, so a burst of changes collapses into one pending signal and one re-read,
        // instead of queueing a read per change.
        val channel: Channel<Unit> = Channel(CONFLATED)

        // Seeds the channel so the first loop pass emits the current value before any change
        // occurs.
        channel.trySend(Unit)

        // Change listener for Shared Preferences
        val changeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(
                sharedPreferences: SharedPreferences?,
                key: String?
            ) {
                // The expected key is rebuilt on each callback, so after a PIN change the listener
                // follows the new key rather than the one current at subscription.
                if (key == "$USER_PERSONAL_INFO${getPin()}") {
                    channel.trySend(Unit)
                }
            }
        }

        // Values are read on IO and emitted back in the collector's context
        val flowContext = coroutineContext

        // Emitting directly from this IO block would break flow context preservation and throw,
        // which is why each emission switches back to the captured context.
        withContext(Dispatchers.IO) {

            // SharedPreferences keeps listeners only weakly; the reference to changeListener in
            // the finally block keeps it reachable for as long as the loop runs.
            sharedPreferences?.registerOnSharedPreferenceChangeListener(changeListener)

            try {
                // The channel is never closed, so this loop ends only when the collector is
                // cancelled, and finally then unregisters the listener.
                for (unit in channel) {
                    val personInfo = getPersonalInfo()
                    withContext(flowContext) {
                        emit(personInfo)
                    }
                }
            } finally {
                sharedPreferences?.unregisterOnSharedPreferenceChangeListener(changeListener)
            }
        }
    }.flowOn(Dispatchers.Main)

    override fun getPin(): String {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getString(USER_PIN, "").orEmpty()
    }

    /**
     * Copies into a new set because the set returned by getStringSet must not be modified;
     * setReadNew mutates the result.
     */
    override fun getReadNews(): MutableSet<String> {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getStringSet(READ_NEWS_SET, null)?.toMutableSet()
            ?: mutableSetOf()
    }

    override fun getRecentTransactionsUpdatedTimeFlow(): Flow<Long> {
        return getLastUpdatedTimeFlow(RECENT_TRANSACTIONS_UPDATED_TIME)
    }

    override val referrerCode: String? get() {
        val sharedPreferences = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(REFERRER_CODE, null)
    }

    /**
     * Read from user_local_data under the current PIN as a plain string, matching
     * saveRefreshToken; unlike the access token, no decrypt step is applied.
     */
    override fun getRefreshToken(): String {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getString(getPin(), "").orEmpty()
    }

    override fun getRestoringPin(): String? {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(USER_RESTORING_PIN, null)
    }

    /**
     * valueOf matches constant names, so stored "LITE" gives UiVersion.LITE and an unknown name
     * throws IllegalArgumentException; the elvis branch only covers a null string.
     */
    override fun getUiVersion(): UiVersion {
        val sharedPreference =
            context.getSharedPreferences(UI_VERSION, Context.MODE_PRIVATE)
        val version = sharedPreference.getString(
            UI_VERSION,
            UI_VERSION_LITE
        )

        return version?.let { UiVersion.valueOf(it) } ?: UiVersion.LITE
    }


    override fun getUnreadCount(): Int {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getInt(UNREAD_NEWS_COUNT, 0)
    }

    override fun isBiometricsEnabled(): Boolean {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getBoolean(BIOMETRICS_ENABLED, false)
    }

    override fun isCurrentUserLogged(): Boolean {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getBoolean(IS_USER_LOGGED, false)
    }

    override fun isDeviceBlocked(): Boolean {
        val sp = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
        return sp.getBoolean(IS_DEVICE_BLOCKED, false)
    }

    /**
     * Reads the whole stored set on each call; it is false until setReadNew has recorded the
     * reference.
     */
    override fun isReadNew(reference: String): Boolean {
        return getReadNews().contains(reference)
    }

    /**
     * Defaults to true until disableShowSuggestionAfterFirstLogin writes false.
     */
    override fun isSuggestionMustBeShow(): Boolean {
        val sp = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
        return sp.getBoolean(SUGGESTION_MUST_BE_SHOW, true)
    }

    override fun isUserSeeGasTankFirstTime(): Boolean {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getBoolean(USER_SEE_GAS_TANK_FIRST, true)
    }

    override fun isVerifiedMnemonic(): Boolean {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
            .getBoolean(IS_VERIFIED_MNEMONIC, false)
    }

    /**
     * Gives -1 when setLastBlockedDeviceTimestamp has never run.
     */
    override fun lastBlockedDeviceTimestamp(): Long {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).getLong(
            LAST_DEVICE_BLOCKED_TIME, -1
        )
    }

    /**
     * All removals and the write share one editor, so they are applied together; apply persists
     * asynchronously, but later reads already see the change.
     */
    override fun saveAccessToken(token: String?) {
        val sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)

        val prefsEditor = sp?.edit()
        getRestoringPin()?.let {
            prefsEditor?.remove(it)
        }
        getOldPin()?.let {
            prefsEditor?.remove(it)
        }
        // A null token makes putString receive null, which removes the key under the current PIN
        // instead of storing a value.
        prefsEditor?.putString(getPin(), token?.encrypt())?.apply()
        // Init support
        App.applicationScope.launch {
            InitZendeskManager.init(context)
        }
    }

    override fun saveAvatarLastModifiedDate(lastModifiedDate: String) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putString(USER_AVATAR_MODIFIED_DATE, lastModifiedDate)
        }
    }

    override fun saveCurrentCrypto(currency: String) {
        val sharedPreferences = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        sharedPreferences.edit().putString(CURRENT_CRYPTO_CURRENCY, currency).apply()
    }

    override fun saveDefaultFiatCurrency(currency: String) {
        val sharedPreferences = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        sharedPreferences.edit().putString(DEFAULT_FIAT_CURRENCY, currency).apply()
    }

    override fun saveDeviceId(deviceId: String) {
        val sharedPreferences = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        sharedPreferences.edit().putString(DEVICE_ID, deviceId).apply()
    }

    /**
     * Serialized with the same converter that getMnemonicRestoreConfirmationState uses to read it
     * back.
     */
    override fun saveMnemonicRestoreConfirmationState(state: RestoreState) {

        val sharedPreferences = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        sharedPreferences.edit {
            putString(MNEMONIC_RESTORE_CONFIRMATION_STATE, jsonConverter().toJson(state))
        }
    }

    /**
     * Passing null removes the key, which savePin does on every call.
     */
    override fun saveOldPinTemporary(pin: String?) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        sharedPreferences.edit().putString(USER_OLD_PIN, pin).apply()
    }

    /**
     * For a null personalInfo the converter writes the text "null", which is encrypted and stored;
     * reading it back yields null from fromJson.
     */
    override fun savePersonalInfo(personalInfo: PersonalInfo?) {
        val encryptedData = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)

        val prefsEditor = encryptedData?.edit()
        getRestoringPin()?.let {
            prefsEditor?.remove("$USER_PERSONAL_INFO$it")
        }
        getOldPin()?.let {
            prefsEditor?.remove("$USER_PERSONAL_INFO$it")
        }
        prefsEditor?.putString("$USER_PERSONAL_INFO${getPin()}", jsonConverter().toJson(personalInfo).encrypt())?.apply()
    }

    /**
     * Three separate edits: the logged flag, the cleared old PIN, then the new PIN. After this
     * call getOldPin returns null, so later saves no longer remove entries stored under the
     * previous old PIN.
     */
    override fun savePin(pin: String) {
        setCurrentUserLogged(true)
        saveOldPinTemporary(null)
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit()
            .putString(USER_PIN, pin)
            .apply()
    }

    override fun saveReadNews(referenceList: Set<String>) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putStringSet(READ_NEWS_SET, referenceList)
        }
    }

    override fun saveReferrerCode(code: String) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putString(REFERRER_CODE, code)
        }
    }

    /**
     * Same removal and write pattern as saveAccessToken, but in user_local_data and without
     * encryption; a null token removes the current PIN's entry.
     */
    override fun saveRefreshToken(refreshToken: String?) {
        val prefsEditor = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit()
        getRestoringPin()?.let {
            prefsEditor?.remove(it)
        }
        getOldPin()?.let {
            prefsEditor?.remove(it)
        }
        prefsEditor?.putString(getPin(), refreshToken)?.apply()
    }

    override fun saveRestoringPinTemporary(pin: String?) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        sharedPreferences.edit().putString(USER_RESTORING_PIN, pin).apply()
    }

    override fun setAnalyticsUpdatedTime(time: Long) {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putLong(
            ANALYTICS_UPDATED_TIME,
            time
        )
            .apply()
    }

    override fun setBiometricsEnabled(enabled: Boolean) {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putBoolean(
            BIOMETRICS_ENABLED,
            enabled
        )
            .apply()
    }


    override fun setCurrentUserLogged(isLogged: Boolean) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putBoolean(IS_USER_LOGGED, isLogged)
        }
    }

    override fun setDashboardUpdatedTime(time: Long) {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putLong(
            DASHBOARD_UPDATED_TIME,
            time
        )
            .apply()
    }

    /**
     * Read-modify-write of the whole map. For example, ERC20 with "w1" on an empty map stores
     * {"ERC20":"w1"}, and null removes only that platform's entry.
     */
    override fun setGasTankRefillFromId(
        walletId: String?,
        platform: TokenPlatform
    ) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
        val updatedMap = loadGasTankMap().toMutableMap()

        if (walletId == null) {
            updatedMap.remove(platform.name)
        } else {
            updatedMap[platform.name] = walletId
        }

        // Always writes a JSON map, so the raw-string form that loadGasTankMap falls back on is
        // replaced on the next write.
        sharedPreferences.edit().putString(REFILL_FROM_ID, updatedMap.toJsonString()).apply()
    }

    override fun setLastBlockedDeviceTimestamp() {
        val sp = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
        sp.edit {
            // Wall-clock milliseconds since the epoch, read back by lastBlockedDeviceTimestamp.
            putLong(LAST_DEVICE_BLOCKED_TIME, Date().time)
        }
    }

    /**
     * Does nothing for a reference that is already read, so repeated calls decrement the counter
     * at most once per reference.
     */
    override fun setReadNew(reference: String) {

        val readNews = getReadNews()

        if (readNews.contains(reference)) return

        val count = getUnreadCount()

        readNews.add(reference)

        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        // The set and the counter are written in one edit, so a stored count of 3 becomes 2 in the
        // same commit that records the reference.
        sharedPreferences.edit {
            putStringSet(READ_NEWS_SET, readNews)
            putInt(UNREAD_NEWS_COUNT, count - 1)
        }

    }

    override fun setRecentTransactionsUpdatedTime(time: Long) {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putLong(
            RECENT_TRANSACTIONS_UPDATED_TIME,
            time
        )
            .apply()
    }

    override fun setShowNewsDialog(show: Boolean) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putBoolean(SHOW_NEWS_DIALOG, show)
        }
    }

    override fun setShowPin(show: Boolean) {
        context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putBoolean(
            SHOULD_SHOW_PIN,
            show
        )
            .apply()
    }

    /**
     * Stores uiVersion.value, which getUiVersion later passes to UiVersion.valueOf.
     */
    override fun setUiVersion(uiVersion: UiVersion) {
        val sharedPreference =
            context.getSharedPreferences(UI_VERSION, Context.MODE_PRIVATE)

        val editor = sharedPreference.edit()
        editor.putString(UI_VERSION, uiVersion.value)

        editor.apply()
    }


    /**
     * Writes the count as given, without the per-reference bookkeeping that setReadNew applies.
     */
    override fun setUnreadCount(count: Int) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putInt(UNREAD_NEWS_COUNT, count)
        }
    }

    override fun setVerifiedMnemonic(verifiedMnemonic: Boolean) {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        sharedPreferences.edit {
            putBoolean(IS_VERIFIED_MNEMONIC, verifiedMnemonic)
        }
    }

    override fun shouldShowNewsDialog(): Boolean {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)


        return sharedPreferences.getBoolean(SHOW_NEWS_DIALOG, true)
    }

    override fun shouldShowPin(): Boolean {
        return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).getBoolean(
            SHOULD_SHOW_PIN,
            true
        )
    }

    // Emits the stored value once, then again whenever the key changes
    private fun getLastUpdatedTimeFlow(key: String): Flow<Long> = flow {

        // Unlike getPersonalInfoFlow, this flow switches no dispatcher, so reads and emissions run
        // in the collector's context.
        val prefs = context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)
        val channel: Channel<Unit> = Channel(CONFLATED)

        channel.trySend(Unit)

        val changeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(
                sharedPreferences: SharedPreferences?,
                value: String?
            ) {
                // The second callback parameter is the changed key, so only writes to the watched
                // key wake the loop.
                if (value == key) {
                    channel.trySend(Unit)
                }
            }
        }

        prefs?.registerOnSharedPreferenceChangeListener(changeListener)

        try {
            for (unit in channel) {
                // Emits -1 until the matching setter has stored a time.
                emit(prefs.getLong(key, -1))
            }
        } finally {
            // Runs on cancellation of the collector, since the loop never ends on its own.
            prefs?.unregisterOnSharedPreferenceChangeListener(changeListener)
        }
    }

    /**
     * Parses the stored JSON into a map; if toMap throws, the raw string is kept as the ERC20
     * entry, so stored "w1" gives {"ERC20":"w1"}.
     */
    private fun loadGasTankMap(): Map<String, String> {
        val sharedPreferences =
            context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE)

        return sharedPreferences.getString(REFILL_FROM_ID, null)?.let { json ->
            try {
                json.toMap()
            } catch (e: Exception) {
                mapOf(TokenPlatform.ERC20.name to json)
            }
        } ?: emptyMap()
    }

    // Property forms of the getters and setters above, as callers use them.
    val pin @JvmName("pinValue") get() = getPin()
    /**
     * The JvmName annotations give these accessors JVM names distinct from getUiVersion and
     * setUiVersion, which would otherwise clash with the interface methods of the same signature.
     */
    var uiVersion
        @JvmName("uiVersionValue") get() = getUiVersion()
        @JvmName("uiVersionAssign") set(value) = setUiVersion(value)
    val personalInfo @JvmName("personalInfoValue") get() = getPersonalInfo()
    val personalInfoFlow @JvmName("personalInfoFlowValue") get() = getPersonalInfoFlow()
    val accessToken @JvmName("accessTokenValue") get() = getAccessToken()
    val refreshToken @JvmName("refreshTokenValue") get() = getRefreshToken()
    val oldPin @JvmName("oldPinValue") get() = getOldPin()
    val restoringPin @JvmName("restoringPinValue") get() = getRestoringPin()
    val deviceId @JvmName("deviceIdValue") get() = getDeviceId()
    val readNews @JvmName("readNewsValue") get() = getReadNews()
    val avatarLastModifiedString @JvmName("avatarLastModifiedStringValue") get() = getAvatarLastModifiedString()
    /**
     * Each access re-reads and re-parses the stored state; nothing is cached on the object.
     */
    val mnemonicRestoreConfirmationState @JvmName("restoreStateValue") get() = getMnemonicRestoreConfirmationState()
    /**
     * Each access builds a new cold flow with its own listener and channel.
     */
    val dashboardUpdatedTimeFlow @JvmName("dashboardUpdatedTimeFlowValue") get() = getDashboardUpdatedTimeFlow()
    val analyticsUpdatedTimeFlow @JvmName("analyticsUpdatedTimeFlowValue") get() = getAnalyticsUpdatedTimeFlow()
    val isSuggestionMustBeShow @JvmName("suggestionMustBeShowValue") get() = isSuggestionMustBeShow()
    var isBiometricsEnabled
        @JvmName("biometricsEnabledValue") get() = isBiometricsEnabled()
        @JvmName("biometricsEnabledAssign") set(value) = setBiometricsEnabled(value)
    var showPin
        @JvmName("showPinValue") get() = shouldShowPin()
        @JvmName("showPinAssign") set(value) = setShowPin(value)
    var showNewsDialog
        @JvmName("showNewsDialogValue") get() = shouldShowNewsDialog()
        @JvmName("showNewsDialogAssign") set(value) = setShowNewsDialog(value)
    /**
     * Assigning this property goes through setUnreadCount, so it overwrites the counter that
     * setReadNew decrements.
     */
    var unreadCount
        @JvmName("unreadCountValue") get() = getUnreadCount()
        @JvmName("unreadCountAssign") set(value) = setUnreadCount(value)
    /**
     * Setting this only writes the flag; savePin is what sets it to true together with storing the
     * PIN.
     */
    var isCurrentUserLogged
        @JvmName("currentUserLoggedValue") get() = isCurrentUserLogged()
        @JvmName("currentUserLoggedAssign") set(value) = setCurrentUserLogged(value)
    var verifiedMnemonic
        @JvmName("verifiedMnemonicValue") get() = isVerifiedMnemonic()
        @JvmName("verifiedMnemonicAssign") set(value) = setVerifiedMnemonic(value)
}
