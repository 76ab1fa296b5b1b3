/*
 * A clickable selector card with a regular and a small-screen layout. isSmallScreen picks one
 * layout to inflate, and bind then looks up only that layout's views, so the other set of fields
 * stays null. Every write goes through null-safe calls, so a write to a view that is not bound
 * does nothing. itemName and topLabel store the value and push it to whichever label is bound, and
 * a click on either root card calls clickListener.
 */
package com.dradavia.wallet.ui.custom.provider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.isSmallScreen

class SelectorViewProvider : FrameLayout {

    /**
     * These views are bound only on regular screens and stay null on small ones.
     */
    private var ivItemLogo: ImageView? = null
    private var tvItemName: TextView? = null
    private var cvIconCurrency: CardView? = null
    private var tvTopLabel: TextView? = null
    private var cvFiatRootView: View? = null

    /**
     * These views are bound only on small screens and stay null on regular ones.
     */
    private var cvFiatRootViewSmall: View? = null
    private var tvTopLabelSmall: TextView? = null
    private var tvItemNameSmall: TextView? = null
    private var ivDropdownSmall: ImageView? = null

    fun setClickListener(value: (() -> Unit)?) {
        clickListener = value
    }

    /**
     * Renaming the JVM setter avoids a clash with setClickListener above, since both would compile
     * to setClickListener taking a function.
     */
    @set:JvmName("assignClickListener")
    var clickListener: (() -> Unit)? = null


    /**
     * Each constructor runs the same steps in order. bind needs the inflated children, and
     * addListener needs the roots that bind found.
     */
    constructor(context: Context) : super(context) {
        val layoutResId =
            if (isSmallScreen()) R.layout.layout_selector_small else R.layout.layout_selector
        View.inflate(context, layoutResId, this)
        bind()
        addListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val layoutResId =
            if (isSmallScreen()) R.layout.layout_selector_small else R.layout.layout_selector
        View.inflate(context, layoutResId, this)
        bind()
        addListener()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        val layoutResId =
            if (isSmallScreen()) R.layout.layout_selector_small else R.layout.layout_selector
        View.inflate(context, layoutResId, this)
        bind()
        addListener()
    }

    private fun addListener() {
        // Only one of these roots is non-null, so one listener is set. It reads clickListener at
        // click time, so a listener assigned after construction still works.
        cvFiatRootView?.setOnClickListener {
            clickListener?.invoke()
        }
        cvFiatRootViewSmall?.setOnClickListener {
            clickListener?.invoke()
        }
    }

    private fun bind() {
        // This check must match the one used to inflate, or the ids are not found and every field
        // stays null.
        if (isSmallScreen()) {
            cvFiatRootViewSmall = findViewById(R.id.cvFiatRootViewSmall)
            tvTopLabelSmall = findViewById(R.id.tvTopLabelSmall)
            tvItemNameSmall = findViewById(R.id.tvItemNameSmall)
            ivDropdownSmall = findViewById(R.id.ivDropdownSmall)
        } else {
            ivItemLogo = findViewById(R.id.ivItemLogo)
            tvItemName = findViewById(R.id.tvItemName)
            tvTopLabel = findViewById(R.id.tvTopLabel)
            cvIconCurrency = findViewById(R.id.cvIconCurrency)
            cvFiatRootView = findViewById(R.id.cvFiatRootView)
        }
    }

    var itemDrawable: Drawable? = null
        set(value) {
            field = value
            // A null value leaves the previous image in place. On small screens ivItemLogo is
            // null, so the drawable is stored but never shown.
            value?.let { ivItemLogo?.setImageDrawable(value) }
        }

    private fun setProviderName(name: String?) {
        if (isSmallScreen()) {
            tvItemNameSmall?.text = name
        } else {
            tvItemName?.text = name
        }
    }

    var itemName: String? = null
        set(value) {
            field = value
            setProviderName(value)
        }

    private fun setTopLabelText(label: String?) {
        if (isSmallScreen()) {
            tvTopLabelSmall?.text = label
        } else {
            tvTopLabel?.text = label
        }
    }

    fun setTopLabel(value: String?) {
        topLabel = value
    }

    /**
     * The JVM setter is renamed for the same reason as assignClickListener, to avoid a clash with
     * setTopLabel(String).
     */
    @set:JvmName("assignTopLabel")
    var topLabel: String? = null
        set(value) {
            field = value
            setTopLabelText(value)
        }

    /**
     * Sizes are in pixels and affect only the regular layout, since cvIconCurrency is null on
     * small screens. requestLayout is needed because changing layoutParams in place does not
     * trigger a new layout pass.
     */
    fun setLogoSize(sizeWidthPx: Int, sizeHeightPx: Int) {
        cvIconCurrency?.layoutParams?.height = sizeHeightPx
        cvIconCurrency?.layoutParams?.width = sizeWidthPx
        cvIconCurrency?.requestLayout()
    }
}
