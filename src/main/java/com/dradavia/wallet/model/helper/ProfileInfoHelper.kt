/*
 * Builds a display name from PersonalInfo and checks profile fields, with email also matched
 * against the platform email pattern.
 */
package com.dradavia.wallet.model.helper

import android.util.Patterns
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.PersonalInfo

fun formatUserName(personalInfo: PersonalInfo?): String {
    if (personalInfo == null) {
        return App.instance!!.getString(R.string.lbl_empty_user_name)
    }

    val firstName = personalInfo.firstName
    val lastName = personalInfo.lastName
    // Names are joined with one space, so "Ann" and "Lee" give "Ann Lee"; otherwise whichever name
    // is non-empty is used. A whitespace-only name counts as present here, unlike in the
    // blank-checking validators below.
    return if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
        firstName + " " + lastName
    } else if (!firstName.isNullOrEmpty()) {
        firstName
    } else if (!lastName.isNullOrEmpty()) {
        lastName
    } else {
        App.instance!!.getString(R.string.lbl_empty_user_name)
    }
}

fun validateEmail(email: String?): Boolean {
    return !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

fun validateFirstName(firstName: String?): Boolean {
    return !firstName.isNullOrBlank()
}

fun validateLastName(lastName: String?): Boolean {
    return !lastName.isNullOrBlank()
}

/**
 * True only when the info is non-null and both names and the email all pass.
 */
fun validatePersonalInfo(personalInfo: PersonalInfo?): Boolean {
    return !(personalInfo == null || !validateFirstName(personalInfo.firstName) || !validateLastName(
        personalInfo.lastName
    ) || !validateEmail(personalInfo.email))
}
