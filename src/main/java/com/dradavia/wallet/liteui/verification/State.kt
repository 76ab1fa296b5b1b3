/*
 * Models the document-verification screen's states: loading, having or lacking documents, and
 * upload progress, success or failure.
 */
package com.dradavia.wallet.liteui.verification

import com.dradavia.wallet.liteui.custom.verification.VerificationCardViewData

/**
 * The object states hold no data, while HaveDocs, SuccessUploadDoc and ErrorReUpload each carry
 * the card data to show.
 */
sealed class State {
    object StartLoading : State()

    data class HaveDocs(
        val data: VerificationCardViewData,
    ) : State()

    object NotHaveDocs : State()

    object ProgressUpload : State()

    data class SuccessUploadDoc(
        val data: VerificationCardViewData,
    ) : State()

    object ErrorUpload : State()

    data class ErrorReUpload(
        val data: VerificationCardViewData,
    ) : State()
}
