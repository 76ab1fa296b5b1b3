/*
 * Lists the purposes the scan screen can be opened for.
 */
package com.dradavia.wallet.ui.scaner

enum class ScanScreenGoal{
    Undefined,
    RestoreMnemonic,
    ParsingAddress
}
