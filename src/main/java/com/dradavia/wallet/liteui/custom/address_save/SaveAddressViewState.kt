/*
 * Tracks whether the save row is idle or showing the name field.
 */
package com.dradavia.wallet.liteui.custom.address_save

enum class SaveAddressViewState {
    Default,
    Edit
}
