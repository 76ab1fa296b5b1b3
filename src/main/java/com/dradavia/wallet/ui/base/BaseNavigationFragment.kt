/*
 * Gives navigation fragments shared helpers that drive the host activity, which must implement
 * INavigationView, for the toolbar, bottom navigation, drawer and back handling. onViewCreated
 * shows the toolbar and bottom navigation and, when the drawer is enabled and isProfileViewNeed
 * allows it, puts a ProfileView in the drawer. onStart and onStop attach and detach the drawer
 * listener. That listener records whether the drawer is open in isDrawerWasOpen, so onStart can
 * reopen it, and registers a back callback that closes it. Back-arrow handling and
 * double-back-to-exit are opt-in calls, and onDestroyView unregisters the toolbar click observers.
 */
package com.dradavia.wallet.ui.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.util.MenuItem
import com.dradavia.wallet.ui.profile.ProfileView
import java.util.Observer

/**
 * Base navigation fragment with helper methods
 */

abstract class BaseNavigationFragment(@LayoutRes idLayout: Int) : BaseFragment<BaseViewModel>(idLayout) {

    /**
     * When set, a toolbar back-arrow click runs this instead of navigateUp; it only matters after
     * enableNavigateBackButton has been called.
     */
    var onBackNavCallback: (() -> Unit)? = null

    /**
     * Casts on every call, so it throws when the fragment is detached or the host activity does
     * not implement INavigationView.
     */
    private fun rootActivity() = activity as INavigationView
    /**
     * Set by the first back press and cleared after DEFAULT_TIME_TWICE_TAP_DELAY; a press while it
     * is true finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Kept so the same instance can be removed before re-registering and again in onDestroyView.
     */
    private var navigateBackClickObserver: Observer? = null
    private var avatarClickObserver: Observer? = null

