/*
 * Pairs a view with one of three horizontal collapse modes and holds no behavior itself.
 */
package com.dradavia.wallet.liteui.custom.collaps

import android.view.View

data class HorizontalCollapseLogic(val view: View, val typeCollapse: TypeCollapse) {
    enum class TypeCollapse {
        Hide,
        Centered,
        Scaled
    }
}
