/*
 * Shows five document-type cards and styles each one by whether its type is enabled and selected.
 * setDocsItems takes a list in card order, replaces the state of each card and then restyles them
 * all. onViewAttach adds click listeners that report only enabled, unselected types. Both paths
 * share one card list, which is built from the binding the first time it is needed.
 */
package com.dradavia.wallet.liteui.custom.doc

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ViewDocTypeBinding
import com.dradavia.wallet.model.util.verification.UserDocumentDto_Type

import java.util.ArrayList

class DocTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding by viewBinding(ViewDocTypeBinding::bind)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_doc_type, this, true)
    }

    /**
     * Holds the state of one document type. Both flags default to false, and update() draws that
     * as a gray card that cannot be clicked.
     */
    data class DocTypeItem(
        val type: UserDocumentDto_Type,
        var isEnabled: Boolean = false,
        var isSelected: Boolean = false
    )

    /**
     * Links a card and its label to the state that decides their style. docTypeItem is a var so
     * that setDocsItems can replace it in place.
     */
    data class DocTypeViewItem(
        val cardView: CardView,
        val textView: TextView,
        var docTypeItem: DocTypeItem
    ) {
        // Only the item state is printed, the views are left out.
        override fun toString(): String = "DocTypeViewItem(docTypeItem=$docTypeItem)"
    }

    private var items: ArrayList<DocTypeViewItem> = arrayListOf()

    /**
     * The list is filled once, in a fixed order, and later calls return the same list. That order
     * is the order setDocsItems expects its input in.
     */
    private fun getViewItems(): ArrayList<DocTypeViewItem> {
        if (items.isEmpty()) {
            with(binding) {
                items.add(DocTypeViewItem(cvPassport, tvPassport, DocTypeItem(UserDocumentDto_Type.PASSPORT)))
                items.add(DocTypeViewItem(cvDriverLicense, tvDriverLicense, DocTypeItem(UserDocumentDto_Type.DRIVER_LICENSE)))
                items.add(DocTypeViewItem(cvIdCard, tvIdCard, DocTypeItem(UserDocumentDto_Type.ID_CARD)))
                items.add(DocTypeViewItem(cvResidencePermit, tvResidencePermit, DocTypeItem(UserDocumentDto_Type.RESIDENCE_PERMIT)))
                items.add(DocTypeViewItem(cvWorkPermit, tvWorkPermit, DocTypeItem(UserDocumentDto_Type.WORK_PERMIT)))
            }
        }
        return items
    }

    private fun update() {
        getViewItems().forEach { item ->
            Log.d("LOG_DOC_TYPE", item.toString())
            with(item) {
                // Only enabled cards respond to touch, and disabled cards lose their elevation.
                cardView.isClickable = docTypeItem.isEnabled
                cardView.cardElevation = if (docTypeItem.isEnabled) 2f else 0f
                // There are three styles: enabled and unselected shows jade text on white, enabled
                // and selected shows white text on jade, and disabled shows white text on lavender
                // gray.
                textView.setTextColor(ContextCompat.getColor(
                    context,
                    if (docTypeItem.isEnabled && !docTypeItem.isSelected) R.color.jade else R.color.white)
                )
                cardView.setCardBackgroundColor(ContextCompat.getColor(
                    context,
                    when {
                        docTypeItem.isEnabled && !docTypeItem.isSelected -> R.color.white
                        docTypeItem.isEnabled -> R.color.jade
                        else -> R.color.lavender_gray
                    })
                )
            }
        }
    }

    fun onViewAttach(callback: (UserDocumentDto_Type) -> Unit) {
        getViewItems().forEach { item ->
            with(item) {
                cardView.setOnClickListener {
                    // The check runs at click time, so it uses the newest state from setDocsItems.
                    // Tapping the selected card or a disabled card does nothing.
                    if (docTypeItem.isEnabled && !docTypeItem.isSelected) {
                        callback.invoke(docTypeItem.type)
                    }
                }
            }
        }
    }

    fun setDocsItems(docItems: ArrayList<DocTypeItem>?) {
        // A null list is ignored and leaves the current state and styling unchanged.
        docItems ?: return
        val viewItems = getViewItems()
        // Items are matched by position, so the list must hold exactly five entries. For example,
        // a list of four throws here before any card is changed.
        if (docItems.size != viewItems.size) {
            throw RuntimeException("Not equals list sizes!")
        }
        viewItems.forEachIndexed { index, d ->
            d.docTypeItem = docItems[index]
        }
        // Restyling happens only after every card holds its new state.
        update()
    }


}
