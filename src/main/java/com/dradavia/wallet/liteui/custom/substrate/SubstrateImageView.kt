/*
 * Displays an image chosen by SubstrateVm and swaps its resource each time the view model's
 * resIdSubstrate flow emits. Construction inflates the layout, starts collecting through the
 * launch that BaseFrameLayout provides, then looks up the ImageView. Once the view is attached to
 * a window, the view model is handed to releaseWithScreen.
 */
package com.dradavia.wallet.liteui.custom.substrate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.BaseFrameLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SubstrateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFrameLayout(context, attrs, defStyleAttr) {

    /**
     * The factory builds a new view model directly rather than taking one from a ViewModelStore,
     * so each view owns its own instance.
     */
    private val vm = ViewModelProvider.NewInstanceFactory().create(SubstrateVm::class.java)

    private lateinit var substrateIv: ImageView

    init {
        View.inflate(context, R.layout.view_substrate_lite, this)
        addObservers()
        bindViews()
    }

    private fun addObservers() {
        launch {
            vm.resIdSubstrate
                .onEach { resId ->
                    substrateIv.setImageResource(resId)
                }
                .launchIn(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        releaseWithScreen(vm)
    }

    /**
     * substrateIv is lateinit and must be assigned here before the collector started in
     * addObservers sets an image on it.
     */
    private fun bindViews() {
        substrateIv = findViewById(R.id.ivSubstrate)
    }
}
