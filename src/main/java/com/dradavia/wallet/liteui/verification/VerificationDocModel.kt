/*
 * Uploads captured identity-document images with their form data, and fetches the user's stored
 * verification document, reducing every outcome to a Result. uploadDocs treats the first image as
 * the front and an optional second as the back, wraps each as a multipart part, and sends them
 * with a JSON body through uploadDocsWebCall, which turns the enqueued callback into a suspending
 * call. Thrown exceptions and failed responses become EmptyData, falling back to a generic message
 * string.
 */
package com.dradavia.wallet.liteui.verification

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.verification.image.DocImageViewModel
import com.dradavia.wallet.liteui.verification.image.deleteCapturedDocs
import com.dradavia.wallet.liteui.verification.image.getFileFromUri
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.verification.UserDocumentDto
import com.google.gson.Gson
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class VerificationDocModel {
    /**
     * Returns null when fewer than two images exist, so a one-sided document uploads with no back
     * part; images after the second are ignored.
     */
    private fun getBackFile(result: DocImageViewModel.ImageDocsResult): File? {
        if (result.images.size < 2) {
            return null
        }
        val uri = result.images[1].uri
        return getFileFromUri(context(), uri)
    }

    /**
     * first() throws on an empty image list; uploadDocs catches that and returns EmptyData.
     */
    private fun getFrontFile(result: DocImageViewModel.ImageDocsResult): File {
        val uri = result.images.first().uri
        return getFileFromUri(context(), uri)
    }

    /**
     * Resumes with Success only when the response carries data; a null body, a Failure (using its
     * message) or any other result becomes EmptyData.
     */
    private suspend fun uploadDocsWebCall(
        json: RequestBody,
        fileFront: MultipartBody.Part,
        fileBack: MultipartBody.Part?
    ) = suspendCancellableCoroutine<Result> { cont ->
        ClientInstance.verificationApiRetrofitInstance.uploadUserVerificationDoc(
            json = json,
            fileFront = fileFront,
            fileBack = fileBack
        )
            .enqueue { result ->
            cont.resume(
                when (result) {
                    is NetworkResult.Success -> result.data?.let { Result.Success(it) }
                        ?: Result.EmptyData(getString(R.string.msg_unknown_exception))
                    is NetworkResult.Failure -> Result.EmptyData(result.data.message)
                    else -> Result.EmptyData(getString(R.string.msg_unknown_exception))
                }
            )
        }
    }

    /**
     * A null response or any thrown exception yields EmptyData instead of propagating.
     */
    suspend fun getUserDocFromRemote(): Result = try {
        val data =
            ClientInstance.verificationApiRetrofitInstance.getUserVerificationDoc() ?: return Result.EmptyData(
                getString(R.string.msg_unknown_exception))
        Result.Success(data)
    } catch (ex: Exception) {
        Result.EmptyData(ex.localizedMessage ?: getString(R.string.msg_unknown_exception))
    }

    suspend fun uploadDocs(result: DocImageViewModel.ImageDocsResult): Result =
        try {
            val json = Gson().toJson(result.predefinedData)
            val jsonRequest = json.toRequestBody("application/json".toMediaType())

            val frontFile = getFrontFile(result)
            val fileReqBody = frontFile.asRequestBody("image/*".toMediaType())

            val backFile = getBackFile(result)
            val backReqBody = backFile?.asRequestBody("image/*".toMediaType())

            // Parts are assembled here only to be read back by index: part 0 is always the front,
            // and part 1 exists only when a back file was added.
            val requestBodyBuilder = MultipartBody.Builder()
                .addFormDataPart("front_document", frontFile.name, fileReqBody)
            if (backFile != null) {
                // Safe to force here because backReqBody was built from this same non-null
                // backFile.
                requestBodyBuilder.addFormDataPart("back_document", backFile.name, backReqBody!!)
            }
            val requestBody = requestBodyBuilder.build()

            val requestFileFront = requestBody.part(0)
            val requestFileBack = if (requestBody.parts.size > 1) requestBody.part(1) else null

            val res = uploadDocsWebCall(jsonRequest, requestFileFront, requestFileBack)
            // Runs after the web call returns, whether it produced Success or EmptyData.
            deleteCapturedDocs(result, frontFile, backFile)
            res
        } catch (ex: Exception) {
            Result.EmptyData(ex.localizedMessage ?: getString(R.string.msg_unknown_exception))
        }

    /**
     * Success carries the document DTO; EmptyData carries a message for display.
     */
    sealed class Result {
        data class Success(val data: UserDocumentDto) : Result()
        data class EmptyData(val errorMessage: String) : Result()
    }
}
