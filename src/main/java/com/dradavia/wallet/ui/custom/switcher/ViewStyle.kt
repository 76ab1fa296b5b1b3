/*
 * Two display styles keyed by an int index; getByIndex maps an int back to its style, or null when
 * none matches.
 */
package com.dradavia.wallet.ui.custom.switcher

enum class ViewStyle(val index: Int) {
    Pro(0),
    Lite(1);

    companion object {
        fun getByIndex(index: Int): ViewStyle? {
            for (i in values()) {
                if (i.index == index) return i
            }
            return null
        }
    }
}
