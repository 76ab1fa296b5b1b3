/*
 * Two display states for ContactNameLayout: the Default layout and the editable Edit layout.
 */
package com.dradavia.wallet.ui.custom.container

enum class ContactNameMode {
    Default,
    Edit
}
