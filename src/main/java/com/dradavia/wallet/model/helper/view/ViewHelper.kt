/*
 * Extension helpers for Android views, image views and fragments in the Navigation component. They
 * cover view geometry, keyboard hiding, visibility toggles, widened touch areas and status bar
 * styling. Category icons load through Glide, either from a remote URL or, for the "OTHER" code,
 * from a bundled drawable, and some loaders report a colour picked from the bitmap. Fragment
 * results pass through back stack entries' SavedStateHandle: senders write to the previous or a
 * named entry, and observers read the current or a named entry and usually remove the key so each
 * value is consumed once. Bitmap loads use App.instance's application context, and delayed hiding
 * runs in App.applicationScope.
 */
package com.dradavia.wallet.model.helper.view

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.pickColorOfBitmap
import com.dradavia.wallet.model.helper.device.TypeScreenSize
import com.dradavia.wallet.model.helper.device.typeScreenSize
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.ui.custom.TokenLogo

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Milliseconds that visibleDelayed keeps the view visible before hiding it.
 */
private const val DEFAULT_DELAY_ANIMATION = 3000L

/**
 * An android.resource URI built from the drawable's package, type and entry names, so Glide can
 * load the bundled "other" icon through the same load(uri) path as remote icons.
 */
private val ImageView.otherCategoryUri: Uri
    get() {
        return Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(R.drawable.ic_category_other))
            .appendPath(resources.getResourceTypeName(R.drawable.ic_category_other))
            .appendPath(resources.getResourceEntryName(R.drawable.ic_category_other))
            .build()
    }

/**
 * Amount added to each side of the hit rect in setOnDelegateClickListener; Rect hit coordinates
 * are pixels, so this is 34 px per side.
 */
private const val DEFAULT_INCREASE_CLICKABLE_AREA = 34

/**
 * Appends code and the type's urlPath to the base URL without inserting any separator.
 */
private fun getUrl(code: String, type: AnalyticCategoryIconType) =
    com.dradavia.wallet.BuildConfig.CATEGORY_ICON_BASE_URL.plus(code).plus(type.urlPath)

/**
 * Both positions are in screen coordinates, so subtracting gives the offset inside root; e.g. view
 * at (120,300) and root at (0,80) give Rect(120,220,120+width,220+height).
 */
fun View.getViewRectOnScreen(root: View) : Rect {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    val locationOfRoot = IntArray(2)
    root.getLocationOnScreen(locationOfRoot)
    location[0] = location[0] - locationOfRoot[0]
    location[1] = location[1] - locationOfRoot[1]
    return Rect(location[0], location[1], location[0] + this.width, location[1] + this.height)
}

/**
 * Fires on any non-idle state (dragging or settling) while the field has focus; moving focus to
 * the RecyclerView clears the field's focus, so later scroll states in the same gesture do not
 * hide again.
 */
fun RecyclerView.hideKeyboardWhenScrolling(editText: EditText) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (editText.hasFocus() && newState != RecyclerView.SCROLL_STATE_IDLE) {
                hideKeyboard(editText.context, editText.windowToken)
                this@hideKeyboardWhenScrolling.requestFocus()
            }
        }
    })
}

/**
 * An undefined screen size counts as not small.
 */
fun isSmallScreen() = when (typeScreenSize) {
    TypeScreenSize.Undefined -> false
    TypeScreenSize.Small -> true
    TypeScreenSize.Normal -> false
}

/**
 * Replaces every existing input filter on the field, not only a previous length filter.
 */
