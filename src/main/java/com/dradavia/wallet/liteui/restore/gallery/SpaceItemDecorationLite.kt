/*
 * Another name for SpaceItemDecoration, with no behaviour of its own.
 */
package com.dradavia.wallet.liteui.restore.gallery

import com.dradavia.wallet.ui.wallet.imp.qr.adapter.SpaceItemDecoration

typealias SpaceItemDecorationLite = SpaceItemDecoration
