/*
 * Builds the lite toolbar from its layout, fills in the title, shows a marker while the mnemonic
 * is unverified, and wires the support button to open the support screen. A view model created
 * here refreshes the cached profile, and the toolbar collects its personal info flow to reload the
 * avatar image.
 */
package com.dradavia.wallet.liteui.custom.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.BaseFrameLayout
import com.dradavia.wallet.model.db.sp.ISpModule
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.zendesk.IInitZendeskManager
import com.dradavia.wallet.ui.zendesk.InitZendeskManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class Toolbar @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(mContext, attrs, defStyleAttr), CoroutineScope {
    
    private val vm = ViewModelProvider.NewInstanceFactory().create(ToolbarVm::class.java)
    private val initZendeskManager: IInitZendeskManager by lazy { InitZendeskManager }
    private val spManager: ISpModule by lazy { SpModule }
    
    init {
        // Inflation must come first, since every later step looks up child views by ID.
        inflate(context, R.layout.view_toolbar_lite, this)
        
        initUi()
        setToolbarTitle()
        setObservers()
        setListeners()
    }
    
    private fun initUi() {
        val emptyDashboardMarker = findViewById<View>(R.id.emptyDashboardMarker)
        // The marker shows only while the stored mnemonic is not verified.
        emptyDashboardMarker.visible(!spManager.isVerifiedMnemonic())
    }
    
    private fun setListeners() {
        getSupportButton<View>().setOnClickListener {
            initZendeskManager.openZendeskSupport(context)
        }
    }
    
    private fun setObservers() {
        launch {
            // Each emission reloads the avatar, including a null personal info, which passes a
            // null path to loadAvatar.
            vm.personalInfoFlow().onEach {
                loadAvatar(it?.avatarPath, context, getUserAvatar<ImageView>())
            }.launchIn(this)
        }
    }
    
    private fun setToolbarTitle() {
        getToolbarTitle<TextView>().text = context.getText(com.dradavia.wallet.R.string.lbl_total_balance)
    }
    
    /**
     * These generic lookups return the child cast to whatever view type the caller asks for.
     */
    fun <T : View>getSupportButton(): T = findViewById(R.id.ibSupport)
    fun <T : View>getToolbarTitle(): T = findViewById(R.id.tvToolbarTitle)
    fun <T : ImageView>getUserAvatar(): T = findViewById(R.id.ivUserAvatar)
}