fun EditText.limitLength(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

/**
 * A null or empty path shows the empty avatar drawable; otherwise the path is read as a local
 * file, circle-cropped and cross-faded in.
 */
fun loadAvatar(path: String?, context: Context, imageView: ImageView) {
    if (path.isNullOrEmpty()) imageView.setImageResource(R.drawable.empty_avatar)
    else Glide.with(context)
        .load(File(path))
        .transform(CircleCrop())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(imageView)
}

fun ImageView.loadIconByCategoryCode(
    code: String,
    type: AnalyticCategoryIconType,
    @DrawableRes placeholder: Int = R.drawable.back_category_placeholder
) {
    // The URL is built even for blank or "OTHER" codes but is only used in the remote branch.
    val url = getUrl(code, type)
    if (code.isBlank()) setImageResource(placeholder)
    else when (code) {
        "OTHER" -> processOtherCategory(placeholder)
        else -> Glide.with(context).load(url).placeholder(placeholder).into(this)
    }
}

/**
 * Thumbnail variant. A blank code reports null and hides the view only when isHideEmptyView is
 * true. Otherwise the view is made VISIBLE first, so one hidden on an earlier blank code shows
 * again.
 */
fun ImageView.loadIconByCategoryCodeWithMiddleColors(
    code: String,
    isHideEmptyView: Boolean = false,
    onMiddleColors: (Int?) -> Unit,
) {
    if (code.isBlank()) {
        onMiddleColors.invoke(null)
        if (isHideEmptyView) visibility = View.GONE
    }
    else {
        visibility = View.VISIBLE
        when (code) {
            "OTHER" -> processOtherCategoryWithMiddleColor(onMiddleColors)
            else -> processCategoryWithMiddleColor(code, AnalyticCategoryIconType.THUMBNAIL_COLOR, onMiddleColors)
        }
    }
}

/**
 * Same flow as the thumbnail variant, but requests the LARGE_COLOR icon.
 */
fun ImageView.loadLargeIconByCategoryCodeWithMiddleColors(
    code: String,
    isHideEmptyView: Boolean = false,
    onMiddleColors: (Int?) -> Unit,
) {
    if (code.isBlank()) {
        onMiddleColors.invoke(null)
        if (isHideEmptyView) visibility = View.GONE
    }
    else {
        visibility = View.VISIBLE
        when (code) {
            "OTHER" -> processOtherCategoryWithMiddleColor(onMiddleColors)
            else -> processCategoryWithMiddleColor(code, AnalyticCategoryIconType.LARGE_COLOR, onMiddleColors)
        }
    }
}

/**
 * Caller chooses the icon type; unlike the two variants above, a non-blank code does not set the
 * view back to VISIBLE.
 */
fun ImageView.loadIconByCategoryCodeWithMiddleColors(
    code: String,
    isHideEmptyView: Boolean = false,
    type: AnalyticCategoryIconType,
    onMiddleColors: (Int?) -> Unit,
) {
    if (code.isBlank()) {
        onMiddleColors.invoke(null)
        if (isHideEmptyView) visibility = View.GONE
    }
    else {
        when (code) {
            "OTHER" -> processOtherCategoryWithMiddleColor(onMiddleColors)
            else -> processCategoryWithMiddleColor(code, type, onMiddleColors)
        }
    }
}

/**
 * Loading as a Bitmap into a CustomTarget exposes the pixels for colour picking. If App.instance
 * is null, it returns without ever calling onMiddleColors.
 */
private fun ImageView.processCategoryWithMiddleColor(code: String, type: AnalyticCategoryIconType, onMiddleColors: (Int?) -> Unit) {
    val url = getUrl(code, type)
    val context = App.instance?.applicationContext ?: return
    Glide.with(context)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                this@processCategoryWithMiddleColor.setImageBitmap(resource)
                onMiddleColors(resource.pickColorOfBitmap())
            }

            // The error drawable is whatever Glide passes, possibly null, and the callback always
            // gets null here.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                this@processCategoryWithMiddleColor.setImageDrawable(errorDrawable)
                onMiddleColors(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

/**
 * Load errors thrown while starting the request are logged instead of propagating to the caller.
 */
private fun ImageView.processOtherCategory(@DrawableRes placeholder: Int) {
    try { Glide.with(context).load(otherCategoryUri).placeholder(placeholder).into(this) }
    catch (e: Exception) { Log.e("ViewHelper", e.toString()) }
}

/**
 * The reported colour is the fixed ash_gray resource, not one picked from the bitmap. No failure
 * override exists, so onMiddleColors is not called if this load fails.
 */
private fun ImageView.processOtherCategoryWithMiddleColor(onMiddleColors: (Int?) -> Unit) {
    try {
        val context = App.instance?.applicationContext ?: return
        Glide.with(context)
            .asBitmap()
            .load(otherCategoryUri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    this@processOtherCategoryWithMiddleColor.setImageBitmap(resource)
                    onMiddleColors(this@processOtherCategoryWithMiddleColor.resources.getColor(R.color.ash_gray, null))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
    catch (e: Exception) { Log.e("ViewHelper", e.toString()) }
}

/**
 * INVISIBLE keeps the view's layout space, unlike visible(), which uses GONE.
 */
fun View.seeing(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * Writes to the previous entry's handle, where observeFragmentResult on that screen reads it; does
 * nothing when there is no previous entry.
 */
fun <T> Fragment.sendFragmentResult(key: String, result: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

/**
 * getBackStackEntry throws IllegalArgumentException when the destination is not on the back stack.
 */
fun <T> Fragment.sendFragmentResultToDestination(destinationNavId: Int, key: String, result: T) {
    findNavController().getBackStackEntry(destinationNavId).savedStateHandle[key] = result
}

/**
 * The parent cast fails if the view has no View parent. Posting waits until layout so getHitRect
 * has real bounds; e.g. (100,50,148,98) grows to (66,16,182,132). A parent holds one
 * touchDelegate, so calling this for a sibling replaces the earlier one.
 */
fun View.setOnDelegateClickListener(onClick: (View) -> Unit) {
    val parentView = parent as View
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.left -= DEFAULT_INCREASE_CLICKABLE_AREA
        rect.top -= DEFAULT_INCREASE_CLICKABLE_AREA
        rect.right += DEFAULT_INCREASE_CLICKABLE_AREA
        rect.bottom += DEFAULT_INCREASE_CLICKABLE_AREA
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
    setOnClickListener { onClick.invoke(this) }
}

fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Shows the view at once, then on the main thread sets it INVISIBLE and calls onComplete after the
 * delay. Because it runs in the application scope, it is not cancelled when the view or screen
 * goes away.
 */
fun View.visibleDelayed(delay: Long = DEFAULT_DELAY_ANIMATION, onComplete: () -> Unit) {
    visibility = View.VISIBLE
    App.applicationScope.launch {
        withContext(Dispatchers.IO) {
            delay(delay)
            withContext(Dispatchers.Main) {
                visibility = View.INVISIBLE
                onComplete.invoke()
            }
        }
    }
}

/**
 * With no contract, a non-null token gets the empty icon with its platform, and a null token
 * changes nothing. With a contract, token is non-null because the contract came from it; a missing
 * icon falls back to the empty icon.
 */
fun TokenLogo.loadTokenLogo(token: Token?) {
    when (val contract = token?.contract) {
        null -> token?.platform?.let { setEmptyTokenIcon(it) }
        else -> getTokenIcon(contract)?.let { logo -> setTokenIcon(logo, token!!.platform) }
            /* logo not found, set empty logo with platform icon */
            ?: setEmptyTokenIcon(token!!.platform)
    }
}

/**
 * isAppearanceLightStatusBars = false gives light status bar icons over a transparent bar, so
 * content drawn behind it shows through.
 */
fun Fragment.makeTransparentViewsOnStatusBar() {
    with(requireActivity().window) {
        WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = false
        statusBarColor = Color.TRANSPARENT
    }
}

/**
 * Dark status bar icons on a white bar.
 */
fun Fragment.makeWhiteViewsOnStatusBar() {
    with(requireActivity().window) {
        WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        statusBarColor = Color.WHITE
    }
}

/**
 * Skips navigation only when the current destination already has this id; with no current
 * destination it navigates.
 */
fun Fragment.navigateSingleDialog(destinationNavId: Int, args: Bundle? = null) {
    val navController = findNavController()
    navController.currentDestination.apply {
        when (this) {
            null -> navController.navigate(destinationNavId, args)
            else -> {
                when (id) {
                    destinationNavId -> return
                    else -> {
                        navController.navigate(destinationNavId, args)
                    }
                }
            }
        }
    }
}

/**
 * A match anywhere on the back stack, not only at the top, cancels navigation; absence is
 * signalled by the caught IllegalArgumentException.
 */
fun Fragment.navigateSingleFragment(destinationNavId: Int, args: Bundle? = null) {
    try {
        findNavController().getBackStackEntry(destinationNavId)
        return /* cancel navigation if fragment found */
    }
    catch (e: IllegalArgumentException) {}
    findNavController().navigate(destinationNavId, args)
}

/**
 * Bound to viewLifecycleOwner, so it must be called once the view exists and stops when the view
 * is destroyed.
 */
fun <T> Fragment.observe(ld: LiveData<T>, block: (T) -> Unit) {
    ld.observe(viewLifecycleOwner) { block(it) }
}

/**
 * Reads the current entry's handle, where a later screen's sendFragmentResult writes. Clearing old
 * observers first stops repeated calls from stacking callbacks, and removing the key before the
 * callback consumes each value once. Returns silently without a current entry.
 */
fun <T> Fragment.observeFragmentResult(key: String, result: (T) -> Unit) {
    val handle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
    handle.getLiveData<T>(key).apply {
        removeObservers(viewLifecycleOwner)
        observe(viewLifecycleOwner) {
            handle.remove<T>(key)
            result(it)
        }
    }
}

/**
 * The key is never removed, so the last value stays in the handle and LiveData replays it to each
 * new observer.
 */
fun <T> DialogFragment.observeDialogToEventsFromFragment(sourceNavId: Int, key: String, result: (T) -> Unit) {
    val navController = findNavController()
    val dialogObserver = Observer<T> {
        result(it)
    }
    navController
        .getBackStackEntry(sourceNavId)
        .savedStateHandle
        .getLiveData<T>(key)
        .observe(viewLifecycleOwner, dialogObserver)
}

/**
 * Throws if sourceNavId is not on the back stack. Values are read only when the source entry
 * resumes, then removed, so each is delivered once.
 */
fun <T> Fragment.observeDialogResult(sourceNavId: Int, key: String, result: (T) -> Unit) {
    val backStackEntry = findNavController().getBackStackEntry(sourceNavId)

    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            backStackEntry.savedStateHandle.get<T>(key)?.let {
                backStackEntry.savedStateHandle.remove<T>(key)
                result(it)
            }
        }
    }
    backStackEntry.lifecycle.addObserver(observer)

    // As addObserver() does not automatically remove the observer, we
    // call removeObserver() manually when the Fragment receives ON_DESTROY
    // event from its LifecycleOwner
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) backStackEntry.lifecycle.removeObserver(observer)
    })
}

fun <T> Fragment.navigateToDialogAndHandleEvents(actionId: Int, keyList: List<String>, result: (T) -> Unit) {
    val navController = findNavController()
    val dialogObserver = Observer<T> {
        result(it)
    }
    /** handle events from dialog fragment **/
    keyList.forEach { key ->
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
            ?.observe(viewLifecycleOwner, dialogObserver)
    }
    /* navigate to dialog */
    navigateSingleDialog(actionId)

    // Read after navigateSingleDialog, so if navigation happened this is the dialog's entry, and
    // its destruction triggers cleanup of the keys and observer.
    navController.currentBackStackEntry?.lifecycle?.addObserver(
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                /* clear observer and results when dialog is destroyed */
                navController.currentBackStackEntry?.savedStateHandle?.let { stateHandle ->
                    keyList.forEach { key ->
                        stateHandle.getLiveData<T>(key).removeObserver(dialogObserver)
                        // Removing the value stops a stale event from reaching the next dialog
                        // opened with the same keys.
                        stateHandle.remove<T>(key)
                    }
                }
            }
        }
    )
}

/**
 * Does nothing if the dialog is not created yet. Only ACTION_DOWN of Back is consumed and
 * dismisses; every other key event returns false so default handling continues.
 */
fun DialogFragment.onBackPressedCloseDialogEnable() {
    dialog?.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            dismiss()
            return@setOnKeyListener true
        }
        return@setOnKeyListener false
    }
}
