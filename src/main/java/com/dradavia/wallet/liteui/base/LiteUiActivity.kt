/*
 * Hosts the lite UI's navigation container and its bottom navigation bar, which the base fragments
 * show or hide, and ties shared services to the activity lifecycle. onCreate applies the theme and
 * a full-screen window, syncs the bar with navigation, loads default currencies, checks for an app
 * update and attaches ExchangeCurrencyFlow. onStart resumes the pin session and, only for a
 * logged-in user, exchange-rate updates; onStop pauses those updates. Back presses go through
 * BackStackLite, and each user interaction reaches CheckPinController.
 */
package com.dradavia.wallet.liteui.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ActivityLiteUiBinding
import com.dradavia.wallet.liteui.dialog.trade.exchange.ExchangeCurrencyFlow
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.network.update.UpdateManager
import com.dradavia.wallet.model.util.initDefaultCurrencies
import com.dradavia.wallet.ui.base.BaseNormalizeScaleActivity
import com.dradavia.wallet.ui.base.IBackStack
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

class LiteUiActivity : BaseNormalizeScaleActivity() {

    private val viewBinding by viewBinding(ActivityLiteUiBinding::bind)
    private val backStack: IBackStack by lazy { BackStackLite(this) }
    private val updateAppManager by lazy { UpdateManager(activity = this) }

    /**
     * Runs on every user interaction through onUserInteraction, handing checkPin to the timer.
     */
    private fun dispatchTimer() {
        CheckPinController.dropTimer { CheckPinController.checkPin() }
    }

    /**
     * All three stored values must be non-blank; if any one is blank, onStart skips rate updates
     * and balance observation.
     */
    private fun isUserLoggedIn(): Boolean {
        return SpModule.pin.isNotBlank()
                && SpModule.accessToken.isNotBlank()
                && SpModule.refreshToken.isNotBlank()
    }

    private fun loadInitialData() {
        initDefaultCurrencies(scope = lifecycleScope)
    }

    private fun setupBottomNavigationView() {
        // The cast throws if fcvLiteUi is not a NavHostFragment; this must run after
        // setContentView so the container exists.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.fcvLiteUi) as NavHostFragment

        val navController = navHostFragment.navController
        viewBinding.bottomNavigationViewLite.syncWithNavController(navController, this)
    }

    fun showBottomNavigationView() {
        viewBinding.bottomNavigationViewLite.visibility = View.VISIBLE
    }

    fun dismissBottomNavigationView() {
        viewBinding.bottomNavigationViewLite.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            -7 -> updateAppManager.setAppUpdateResult(resultCode)
        }
    }

    override fun onBackPressed() {
        backStack.onBackPressed(
            navController = findNavController(R.id.fcvLiteUi),
            onDelegateBackEventToToot = { super.onBackPressed() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before inflation so the layout is styled with
        // it.
        setTheme(R.style.AppStyleLite)
        super.onCreate(savedInstanceState)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBarColor(Color.TRANSPARENT)
            setContentView(R.layout.activity_lite_ui)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Placed after setContentView because it looks up the navigation container in the inflated
        // layout.
        setupBottomNavigationView()

        loadInitialData()
        updateAppManager.checkAppUpdate()
        // Paired with detachActivity in onDestroy.
        ExchangeCurrencyFlow.attachActivity(activity = this)
    }

    override fun onDestroy() {
        ExchangeCurrencyFlow.detachActivity()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        NetworkConnectionHelper.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with unregister in onPause, so the network helper is active only
        // while the activity is resumed.
        NetworkConnectionHelper.register()
    }

    override fun onStart() {
        super.onStart()
        CheckPinController.resumeSession()
        if (isUserLoggedIn()) {
            ExchangeRateUpdater.resume()

            with(BalanceHandler) {
                // The check keeps repeated onStart calls from starting a second observation.
                if (!isObserveExchangeRatesStarted()) startObserveExchangeRatesIfNeed()
            }
        }

    }

    override fun onStop() {
        updateAppManager.onStop()
        super.onStop()
        // Paused on every stop but resumed in onStart only when the user is logged in.
        ExchangeRateUpdater.pause()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        dispatchTimer()
    }
}
