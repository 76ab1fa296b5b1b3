/*
 * Shows a popup of countries whose phone code contains the entered text and places it above an
 * anchor view. showSuggestions replaces any open popup and shows the new one invisibly at the
 * window's top-left. It then calls initDefaultAdapter, which fills the list and registers a global
 * layout listener. Once the list has a non-zero height, setPositionDialog moves the popup above
 * the anchor and fades it in. The popup, adapter and listener stay in fields across calls.
 */
package com.dradavia.wallet.ui.custom.phone

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.getCountries
import com.dradavia.wallet.model.util.CountryModel

class PopupSuggestionPhone {
    private var codeAdapter: CodeAdapter? = null
    private var popupWindow: PopupWindow? = null

    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun hideDialog() {
        popupWindow?.dismiss()
    }

    @SuppressLint("InflateParams", "RtlHardcoded")
    fun showSuggestions(
        anchor: View,
        enterText: String,
        onClickListener: (CountryModel) -> Unit
    ) {
        // Without a window token the anchor is not attached to a window and the popup cannot be
        // shown, so the call does nothing.
        if (anchor.windowToken == null) {
            return
        }
        val rootView =
            LayoutInflater.from(anchor.context).inflate(R.layout.popup_list_phone_codes, null)
        if (rootView is PopupSuggestionPhoneRootView) {
            rootView.setAnchorView(anchor)
        }

        // The old popup is dismissed and the adapter dropped, so a new adapter is built whose item
        // click dismisses this new popup.
        popupWindow?.let {
            it.dismiss()
            codeAdapter = null
            popupWindow = null
        }
        popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.let {
            it.elevation = 16f

            it.isOutsideTouchable = true

            // The popup is shown at alpha 0 first, so its content is laid out and measured before
            // it is moved into place and faded in.
            it.showAtLocation(anchor, Gravity.TOP or Gravity.LEFT, 0, 0)
            rootView.alpha = 0f
        }

        initDefaultAdapter(anchor, enterText, popupWindow!!, popupWindow?.contentView!!, onClickListener)
    }

    private fun initDefaultAdapter(
        anchor: View,
        enterText: String,
        popupWindow: PopupWindow,
        rootView: View,
        onClickItem: (CountryModel) -> Unit
    ) {

        if (null == codeAdapter) {
            codeAdapter = CodeAdapter(getCountryList(enterText)) { data ->
                onClickItem.invoke(data)
                popupWindow.dismiss()
            }
        } else {
            codeAdapter?.codeList = getCountryList(enterText)
        }

        with(rootView.findViewById<RecyclerView>(R.id.rvCountryCode)) {
            adapter = codeAdapter

            adapter?.notifyDataSetChanged()
        }
        updatePositionDialog(anchor,rootView)
    }

    private fun setPositionDialog(height: Int, anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // x stays at 50 px, and the bottom edge goes 50 px above the anchor's top on screen. An
        // anchor top of 1200 and a height of 400 give y = 750.
        popupWindow?.update(
            DEFAULT_LEFT_MARGIN_DIALOG,
            location[1] - height - DEFAULT_BOTTOM_MARGIN_DIALOG,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow?.contentView?.animate()?.setDuration(DEFAULT_ANIMATION_DURATION)?.alpha(1f)
            ?.start()
    }

    private fun updatePositionDialog(anchor: View, rootView: View) {
        // The listener is built only on the first call, so it keeps that call's anchor and
        // rootView, and later calls register the same object again.
        if (null == onGlobalLayoutListener) {
            onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val heightView =
                        popupWindow?.contentView?.let { view -> view.height } ?: 0
                    // A height of 0 means layout has not happened yet, so the listener stays
                    // registered for the next pass. After positioning, it removes itself from both
                    // observers.
                    if (0 != heightView) {
                        setPositionDialog(heightView, anchor)
                        popupWindow?.contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        rootView.findViewById<RecyclerView>(R.id.rvCountryCode)
                            .viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            }

        }

        rootView.findViewById<RecyclerView>(R.id.rvCountryCode).viewTreeObserver?.addOnGlobalLayoutListener(
                onGlobalLayoutListener
        )
    }

    private fun getCountryList(enterNumber: String): MutableList<CountryModel> {
        // The code is matched as a substring, so an empty string keeps every country.
        return getCountries().filter { it.phoneCode.contains(enterNumber) }.toMutableList()
    }

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = 200L
        private const val DEFAULT_LEFT_MARGIN_DIALOG = 50
        private const val DEFAULT_BOTTOM_MARGIN_DIALOG = 50

    }
}
