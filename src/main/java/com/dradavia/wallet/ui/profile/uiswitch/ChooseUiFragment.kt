/*
 * Shows a two-page pager for choosing between the lite and pro UI and redraws it from each state
 * the view model emits. After the view is created it collects initUiFlow, and every emission runs
 * initUi, which rebuilds the adapter, tabs, page callback and button text. A button click goes
 * back to the view model, which stores the switched version and emits CloseCurrentWindow, making
 * initUi ask App to reopen the current activity.
 */
package com.dradavia.wallet.ui.profile.uiswitch

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentChooseUiBinding
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChooseUiFragment : BaseNavigationFragment(R.layout.fragment_choose_ui) {

    override val vm: ChooseUiViewModel by viewModels()
    private val binding: FragmentChooseUiBinding by viewBinding(FragmentChooseUiBinding::bind)



    private fun closeWindowIfNeeded(uiState: UiState){
        if (uiState is UiState.CloseCurrentWindow){
            App.instance?.openCurrentActivity()
        }
    }


    /**
     * CloseCurrentWindow carries no version, so it falls back to LITE.
     */
    private fun getCurrentUiVersion(uiState: UiState): UiVersion =
        when (uiState) {
            is UiState.UiStateLite -> uiState.uiVersion
            is UiState.UiStatePro -> uiState.uiVersion
            else -> UiVersion.LITE
        }

    /**
     * Initialisation of listeners.
     */
    private fun initListeners() {
        binding.btnSwitch.setOnClickListener { vm.onVersionSwitchClicked() }
    }

    /**
     * Initialisation of observers.
     */
    private fun initObservers() {
        lifecycleScope.launch { vm.initUiFlow.collect(::initUi) }
    }

    /**
     * Initialisation of view components.
     */
    internal fun initUi(uiState: UiState) {
        closeWindowIfNeeded(uiState)
        binding.vpChooseUiVersion.adapter = ChooseUiViewPagerAdapter(this, getCurrentUiVersion(uiState))
        // The pager has two pages in all, so both stay created while the other is shown.
        binding.vpChooseUiVersion.offscreenPageLimit = 2
        // The tab configuration is empty, so tabs get no text or icon.
        TabLayoutMediator(binding.tlViewPagerChooseUi, binding.vpChooseUiVersion) { tab, position -> }
            .attach()
        // Page 0 is the version not in use, so the pager opens on the alternative the user can
        // switch to.
        binding.vpChooseUiVersion.setCurrentItem(0, true)
        binding.vpChooseUiVersion.registerOnPageChangeCallback(
            PageChangeCallback(uiState, binding.btnSwitch)
        )
        manageSwitchButtonText(uiState)
    }


    /**
     * Set value to switch version button.
     */
    private fun manageSwitchButtonText(uiState: UiState) {
        when (uiState) {
            is UiState.UiStateLite -> {
                // In the lite state this text comes from choose_ui_version_pro, so the button
                // offers the other version.
                binding.btnSwitch.text = uiState.buttonText
            }

            is UiState.UiStatePro -> {
                binding.btnSwitch.text = uiState.buttonText
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setVisibleBottomNavigationView(false)
        setTitleOnToolbar(R.string.lbl_choose_ui_version)
        setVisibleToolbar(true)
        enableNavigateBackButton()
        initObservers()
        initListeners()
    }
}
