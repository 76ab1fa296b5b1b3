package com.dradavia.wallet.model.util

import android.view.Menu
import androidx.annotation.DrawableRes

/**
 * An icon action for the toolbar menu.
 */
data class MenuItem(
    val id: Int,
    val title: String,
    @DrawableRes val icon: Int,
    val groupId: Int = Menu.NONE,
    val isEnabled: Boolean = true,
)
