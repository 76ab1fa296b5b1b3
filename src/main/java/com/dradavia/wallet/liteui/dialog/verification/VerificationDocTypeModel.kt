/*
 * Supplies the document-type options for verification and marks the user's choice. A blank country
 * code, an API failure, or a null or empty API answer all yield the shared default list of five
 * types. Otherwise a fresh copy of those five is returned, with each item enabled only if the API
 * named it.
 */
package com.dradavia.wallet.liteui.dialog.verification

import com.dradavia.wallet.liteui.custom.doc.DocTypeView.DocTypeItem
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.util.verification.UserDocumentDto_Type

internal class VerificationDocTypeModel {

    /**
     * Filled once and reused, so every default return hands out this same instance, including any
     * selection flags setDocType has set on it.
     */
    private var defaultList = ArrayList<DocTypeItem>()

    private fun getDefaultList(): ArrayList<DocTypeItem> {
        if (defaultList.isEmpty()) {
            defaultList.add(DocTypeItem(UserDocumentDto_Type.PASSPORT))
            defaultList.add(DocTypeItem(UserDocumentDto_Type.DRIVER_LICENSE))
            defaultList.add(DocTypeItem(UserDocumentDto_Type.ID_CARD))
            defaultList.add(DocTypeItem(UserDocumentDto_Type.RESIDENCE_PERMIT))
            defaultList.add(DocTypeItem(UserDocumentDto_Type.WORK_PERMIT))
        }
        return defaultList
    }

    suspend fun getDocTypesForCountry(countryCode: String = ""): ArrayList<DocTypeItem> {
        if (countryCode.isBlank()) {
            return getDefaultList()
        } else {
            val suggestionList = try {
                 ClientInstance.verificationApiRetrofitInstance
                    .getSocTypesForCountry(countryCode) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }

            if (suggestionList.isEmpty()) {
                return getDefaultList()
            } else {
                // Copying leaves the shared default items untouched; e.g. an API answer of
                // PASSPORT and ID_CARD enables those two and disables the other three, in default
                // order.
                val docTypes = ArrayList<DocTypeItem>(getDefaultList().size)
                for (docTypeItem in getDefaultList()) {
                    docTypes.add(
                        DocTypeItem(
                            type = docTypeItem.type
                        )
                    )
                }
                for (docTypeItem in docTypes) {
                    docTypeItem.isEnabled = suggestionList.contains(docTypeItem.type.name)
                }
                return docTypes
            }
        }
    }

    fun setDocType(
        docType: UserDocumentDto_Type,
        currentList: ArrayList<DocTypeItem>
    ): ArrayList<DocTypeItem> {
        // At most one item ends selected, none if docType is absent; the list is changed in place
        // and returned as the same instance.
        currentList.forEach {
            it.isSelected = it.type == docType
        }
        return currentList
    }

}
