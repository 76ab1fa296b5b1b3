/*
 * Saves token icon bitmaps and announces each saved file name through LiveData, so observers can
 * reload that icon. newInstance hands out one shared instance, and a save only reaches observers
 * that are subscribed through that same instance.
 */
package com.dradavia.wallet.model.network.token

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.saveTokenIcon

class TokenIconManager {
    private val iconLiveData = MutableLiveData<String>()

    fun observeTokenIconChanges(): LiveData<String> {
        return iconLiveData
    }

    fun saveIcon(image: Bitmap, fileName: String) {
        // The write runs on the thread that calls saveIcon, and the name is published only after
        // the write returns.
        saveTokenIcon(image, fileName)
        // LiveData value must be set on the main thread
        inMainThread {
            iconLiveData.value = fileName
        }
    }

    companion object {
        @JvmStatic
        private var instance: TokenIconManager? = null

        @Synchronized
        fun newInstance(): TokenIconManager {
            if (instance == null) {
                instance = TokenIconManager()
            }
            return instance!!
        }
    }
}
