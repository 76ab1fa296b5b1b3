/*
 * The two states of the amount switcher: editing the amount or idle.
 */
package com.dradavia.wallet.liteui.custom.amountswitcher

enum class EditMode { ENABLED, DISABLED }
