/*
 * Screen size classes; Undefined comes first so that comparisons by order can detect it.
 */
package com.dradavia.wallet.model.helper.device

enum class TypeScreenSize {
    Undefined,
    Normal,
    Small
}
