package com.dradavia.wallet.liteui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A frame layout that is its own coroutine scope on the main thread, cancelled when the screen's
 * view is destroyed, so a view that leaves the window and comes back keeps its work.
 */
open class BaseFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onScreenDestroyed { cancel() }
    }

    /**
     * A view model built by a factory sits in no store, so it is released with the screen's view.
     */
    protected fun releaseWithScreen(vm: ViewModel) = onScreenDestroyed { vm.viewModelScope.cancel() }

    private fun onScreenDestroyed(action: () -> Unit) {
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) action()
        })
    }
}
