/*
 * Shows the splash screen and, on each resume, asks its view model to pick the next screen, then
 * follows the posted navigation event.
 */
package com.dradavia.wallet.ui.splash

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.base.BaseFragment

class SplashFragment : BaseFragment<SplashFragmentVm>(R.layout.fragment_splash) {

    override val vm: SplashFragmentVm by viewModels()

    private fun initObservers() {
        // A destination id of -1 means go back; any other id is navigated to with its optional
        // arguments.
        vm.navigateLiveData.observe(this) { nav ->
            if (nav.first == -1) findNavController().navigateUp()
            else findNavController().navigate(nav.first, nav.second)
        }
    }

    override fun onResume() {
        super.onResume()

        initObservers()
        vm.initLifecycleDependencyLogic()
    }
}