    /**
     * Outlives onStop and onStart, which lets onStart restore an open drawer; it only changes
     * while the drawer is enabled.
     */
    private var isDrawerWasOpen = false
    private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            // The back callback is only needed while the drawer is open, so it is dropped on
            // close.
            drawerBackPressedListener.remove()
            rootActivity().takeIf { it.isDrawerEnabled() }?.let {
                isDrawerWasOpen = false
            }
        }

        override fun onDrawerOpened(drawerView: View) {
            // The dispatcher runs the most recently added callback first, so this one takes
            // precedence over earlier ones such as the exit callback; tying it to
            // viewLifecycleOwner also removes it when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, drawerBackPressedListener)
            rootActivity().takeIf { it.isDrawerEnabled() }?.let {
                isDrawerWasOpen = true
            }
        }
    }

    private val drawerBackPressedListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            rootActivity()
                .takeIf { it.isDrawerEnabled() && isProfileViewNeed() }
                ?.run {
                    // If the drawer is disabled or no profile view is needed, the press is still
                    // consumed by this enabled callback with no effect.
                    if (isDrawerWasOpen) {
                        closeDrawer()
                    }
                }
        }
    }


    fun disableNavigateButton() {
        rootActivity().removeNavigationIconToolbarButton()
    }

    fun enableNavigateBackButton() {
        rootActivity().setNavigationIconToolbarButton(R.drawable.ic_back)
        // Removes the previous observer, so repeated calls leave exactly one observer registered.
        navigateBackClickObserver?.let {
            rootActivity().navigateBackClickObservable.deleteObserver(navigateBackClickObserver!!)
        }
        navigateBackClickObserver = Observer { _, _ ->
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (onBackNavCallback == null) {
                    findNavController().navigateUp()
                } else {
                    onBackNavCallback?.invoke()
                }
            }
        }
        rootActivity().navigateBackClickObservable.addObserver(navigateBackClickObserver!!)
    }

    fun enableTwiceClickToCloseApp() {
        // Bound to viewLifecycleOwner, so call it from onViewCreated or later; viewLifecycleOwner
        // throws before the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // A second press within the window finishes the activity instead of showing the
                // toast again.
                if (doubleBackToExitPressedOnce) {
                    requireActivity().finish()
                    return
                }

                doubleBackToExitPressedOnce = true

                Toast.makeText(requireContext(), R.string.msg_click_twice_to_exit, Toast.LENGTH_SHORT).show()

                // Example: a press at 0 ms shows the toast; another press before 2000 ms finishes
                // the activity, while one after that starts over.
                Handler(Looper.getMainLooper()).postDelayed({
                    doubleBackToExitPressedOnce = false
                }, DEFAULT_TIME_TWICE_TAP_DELAY)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity's observables outlive this view, so observers that reference the fragment
        // are removed here.
        avatarClickObserver?.let { rootActivity().avatarClickObservable.deleteObserver(avatarClickObserver!!) }
        navigateBackClickObserver?.let { rootActivity().navigateBackClickObservable.deleteObserver(navigateBackClickObserver!!) }
    }
    fun closeDrawer() {
        rootActivity().closeDrawer()
    }

    fun setBlockScreen(blockScreen: Boolean) {
        rootActivity().setBlockScreen(blockScreen)
    }

    fun openDrawer() {
        rootActivity().openDrawer()
    }

    private fun initProfileView() {
        // Reuses a ProfileView already in the drawer; otherwise it builds one inside inMainThread.
        rootActivity().getDrawerContent<ProfileView>()?.also {
            it.onResume(this@BaseNavigationFragment)
        } ?: run {
            inMainThread {
                // Guards requireContext, which throws if the fragment is no longer attached when
                // the block runs.
                if (isAdded && !isRemoving) {
                    ProfileView(requireContext())
                        .also { view ->
                            rootActivity().setDrawerContentView(view)
                            view.onResume(this@BaseNavigationFragment)
                        }
                }
            }
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        rootActivity().apply {
            addDrawerListener(drawerListener)

            // Reopens, without animation, a drawer that was open when the fragment last stopped.
            if (isDrawerWasOpen) {
                openDrawer(false)
            }
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        rootActivity().apply {
            // Paired with onStart, so the listener is registered only while the fragment is
            // started.
            removeDrawerListener(drawerListener)
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootActivity().apply {
            setVisibleBottomNavigationView(true)
            setVisibleToolbar(true)
            // Resets toolbar state left by a previous screen; subclasses adjust it after calling
            // super.
            setIconOnToolbar(null)

            takeIf { it.isDrawerEnabled() && isProfileViewNeed() }
                ?.run {
                    initProfileView()
                }
        }
    }


    fun setProgressBarInToolbarVisible(visible: Boolean) {
        rootActivity().setProgressBarInToolbarVisible(visible)
    }

    fun addToolbarMenuItem(menuItem: MenuItem?, onClickItemMenu: (menuItemId: Int) -> Unit) {
        // A null item clears the whole toolbar menu, including items added by earlier calls.
        if (menuItem == null) {
            rootActivity().getActualToolbar().menu.clear()
        } else {
            val existedItemMenu = rootActivity().getActualToolbar().menu.findItem(menuItem.id)
            // Ids already in the menu are skipped, so repeated calls neither duplicate items nor
            // replace the earlier click handler.
            if (existedItemMenu == null) {
                rootActivity().getActualToolbar().menu.add(menuItem.groupId, menuItem.id, Menu.FIRST, menuItem.title)
                    .also { item ->
                        item.setIcon(menuItem.icon)
                        item.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
                        item.isEnabled = menuItem.isEnabled
                        item.setOnMenuItemClickListener {
                            onClickItemMenu.invoke(menuItem.id)
                            // Returning true marks the click as handled.
                            true
                        }
                    }
            }
        }
    }

    fun setTitleOnToolbar(@StringRes idTitle: Int) {
        rootActivity().setTitleOnToolbar(idTitle)
    }

    fun setTitleOnToolbar(title: String) {
        rootActivity().setTitleOnToolbar(title)
    }

    fun setVisibleBottomNavigationView(isVisible: Boolean) {
        rootActivity().setVisibleBottomNavigationView(isVisible)
    }

    fun setVisibleToolbar(isVisible: Boolean) {
        rootActivity().setVisibleToolbar(isVisible)
    }

    companion object {
        /**
         * Window, in milliseconds, for the second back press.
         */
        private const val DEFAULT_TIME_TWICE_TAP_DELAY = 2000L
    }
}
