/*
 * Implements IKeystore as a singleton. The mnemonic goes through KeystoreEncryptProvider with an
 * in-memory cache, while the tokens and personal info go through SpModule. Saving the mnemonic or
 * personal info also launches InitZendeskManager.init on the application scope. Both pin
 * operations read every value, switch SpModule's pin, and write every value back. They use
 * SpModule's oldPin and restoringPin entries as markers, and checkAllDataEncryptedWithCorrectPin
 * acts on those markers when oldPin is left set.
 */
package com.dradavia.wallet.model.keystore

import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.zendesk.InitZendeskManager

import kotlinx.coroutines.launch

object Keystore : IKeystore {

    /**
     * Holds the last mnemonic read. It is volatile, so a value cached or cleared on one thread is
     * seen by the others.
     */
    @Volatile
    private var mnemonicStr: String? = null

    /**
     * Reads straight from the provider and bypasses the cache; the non-null assertion throws if
     * App.instance is not set.
     */
    fun getMnemonicInternal() = KeystoreEncryptProvider.getKeyStoreString(App.instance!!)

    override fun saveMnemonic(mnemonic: String) : Boolean {
        // Returns false without saving anything when the app instance is not yet available.
        val context = App.instance ?: return false
        // The restore state is marked Completed before the write is attempted.
        SpModule.saveMnemonicRestoreConfirmationState(RestoreState.Completed)
        App.applicationScope.launch {
            InitZendeskManager.init(context(  ))
        }
        // Clears the cache after writing, so the next getMnemonic reads the stored value from the
        // provider.
        return KeystoreEncryptProvider.setKeyStoreString(context, mnemonic).also { mnemonicStr = null }

    }

    override fun getMnemonic(): String {
        val cached = mnemonicStr
        // A null or blank cache counts as empty, so a blank stored mnemonic is read again from the
        // provider on every call.
        return if (cached.isNullOrBlank()) getMnemonicInternal().also { mnemonicStr = it } else cached
    }

    /**
     * Counts access-token saves in progress. Both accessors are synchronized on this object, so
     * the counter is changed and read under the same lock.
     */
    private var accessTokenIsSaving = 0
    @Synchronized
    override fun saveAccessToken(token: String) {
        accessTokenIsSaving += 1
        try {
            SpModule.saveAccessToken(token)
        }
        finally {
            accessTokenIsSaving -= 1
        }

    }

    @Synchronized
    override fun getAccessToken(): String? {
        val token = SpModule.accessToken
        // Read again while a save is still in progress
        return if(accessTokenIsSaving>0) getAccessToken() else token
    }

    override fun saveRefreshToken(token: String) {
        SpModule.saveRefreshToken(token)
    }

    override fun getRefreshToken(): String {
        return SpModule.refreshToken
    }

    override fun savePersonalInfo(personalInfo: PersonalInfo?) {
        SpModule.savePersonalInfo(personalInfo)
        App.applicationScope.launch {
            InitZendeskManager.init(context(  ))
        }
    }

    override fun getPersonalInfo(): PersonalInfo? {
        return SpModule.getPersonalInfo()
    }

    override fun checkAllDataEncryptedWithCorrectPin() {
        // A non-empty oldPin is the marker that encryptAllWithNewPin writes; when it is absent,
        // nothing here runs.
        val savedOldPin = SpModule.oldPin
        if (savedOldPin.isNullOrEmpty()==false) {
            // On the first run, the current pin is recorded as restoringPin. On a later run,
            // SpModule switches back to that recorded pin, so the reads below use the pin that was
            // active when this recovery began.
            val restoringPin = SpModule.restoringPin
            if (restoringPin == null) {
                SpModule.saveRestoringPinTemporary(SpModule.pin)
            }
            else {
                SpModule.savePin(restoringPin)
            }
            // Each value is read on its own and any failure is swallowed. A failed value stays
            // null and is then skipped by the writes below.
            var mnemonic: String? = null
            try {
                mnemonic = getMnemonic()
            } catch (ex: Exception) {

            }
            var accessToken: String? = null
            try {
                accessToken = getAccessToken()
            } catch (ex: Exception) {

            }
            var refreshToken: String? = null
            try {
                refreshToken = getRefreshToken()
            } catch (ex: Exception) {

            }
            var personalInfo: PersonalInfo? = null
            try {
                personalInfo = getPersonalInfo()
            } catch (ex: Exception) {

            }
            // Values read under the restoring pin are written back after the pin is set to the old
            // pin; null or empty values are not written.
            SpModule.savePin(savedOldPin)
            if(mnemonic.isNullOrEmpty()==false){
                saveMnemonic(mnemonic)
            }
            if(accessToken.isNullOrEmpty()==false){
                saveAccessToken(accessToken)
            }
            if(refreshToken.isNullOrEmpty()==false){
                saveRefreshToken(refreshToken)
            }
            if(personalInfo!=null){
                savePersonalInfo(personalInfo)
            }
            // Both markers are cleared only after every write, so an exception before this point
            // leaves them set for the next run.
            SpModule.saveRestoringPinTemporary(null)
            SpModule.saveOldPinTemporary(null)
        }
    }

    override fun encryptAllWithNewPin(newPin: String) {
        // Settles any change left by an earlier call before reading the values.
        checkAllDataEncryptedWithCorrectPin()
        val mnemonic = getMnemonic()
        val accessToken = getAccessToken()
        val refreshToken = getRefreshToken()
        val personalInfo = getPersonalInfo()
        // oldPin is stored before the new pin, so if any save below throws, the marker remains set
        // and the next checkAllDataEncryptedWithCorrectPin acts on it.
        SpModule.saveOldPinTemporary(SpModule.pin)
        SpModule.savePin(newPin)
        saveMnemonic(mnemonic)
        if(accessToken!=null){
            saveAccessToken(accessToken)
        }
        saveRefreshToken(refreshToken)
        savePersonalInfo(personalInfo)
        SpModule.saveOldPinTemporary(null)
    }

    // Property forms of the getters above, as callers use them.
    val mnemonic @JvmName("mnemonicValue") get() = getMnemonic()
    val accessToken @JvmName("accessTokenValue") get() = getAccessToken()
    val refreshToken @JvmName("refreshTokenValue") get() = getRefreshToken()
    val personalInfo @JvmName("personalInfoValue") get() = getPersonalInfo()
}
