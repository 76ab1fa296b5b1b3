/*
 * Runs a camera preview on a SurfaceView and saves each photo as a JPEG in app storage. It then
 * publishes the photo as a fragment result under DocImageFragment.KEY_RETURN_RESULTS. The camera
 * opens when the surface appears, or on resume if the surface is still valid. It is released on
 * pause or when the surface goes away, and the null check in openCamera stops the two open paths
 * from opening it twice.
 */
package com.dradavia.wallet.liteui.verification.image.camera

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.FragmentCameraDocBinding
import com.dradavia.wallet.liteui.verification.image.DocImageFragment
import com.dradavia.wallet.liteui.verification.image.IMAGE_CAPTURE_DIR
import com.dradavia.wallet.liteui.verification.image.gallery.ImageDoc
import java.io.File

/**
 * The camera page of the document pager: a preview and a capture button. Each photo is written
 * to the captured-docs folder and handed to [DocImageFragment] like a gallery pick.
 */
@Suppress("DEPRECATION")
class FragmentCameraDoc : Fragment(R.layout.fragment_camera_doc), SurfaceHolder.Callback {

    private val binding by viewBinding(FragmentCameraDocBinding::bind)
    /**
     * Non-null only between a successful open and the next release; capture does nothing while it
     * is null.
     */
    private var camera: Camera? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.surfaceView.holder.addCallback(this)
        binding.btnCapture.setOnClickListener { capture() }
    }

    override fun onResume() {
        super.onResume()
        val holder = binding.surfaceView.holder
        // If the surface is already valid, surfaceCreated will not fire again, so the camera is
        // opened here.
        if (holder.surface?.isValid == true) openCamera(holder)
    }

    override fun onPause() {
        // The camera is freed whenever the page pauses; onResume or surfaceCreated opens it again.
        releaseCamera()
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) = openCamera(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) = releaseCamera()

    private fun openCamera(holder: SurfaceHolder) {
        // Without the permission the page stays empty; the host asks for it.
        if (camera != null || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) return
        // A failing Camera.open leaves camera null and the page without a preview instead of
        // crashing.
        camera = runCatching { Camera.open() }.getOrNull()?.apply {
            // Width and height are swapped because the display is turned 90 degrees, so a
            // 1920x1080 preview size gives a ratio of 1080/1920 = 0.5625.
            parameters?.previewSize?.let { binding.surfaceView.setAspectRatio(it.height, it.width) }
            setDisplayOrientation(90)
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    private fun releaseCamera() {
        camera?.run {
            stopPreview()
            release()
        }
        camera = null
    }

    private fun capture() {
        val activeCamera = camera ?: return
        // Stays disabled until the picture callback re-enables it, so a second takePicture cannot
        // start while one is pending.
        binding.btnCapture.isEnabled = false
        // Shows the flash overlay fully, then fades it out as visual feedback for the shot.
        binding.flashView.alpha = 1f
        binding.flashView.animate().alpha(0f)
        activeCamera.takePicture(null, null) { data, _ ->
            val dir = File(requireContext().filesDir.path + IMAGE_CAPTURE_DIR).apply { mkdirs() }
            // Naming by the current milliseconds gives each shot its own file; null data writes an
            // empty file.
            val file = File(dir, "${System.currentTimeMillis()}.jpg").apply { writeBytes(data ?: ByteArray(0)) }
            setFragmentResult(
                DocImageFragment.KEY_RETURN_RESULTS,
                bundleOf(DocImageFragment.KEY_RETURN_RESULTS_VALUE to ImageDoc(Uri.fromFile(file), false, ImageDoc.SourceImage.Camera))
            )
            // The preview stops once a picture is taken, so it is restarted here. The field is
            // read again because the camera may have been released in the meantime.
            camera?.startPreview()
            binding.btnCapture.isEnabled = true
        }
    }
}
