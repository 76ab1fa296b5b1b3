package com.dradavia.wallet.liteui.dialog.buy.adapters

enum class ItemType(val value: Int) {
    /* выбранная валюта */
    HEADER_SELECTED(0),

    /* другие валюты*/
    HEADER_OTHER(1),

    /* валюта */
    CURRENCY(2),

    /* токен */
    TOKEN(3),

    /* заголовок для выбранных токенов */
    TOKEN_HEADER_SELECTED(4),

    /* заголовок для других токенов */
    TOKEN_HEADER_OTHER(5);

    companion object {
        /**
         * Indexes entries by position, not by value, so it relies on value matching the ordinal.
         */
        fun fromOrdinal(ordinal: Int): ItemType {
            return entries[ordinal]
        }
    }
}
