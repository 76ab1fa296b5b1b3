/*
 * Contract a host activity implements so that fragments such as BaseNavigationFragment can control
 * its shared toolbar, bottom navigation, side drawer and screen blocking without knowing the
 * concrete activity. Toolbar back-arrow and avatar clicks reach fragments through observers
 * registered on the two ClickObservable properties, and fragments must remove those observers
 * themselves.
 */
package com.dradavia.wallet.ui.base

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.dradavia.wallet.ui.custom.ClickObservable
import com.dradavia.wallet.ui.custom.SuggestionView

/**
 *
 * This interface describe possible methods
 *
 *
 */
interface INavigationView {

    val suggestionView: SuggestionView

    val avatarClickObservable: ClickObservable

    val navigateBackClickObservable: ClickObservable

    fun setIconOnToolbar(@DrawableRes icon: Int?)

    fun removeNavigationIconToolbarButton()

    fun setNavigationIconToolbarButton(@DrawableRes iconId: Int)

    fun setAvatarToolbarButton(url: String?)

    fun setAvatarVisible(isVisible: Boolean)

    fun getActualToolbar(): Toolbar

    fun setVisibleBottomNavigationView(isVisible: Boolean)

    /**
     * Passing false restores the drawer instantly, as BaseNavigationFragment.onStart does.
     */
    fun openDrawer(animated: Boolean = true)

    fun closeDrawer(animated: Boolean = true)

    fun addDrawerListener(simpleDrawerListener: DrawerLayout.SimpleDrawerListener)

    fun removeDrawerListener(simpleDrawerListener: DrawerLayout.SimpleDrawerListener)

    fun setDrawerContentView(view: View?)

    /**
     * Callers choose T, as in getDrawerContent<ProfileView>(); null means no drawer content is
     * present.
     */
    fun <T: View> getDrawerContent(): T?

    fun setProgressBarInToolbarVisible(visible: Boolean)

    fun setVisibleToolbar(isVisible: Boolean)

    fun setBlockScreen(blockScreen: Boolean)

    fun isScreenBlocked(): Boolean

    fun isDrawerEnabled(): Boolean

    fun setDrawerEnabled(enabled: Boolean)

    fun setTitleOnToolbar(@StringRes titleId: Int)

    fun setTitleOnToolbar(title: String)
}
