/*
 * Names the two switcher variants, Empty and Regular.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher

enum class SwitcherType {
    Empty,
    Regular,
}
