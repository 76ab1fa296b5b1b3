/*
 * A contract for storing and reading the mnemonic, both tokens and personal info, plus two
 * operations that re-save all of them around a pin change.
 */
package com.dradavia.wallet.model.keystore

import com.dradavia.wallet.model.util.PersonalInfo

interface IKeystore {

    fun saveMnemonic(mnemonic: String) : Boolean
    fun getMnemonic(): String?
    fun saveAccessToken(token: String)
    fun getAccessToken(): String?
    fun saveRefreshToken(token: String)
    fun getRefreshToken(): String?
    fun savePersonalInfo(personalInfo: PersonalInfo?)
    fun getPersonalInfo(): PersonalInfo?
    fun checkAllDataEncryptedWithCorrectPin()
    fun encryptAllWithNewPin(newPin: String)

}
