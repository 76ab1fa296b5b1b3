/*
 * A splash screen that moves on wherever its view model says. Observers collect navigationFlow and
 * turn each emitted id into a navigation call. Every time the fragment resumes it asks the view
 * model to start again, which is what produces those ids.
 */
package com.dradavia.wallet.liteui.splash

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SplashFragmentLite : BaseFragment(R.layout.fragment_splash_lite) {

    private val viewModel: SplashVmLite by viewModels()

    // A destination of -1 means navigating back instead of to a destination
    private fun navigateToDestination(destinationId: Int) {
        if (destinationId == -1) findNavController().navigateUp()
        else findNavController().navigate(destinationId)
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, so no
        // navigation is attempted while the fragment is stopped.
        viewModel.navigationFlow.flowWithLifecycle(lifecycle).onEach {
            navigateToDestination(it)
        }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, including a return from the background, not only on first
        // display.
        viewModel.onInit()
    }
}
