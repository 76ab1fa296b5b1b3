/*
 * Lets a page in a WebView pick an image file and use video capture. onShowFileChooser stores the
 * page's file callback in mFilePathCallback and opens a chooser through the fragment. The host
 * must pass the fragment's results to onActivityResult, which answers that callback once and then
 * clears it. onPermissionRequest grants only video capture. Host and fragment are held weakly, so
 * if either is gone its step is skipped.
 */
package com.dradavia.wallet.ui.operations.payment.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dradavia.wallet.ui.pin.check.controller.ExcludeCheckPinProcessType
import com.dradavia.wallet.ui.pin.check.controller.getProcess
import java.io.IOException
import java.lang.ref.WeakReference

class WebViewChromeClient(
    private val targetFragment: WeakReference<Fragment>,
    private val targetActivity: WeakReference<Activity>
) : WebChromeClient() {

    /**
     * Holds the page's pending file callback. It must be answered exactly once, with Uris or null,
     * before it is replaced or dropped.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mCameraPhotoPath: String = ""

    companion object {
        private const val FILE_SUFF = "file:"
        private const val PHOTO_PATH_LABEL = "PhotoPath"
        private const val INPUT_FILE_REQUEST_CODE = 332
        private const val VALUE_IMAGE_CHOOSER = "Image Chooser"
        private const val FILE_TYPE = "image/*"
    }

    /**
     * Ignores any other request code, and results that arrive after the callback was cleared.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            // A non-OK result, such as a cancelled chooser, returns null so the page knows nothing
            // was picked.
            val result = if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    arrayOf(Uri.parse(mCameraPhotoPath))
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        arrayOf(Uri.parse(dataString))
                    } else
                        null
                }
            } else
                null

            mFilePathCallback!!.onReceiveValue(result)
            // Cleared so a later result cannot answer the same callback again.
            mFilePathCallback = null
        }
    }

    /**
     * Runs on the activity's UI thread and grants only RESOURCE_VIDEO_CAPTURE. Other requested
     * resources get neither a grant nor a deny, and nothing happens once the activity is gone.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        targetActivity.get()?.runOnUiThread {
            var granted = false

            val grantedPermission = request?.resources
                ?.find { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }

            if (grantedPermission != null)
                granted = true

            if (granted)
                request?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
    ): Boolean {
        // Starts the process returned by getProcess for SelectDocsForPaymentProvider before the
        // chooser opens.
        getProcess(ExcludeCheckPinProcessType.SelectDocsForPaymentProvider).start()
        // Double check that we don't have any existing callbacks
        if (mFilePathCallback != null) {
            // Answers the earlier callback with null so its page is not left waiting.
            mFilePathCallback?.onReceiveValue(null)
        }
        mFilePathCallback = filePathCallback

        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        val resolveActivity = targetActivity.get()?.packageManager ?: return false

        if (takePictureIntent!!.resolveActivity(resolveActivity) != null) {
            try {
                takePictureIntent.putExtra(PHOTO_PATH_LABEL, mCameraPhotoPath)
            } catch (ex: IOException) {
                Log.e("LOG_TAG", "Unable to create Image File", ex)
            }
            // No image file is created, so the camera intent is not offered
            takePictureIntent = null
        }

        // File browser
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = FILE_TYPE
        }

        // EXTRA_INITIAL_INTENTS always receives a one-element array.
        val intentArray: Array<Intent> = if (takePictureIntent != null)
            arrayOf(Intent(takePictureIntent))
        else
            arrayOf(Intent())

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, VALUE_IMAGE_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // If the fragment is gone, no chooser opens and the stored callback stays pending until
        // the next chooser call.
        targetFragment.get()?.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)
        // True tells the WebView that this client will invoke filePathCallback.
        return true
    }
}
