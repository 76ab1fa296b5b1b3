/*
 * Lists the LITE and PRO UI versions, each carrying its name as a string.
 */
package com.dradavia.wallet.ui

enum class UiVersion(val value: String) {
    LITE("LITE"),
    PRO("PRO")
}
