/*
 * Renders a verification State onto the screen's binding by setting the visibility of five views
 * and the upload button's label. Visibility uses INVISIBLE rather than GONE, so hidden views keep
 * their space in the layout. The card gets state.data only in the branches that show it.
 */
package com.dradavia.wallet.liteui.verification

import android.view.View
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.FragmentVerificationBinding
import com.dradavia.wallet.model.helper.context

/**
 * Label ids come from com.dradavia.wallet.R, not the liteui R used for the layout.
 */
private fun getString(id: Int): String = context().getString(id)

fun FragmentVerificationBinding.setState(state: State) {
    when (state) {
        // The first load shows only the spinner.
        State.StartLoading -> {
            btnUpload.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            groupEmptyStub.visibility = View.INVISIBLE
            verificationCardView.visibility = View.INVISIBLE
            groupSuccessfullyUploaded.visibility = View.INVISIBLE
        }

        is State.HaveDocs -> {
            // The button reads "re-upload" when documents exist and "upload" when there are none.
            btnUpload.visibility = View.VISIBLE
            btnUpload.text = getString(R.string.lbl_re_upload)
            progressBar.visibility = View.INVISIBLE
            groupEmptyStub.visibility = View.INVISIBLE
            verificationCardView.visibility = View.VISIBLE
            verificationCardView.setVerificationData(state.data)
            groupSuccessfullyUploaded.visibility = View.INVISIBLE
        }

        State.NotHaveDocs -> {
            btnUpload.visibility = View.VISIBLE
            btnUpload.text = getString(R.string.lbl_upload)
            progressBar.visibility = View.INVISIBLE
            groupEmptyStub.visibility = View.VISIBLE
            verificationCardView.visibility = View.INVISIBLE
            groupSuccessfullyUploaded.visibility = View.INVISIBLE
        }

        // Only three views are set here, so the empty stub and the card keep whatever the previous
        // state left. For example, after HaveDocs the card stays visible with its old data behind
        // the spinner.
        State.ProgressUpload -> {
            btnUpload.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            groupSuccessfullyUploaded.visibility = View.INVISIBLE
        }

        is State.SuccessUploadDoc -> {
            // This matches HaveDocs, but the button is hidden and the success group is shown.
            btnUpload.visibility = View.INVISIBLE
            btnUpload.text = getString(R.string.lbl_re_upload)
            progressBar.visibility = View.INVISIBLE
            groupEmptyStub.visibility = View.INVISIBLE
            verificationCardView.visibility = View.VISIBLE
            verificationCardView.setVerificationData(state.data)
            groupSuccessfullyUploaded.visibility = View.VISIBLE
        }

        is State.ErrorUpload -> {
            // This renders exactly like NotHaveDocs, and no field of the state is read.
            btnUpload.visibility = View.VISIBLE
            btnUpload.text = getString(R.string.lbl_upload)
            progressBar.visibility = View.INVISIBLE
            groupEmptyStub.visibility = View.VISIBLE
            verificationCardView.visibility = View.INVISIBLE
            groupSuccessfullyUploaded.visibility = View.INVISIBLE
        }

        is State.ErrorReUpload -> {
            // This renders exactly like HaveDocs, so the last known documents stay on screen after
            // a failed re-upload.
            btnUpload.visibility = View.VISIBLE
            btnUpload.text = getString(R.string.lbl_re_upload)
            progressBar.visibility = View.INVISIBLE
            groupEmptyStub.visibility = View.INVISIBLE
            verificationCardView.visibility = View.VISIBLE
            verificationCardView.setVerificationData(state.data)
            groupSuccessfullyUploaded.visibility = View.INVISIBLE
        }
    }
}
