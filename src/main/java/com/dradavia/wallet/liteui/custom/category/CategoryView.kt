/*
 * Shows one transaction's category as a rounded card chip that follows the local database live.
 * setInitialData starts collecting the stored transaction, and each non-null emission replaces
 * clientTransaction and runs updateUi, which sets visibility, clickability and the icon in that
 * order. The icon callback then applies text styles from a Bundle, tints the card with a faint
 * version of the category color and turns the progress state off.
 */
package com.dradavia.wallet.liteui.custom.category

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ViewCategoryLiteBinding
import com.dradavia.wallet.model.helper.applyStyles
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCodeWithMiddleColors
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.category.CategoryCodeType
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Alpha out of 255 for the card tint, so the category color shows at roughly 12 percent
         * opacity.
         */
        private const val DEFAULT_ALPHA_BACKGROUND: Int = 30
    }

    private val binding: ViewCategoryLiteBinding by viewBinding(ViewCategoryLiteBinding::bind)

    /**
     * Latest transaction from the database; null until the first emission, so every reader below
     * falls back to defaults.
     */
    private var clientTransaction: ClientTransactionDto? = null

    data class CategoryViewBundle(
        val walletId: String = "", val transactionId: String = ""
    )

    init {
        /**
         * The layout must be inflated into this view before the binding delegate is first read.
         */
        inflate(context, R.layout.view_category_lite, this)
        elevation = 0f

        // Round the corners into a pill shape once the view has been measured
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Zero sizes mean layout has not happened yet, so the listener waits; once sized
                // it is removed, so the radius is set only once.
                if (measuredWidth != 0 && measuredHeight != 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Integer division, so a height of 41 gives a radius of 20f.
                    radius = (height / 2).toFloat()
                }
            }
        })
    }

    private fun getBundleStyles(): Bundle {
        val globalCategory = clientTransaction?.globalCategory
        val tagCodeLabel = globalCategory?.code ?: ""
        // With no category, the title falls back to the choose-category prompt and the code to an
        // empty string.
        val tagTitleLabel = globalCategory?.name ?: context().getString(com.dradavia.wallet.R.string.lbl_choose_category)
        val tagCategoryCodeTypeLabel = getCategoryCodeType()
        val bundle = Bundle()
        bundle.putString("TAG_CODE_LABEL", tagCodeLabel)
        bundle.putString("TAG_TITLE_LABEL", tagTitleLabel)
        bundle.putString("TAG_CATEGORY_CODE_TYPE_LABEL", tagCategoryCodeTypeLabel)
        return bundle
    }

    private fun getCategoryCodeType(): String {
        // System categories always count as TRANSACTION; otherwise a blank or null provider gives
        // GLOBAL and any other provider gives TRANSACTION.
        return when (clientTransaction?.globalCategory?.system) {
            true -> CategoryCodeType.TRANSACTION.name
            else -> when (clientTransaction?.provider.isNullOrBlank()) {
                true -> CategoryCodeType.GLOBAL.name
                false -> CategoryCodeType.TRANSACTION.name
            }
        }
    }

    private suspend fun observeTransaction(
        scope: CoroutineScope, transactionId: String, walletId: String
    ) = withContext(Dispatchers.Default) {
        val transactionDao = App.localDbInstance.transactionDao()
        // Only building the flow and the launchIn call run on Dispatchers.Default; launchIn
        // collects in the caller's scope, so updateUi runs on that scope's dispatcher.
        return@withContext transactionDao.observeTransaction(transactionId, walletId)
            .onEach { data ->
                val transactionDto = data?.transaction ?: return@onEach
                clientTransaction = transactionDto

                updateUi()
            }.launchIn(scope)
    }

    private fun setCategoryIcon() {
        val bundle = getBundleStyles()
        val globalCategoryCode = clientTransaction?.globalCategory?.code ?: ""
        binding.ivCategoryThumbnailColor.loadIconByCategoryCodeWithMiddleColors(
            code = globalCategoryCode
        ) { color ->
            bundle.putInt("TAG_COLOR_LABEL", color ?: Color.BLACK)
            applyStyles(context, bundle, binding.tvSelectorCategory)
            val colorBackground = when (color != null) {
                // For example, pure red (255, 0, 0) becomes argb(30, 255, 0, 0), a faint red card.
                true -> Color.argb(
                    DEFAULT_ALPHA_BACKGROUND,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )

                false -> ContextCompat.getColor(context, R.color.color_back_non_selected_category_lite)
            }
            setCardBackgroundColor(colorBackground)
            // The progress state is turned off only when this icon callback runs.
            setProgressMode(false)
        }
    }

    private fun setViewClickable() {
        // The chip is clickable only when the category is not a system one and the provider is
        // blank, which are the same cases where getCategoryCodeType gives GLOBAL.
        val isSystemCategory = clientTransaction?.globalCategory?.system == true
        if (isSystemCategory) {
            isClickable = false
        } else isClickable = clientTransaction?.provider.isNullOrBlank()
    }

    private fun setVisible() {
        visible(clientTransaction?.status != StatusTransaction.DECLINED)
    }

    private fun updateUi() {
        setVisible()
        setViewClickable()
        setCategoryIcon()
    }

    fun setInitialData(scope: CoroutineScope, transactionId: String, walletId: String) {
        // Each call starts another collector in the scope, and earlier ones keep running until
        // that scope is cancelled.
        scope.launch {
            observeTransaction(
                scope, transactionId, walletId
            )
        }
    }

    fun setProgressMode(isProgress: Boolean) {
        binding.progressBar.visible(isProgress)
        binding.clickableRegularHandler.visible(!isProgress)
    }
}
