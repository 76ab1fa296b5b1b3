/*
 * Marks a row type whose selection flag can be read and changed.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.obj

interface Regular {
    var isSelected: Boolean
}
