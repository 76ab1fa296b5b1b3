/*
 * Hosts the app's single screen: a navigation host fragment drives the bottom tabs, and the
 * activity implements INavigationView so that screens can control the toolbar, the side drawer,
 * the blocking overlay and the suggestion view. onCreate wires up navigation, starts loading
 * default currencies, locks the drawer and checks for app updates. onStart resumes the pin session
 * and, for a logged-in user, exchange-rate updates, and onStop pauses them again. onResume and
 * onPause register and unregister the network helper as a pair. Every user interaction hands the
 * pin controller a new timer callback. Back presses go through the back stack unless the screen is
 * blocked.
 */
package com.dradavia.wallet.ui.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.ActivityMainBinding
import com.dradavia.wallet.model.analyticstrack.AnalyticsEvents
import com.dradavia.wallet.model.analyticstrack.PaymentsEvents
import com.dradavia.wallet.model.analyticstrack.StartScreenEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.update.UpdateManager
import com.dradavia.wallet.model.util.initDefaultCurrencies
import com.dradavia.wallet.ui.custom.ClickObservable
import com.dradavia.wallet.ui.custom.SuggestionView
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController
import com.dradavia.wallet.ui.profile.ProfileView

class MainActivity : BaseNormalizeScaleActivity(R.layout.activity_main),
    INavigationView {

    /**
     * Mirrors the last value passed to setDrawerEnabled. It starts false, and onCreate sets it to
     * false again.
     */
    private var isDrawerEnabled = false
    /**
     * Fired by the click listeners that setAvatarToolbarButton and setNavigationIconToolbarButton
     * attach; screens subscribe to these through the interface.
     */
    override val avatarClickObservable = ClickObservable()
    override val navigateBackClickObservable = ClickObservable()
    /**
     * Lazy, so it is created on the first back press.
     */
    private val backStack: IBackStack by lazy { BackStack() }
    /**
     * Lazy, but first used in onCreate. The same instance later receives the update result in
     * onActivityResult and the onStop call.
     */
    private val updateAppManager: UpdateManager by lazy { UpdateManager(this) }

    private val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    companion object {
        // Runs once, when the companion is initialized, so the native library is loaded before any
        // instance of the activity exists.
        init {
            System.loadLibrary("TrustWalletCore")
        }
        // Intent extra key read by checkBlockedUser; a missing extra reads as false.
        const val OPEN_BLOCKED_DIALOG = "OPEN_BLOCKED_DIALOG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the inflated views pick up this theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        // The cast requires the container to hold a NavHostFragment; any other fragment there
        // throws ClassCastException.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController

        binding.bottomNavigationView.setupWithNavController(navController)
        // Must run after setupWithNavController, because that call installs its own item-selected
        // listener and this one replaces it.
        setBottomNavigationListener()
        // Consumes reselection of the current tab, so tapping it again does not navigate a second
        // time.
        binding.bottomNavigationView.setOnItemReselectedListener { /* Do nothing */ }

        (binding.rootToolbar.parent as? Toolbar)?.setContentInsetsAbsolute(
            0,
            0
        )

        loadInitialData()
        // Keeps the drawer locked closed until a screen enables it.
        setDrawerEnabled(false)
        checkBlockedUser()
        updateAppManager.checkAppUpdate()
    }

    private fun setBottomNavigationListener() {
        // Each listed tab logs its analytics event, then navigation is delegated. The returned
        // boolean tells the view whether to mark the item as selected.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.startFragment -> {
                    trackAnalyticsEvent(StartScreenEvents.DASHBOARD_TAB_OPENED.value)
                }
                R.id.paymentsFragment -> {
                    trackAnalyticsEvent(PaymentsEvents.PAYMENTS_TAB_OPENED.value)
                }
                R.id.analyticFragment -> {
                    trackAnalyticsEvent(AnalyticsEvents.ANALYTICS_TAB_OPENED.value)
                }
            }
            // Returns true when the menu item id matches a destination, so the tab is highlighted
            // only on successful navigation.
            item.onNavDestinationSelected(findNavController(R.id.fragmentContainerView))
        }
    }

    override fun setDrawerContentView(view: View?) {
        // The placeholder holds at most one child: it is cleared before adding, and passing null
        // just empties it.
        binding.drawerPlaceholder.removeAllViews()
        if (view != null) {
            binding.drawerPlaceholder.addView(view)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> getDrawerContent(): T? {
        // Returns a view only when exactly one child exists. Because of erasure the generic cast
        // is unchecked, so a wrong T fails only where the caller uses the result.
        return binding.drawerPlaceholder
            .takeIf { it.childCount == 1 }
            ?.getChildAt(0) as? T
    }

    override fun setDrawerEnabled(enabled: Boolean) {
        isDrawerEnabled = enabled
        if (enabled) {
            binding.drawerPlaceholder.visibility = View.VISIBLE
            binding.activityMainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            // Closes without animation before locking, so the drawer is not left open while locked
            // closed.
            if (binding.activityMainDrawer.isOpen) {
                binding.activityMainDrawer.closeDrawer(
                    Gravity.LEFT,
                    false
                )
            }
            binding.drawerPlaceholder.visibility = View.GONE
            binding.activityMainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun getActualToolbar(): Toolbar = binding.rootToolbar

    override fun isDrawerEnabled(): Boolean = isDrawerEnabled

    override fun addDrawerListener(simpleDrawerListener: DrawerLayout.SimpleDrawerListener) {
        binding.activityMainDrawer.addDrawerListener(simpleDrawerListener)
    }

    override fun removeDrawerListener(simpleDrawerListener: DrawerLayout.SimpleDrawerListener) {
        binding.activityMainDrawer.removeDrawerListener(simpleDrawerListener)
    }

    override fun openDrawer(animated: Boolean) {
        binding.activityMainDrawer.openDrawer(Gravity.LEFT, animated)
    }

    override fun closeDrawer(animated: Boolean) {
        binding.activityMainDrawer.closeDrawer(Gravity.LEFT, animated)
    }

    override fun setTitleOnToolbar(title: String) {
        binding.tvTitleToolbar.text = title
    }

    override fun setTitleOnToolbar(titleId: Int) {
        binding.tvTitleToolbar.setText(titleId)
    }

    override fun setVisibleBottomNavigationView(isVisible: Boolean) {
        binding.bottomNavigationView.isVisible = isVisible
    }

    override fun setVisibleToolbar(isVisible: Boolean) {
        // The toolbar and its body container are shown or hidden together.
        binding.rootToolbar.isVisible = isVisible
        binding.clBodyToolbarContainer.isVisible = isVisible
    }

    override fun setIconOnToolbar(icon: Int?) {
        // Null hides the icon; any other value shows it with that resource.
        if (icon == null) {
            binding.ivIconToolbar.isVisible = false
        } else {
            binding.ivIconToolbar.isVisible = true
            binding.ivIconToolbar.setImageResource(icon)
        }
    }

    override fun setNavigationIconToolbarButton(iconId: Int) {
        // The avatar and the navigation button share one slot, so showing one hides the other.
        // Setting the listener again replaces the old one.
        binding.ivAvatarToolbar.isVisible = false
        binding.ivNavigationToolbar.isVisible = true
        binding.ivNavigationToolbar.setOnClickListener { navigateBackClickObservable.notifyClicked() }
        binding.ivNavigationToolbar.setImageResource(iconId)
    }

    override fun setAvatarToolbarButton(url: String?) {
        binding.ivNavigationToolbar.isVisible = false
        binding.ivAvatarToolbar.isVisible = true
        binding.ivAvatarToolbar.setOnClickListener { avatarClickObservable.notifyClicked() }
        loadAvatar(url, this, binding.ivAvatarToolbar)
    }

    override fun removeNavigationIconToolbarButton() {
        binding.ivNavigationToolbar.isVisible = false
    }

    override fun setBlockScreen(blockScreen: Boolean) {
        // The overlay takes the blocked state, while the toolbar, its container and the bottom bar
        // are dimmed to the configured alpha. Unblocking restores full opacity.
        binding.blockScreenLayout.setScreenBlocked(blockScreen)

        if (blockScreen) {
            val alphaBlur = TypedValue()
            // With resolveRefs set to true, the dimension resource is read as a raw float for the
            // alpha value.
            resources.getValue(R.dimen.alpha_default_block_screen, alphaBlur, true)

            binding.rootToolbar.alpha = alphaBlur.float
            binding.clBodyToolbarContainer.alpha = alphaBlur.float
            binding.bottomNavigationView.alpha = alphaBlur.float
        } else {
            binding.rootToolbar.alpha = 1f
            binding.clBodyToolbarContainer.alpha = 1f
            binding.bottomNavigationView.alpha = 1f
        }
    }

    override fun setAvatarVisible(isVisible: Boolean) {
        binding.ivNavigationToolbar.visible(!isVisible)
        binding.ivAvatarToolbar.visible(isVisible)
    }

    override fun setProgressBarInToolbarVisible(visible: Boolean) {
        binding.pbToolbar.visible(visible)
    }

    override fun isScreenBlocked(): Boolean {
        return binding.blockScreenLayout.isScreenBlocked()
    }

    override val suggestionView: SuggestionView
        get() = binding.suggestionView

    override fun onBackPressed() {
        // While the screen is blocked, back presses are ignored entirely.
        if (isScreenBlocked()) return
        val isDrawerOpened = binding.activityMainDrawer.isDrawerOpen(Gravity.START)
        // The back stack decides using the nav controller and the drawer state. The lambda falls
        // back to the default activity behavior.
        backStack.onBackPressed(
            findNavController(R.id.fragmentContainerView),
            isDrawerOpened
        ) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed; the matching unregister is in onPause.
        NetworkConnectionHelper.register()
    }

    override fun onPause() {
        super.onPause()
        NetworkConnectionHelper.unregister()
    }

    private fun loadInitialData() {
        initDefaultCurrencies(lifecycleScope)
    }

    private fun checkBlockedUser() {
        val openBlockDialog: Boolean = intent?.getBooleanExtra(OPEN_BLOCKED_DIALOG, false) ?: return
        Log.d("LOG_OPEN_DDF", "openAppIntent = $openBlockDialog")
    }

    override fun onStart() {
        super.onStart()
        // The pin session resumes on every start, even when no user is logged in.
        CheckPinController.resumeSession()
        // Exchange-rate work runs only when all three stored credentials are non-blank.
        if (isUserLoggedIn()) {
            ExchangeRateUpdater.resume()
            // The guard keeps observation from starting twice across repeated starts.
            if (!BalanceHandler.isObserveExchangeRatesStarted()) {
                BalanceHandler.startObserveExchangeRatesIfNeed()
            }
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key event calls dropTimer with a callback that runs checkPin.
        dispatchTimer()
    }

    private fun dispatchTimer() {
        CheckPinController.dropTimer { CheckPinController.checkPin() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the in-app update flow
        if (requestCode == UpdateManager.APP_UPDATE_REQUEST_CODE) {
            updateAppManager.setAppUpdateResult(resultCode)
            return
        }
        // Any other result is forwarded only when the drawer currently holds a ProfileView.
        val drawerContent = getDrawerContent<View>()
        if (drawerContent != null && drawerContent is ProfileView) {
            drawerContent.onActivityResult(requestCode, resultCode, data)

        }
    }

    /**
     * Blank includes empty and whitespace-only values, so any one such credential counts as logged
     * out.
     */
    private fun isUserLoggedIn() =
        SpModule.getPin().isNotBlank()
                && SpModule.getAccessToken().isNotBlank()
                && SpModule.getRefreshToken().isNotBlank()

    override fun onStop() {
        // The update manager is told before super.onStop; exchange-rate updates are paused
        // afterwards, mirroring the resume in onStart.
        updateAppManager.onStop()
        super.onStop()
        ExchangeRateUpdater.pause()
    }
}
