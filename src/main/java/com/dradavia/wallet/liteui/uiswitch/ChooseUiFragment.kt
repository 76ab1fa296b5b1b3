/*
 * Hosts a two-page pager that lets the user switch between the lite and pro interface versions.
 * State comes from ChooseUiViewModel's flow, and every emission rebuilds the pager, its tab
 * mediator and its page callback through initUi, while the switch button sends clicks back to the
 * view model. The mediator and the callback are kept in fields so that the next rebuild can detach
 * and unregister the old ones first.
 */
package com.dradavia.wallet.liteui.uiswitch

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentLiteChooseUiBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.UiVersion
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChooseUiFragment : BaseFragment(R.layout.fragment_lite_choose_ui) {

    private val viewBinding by viewBinding(FragmentLiteChooseUiBinding::bind)
    private val vm: ChooseUiViewModel by viewModels()
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: PageChangeCallback? = null

    override fun addObservers(view: View) {
        super.addObservers(view)
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. Because the source is a
            // StateFlow, coming back to STARTED replays the latest state and calls initUi again.
            vm.initUiFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                initUi(it)
            }
        }
    }

    override fun addListeners(view: View) {
        super.addListeners(view)
        viewBinding.btnSwitch.setOnClickListener {
            vm.onVersionSwitchClicked()
        }
        viewBinding.navigationButtonBack.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
    }

    internal fun initUi(uiState: UiState) {
        // For CloseCurrentWindow this asks App to reopen the current activity, then still builds
        // the pager, which falls back to LITE below.
        closeWindowIfNeeded(uiState)
        viewBinding.vpChooseUiVersion.adapter = ChooseUiViewPagerAdapter(this, getCurrentUiVersion(uiState))
        // Keeps both of the adapter's two pages created, even when they are off-screen.
        viewBinding.vpChooseUiVersion.offscreenPageLimit = 2
        // Detaching the previous mediator here, and unregistering the previous callback below,
        // stops repeated initUi calls from stacking listeners on the same views.
        tabLayoutMediator?.detach()
        val mediator = TabLayoutMediator(
            viewBinding.tlViewPagerChooseUi,
            viewBinding.vpChooseUiVersion
        ) { tab, position ->
            // tabs are left unconfigured
        }
        tabLayoutMediator = mediator
        mediator.attach()
        // Page 0 holds the version that is not in use, so the view starts on the page where the
        // switch button is enabled.
        viewBinding.vpChooseUiVersion.setCurrentItem(0, true)
        pageChangeCallback?.let { viewBinding.vpChooseUiVersion.unregisterOnPageChangeCallback(it) }
        val callback = PageChangeCallback(uiState, viewBinding.btnSwitch)
        pageChangeCallback = callback
        viewBinding.vpChooseUiVersion.registerOnPageChangeCallback(callback)
        // Sets the button text directly for the state just received. A CloseCurrentWindow state
        // leaves the text unchanged.
        manageSwitchButtonText(uiState)
    }

    private fun closeWindowIfNeeded(uiState: UiState) {
        if (uiState is UiState.CloseCurrentWindow) {
            App.instance?.openCurrentActivity()
        }
    }

    /**
     * Any state other than lite or pro, such as CloseCurrentWindow, maps to LITE.
     */
    private fun getCurrentUiVersion(uiState: UiState): UiVersion {
        return when (uiState) {
            is UiState.UiStateLite -> uiState.uiVersion
            is UiState.UiStatePro -> uiState.uiVersion
            else -> UiVersion.LITE
        }
    }

    private fun manageSwitchButtonText(uiState: UiState) {
        when (uiState) {
            is UiState.UiStateLite -> {
                viewBinding.btnSwitch.text = uiState.buttonText
            }
            is UiState.UiStatePro -> {
                viewBinding.btnSwitch.text = uiState.buttonText
            }
            else -> {}
        }
    }
}
