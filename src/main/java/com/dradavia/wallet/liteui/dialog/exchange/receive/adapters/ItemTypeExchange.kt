package com.dradavia.wallet.liteui.dialog.exchange.receive.adapters

/**
 * Values are RecyclerView view types. A new entry goes at the end with value equal to its ordinal.
 */
enum class ItemTypeExchange(val value: Int) {
    HEADER_SELECTED(0),
    HEADER_OTHER(1),
    CURRENCY(2),
    TOKEN(3),
    TOKEN_HEADER_SELECTED(4),
    TOKEN_HEADER_OTHER(5);

    /**
     * An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
     */
    companion object {

        // Each value equals its ordinal, so view types map straight back to entries
        fun fromOrdinal(ordinal: Int): ItemTypeExchange = ItemTypeExchange.values()[ordinal]

    }
}
