/*
 * A bottom sheet that shows a news description taken from its arguments. A Read now tap is
 * reported to the opener as a fragment result under its own key, paired with the news reference.
 * Closing the sheet sends nothing.
 */
package com.dradavia.wallet.ui.dialog.unreadnews

import android.view.View
import androidx.core.os.bundleOf
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetUnreadNewsDialogBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.sendFragmentResult

/**
 * Shows the latest unread news item. "Read now" returns READ_SINGLE_CLICK with its reference when
 * it is the only unread item, READ_MULTIPLE_CLICK otherwise.
 */
class UnreadNewsDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_unread_news_dialog) {

    companion object {
        private const val TAG_REFERENCE = "tag_reference"
        private const val TAG_DESCRIPTION = "tag_description"
        private const val TAG_COUNT = "tag_count"
        private const val UNREAD_NEWS_DIALOG = "UNREAD_NEWS_DIALOG"

        enum class NewsActionResult {
            READ_SINGLE_CLICK,
            READ_MULTIPLE_CLICK,
        }

        /**
         * The count decides the result kind: for example, a count of 1 gives READ_SINGLE_CLICK and
         * a count of 3 gives READ_MULTIPLE_CLICK.
         */
        fun getBundle(reference: String, description: String, count: Int) = bundleOf(
            TAG_REFERENCE to reference,
            TAG_DESCRIPTION to description,
            TAG_COUNT to count
        )
    }

    private lateinit var binding: BottomSheetUnreadNewsDialogBinding

    override fun bind(view: View) {
        binding = BottomSheetUnreadNewsDialogBinding.bind(view)
    }

    /**
     * Needs bind to have run first so that binding is set. getInt returns 0 when no count was
     * stored, and 0 counts as single.
     */
    override fun addListeners() {
        val args = requireArguments()
        binding.tvMessage.text = args.getString(TAG_DESCRIPTION)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnReadNow.setOnClickListener {
            val action = if (args.getInt(TAG_COUNT) > 1) NewsActionResult.READ_MULTIPLE_CLICK
            else NewsActionResult.READ_SINGLE_CLICK
            sendFragmentResult(UNREAD_NEWS_DIALOG, Pair(action, args.getString(TAG_REFERENCE)))
            dismiss()
        }
    }
}
