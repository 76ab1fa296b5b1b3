/*
 * Renders text as a QR code bitmap and can stamp a logo in its center. generateQrCode encodes with
 * ZXing, can trim the white margin using getQrCodeSideStart, and maps each module to a black or
 * white pixel. combineQrCodeWithCurrencyLogo then draws onto a given bitmap in place, so that
 * bitmap must be mutable, as the one generateQrCode returns is. The logo is built by
 * makeLogoBitmap or makeLogoCircle and kept in iconBitmap, which later combine calls on the same
 * instance share.
 */
package com.dradavia.wallet.model.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.util.EnumMap

import kotlin.math.min

class QrCodeHelper {
    /**
     * Set on the first combine call and reused after that; later calls keep it even when they pass
     * another drawable, size or makeItRound.
     */
    private var iconBitmap: Bitmap? = null

    // Index of the first dark module met when scanning rows (horizontal) or columns (vertical),
    // each from its start or, when opposite, from its end; 0 if there is none.
    private fun getQrCodeSideStart(
        qrCode: BitMatrix,
        horizontal: Boolean,
        opposite: Boolean
    ): Int {
        // The result comes from the first row, top to bottom, that holds any dark module; later
        // rows still loop but are skipped once the index is set. In a QR symbol that row crosses
        // the top finder patterns, which reach both side edges.
        return if (horizontal) {
            val height = qrCode.height
            var horizontalBoundIndex: Int? = null
            var y = 0
            while (y < height) {
                if (horizontalBoundIndex == null) {
                    if (opposite) {
                        for (x in qrCode.width - 1 downTo 0) {
                            if (qrCode[x, y]) {
                                horizontalBoundIndex = x
                                break
                            }
                        }
                    } else {
                        for (x in 0 until qrCode.width) {
                            if (qrCode[x, y]) {
                                horizontalBoundIndex = x
                                break
                            }
                        }
                    }
                }
                y += 1
            }
            horizontalBoundIndex ?: 0
        } else {
            // Same scan by columns: the first column with a dark module runs through the left
            // finder patterns, which gives the top edge or, with opposite, the bottom edge.
            val width = qrCode.width
            var verticalBoundIndex: Int? = null
            var x = 0
            while (x < width) {
                if (verticalBoundIndex == null) {
                    if (opposite) {
                        for (y in qrCode.height - 1 downTo 0) {
                            if (qrCode[x, y]) {
                                verticalBoundIndex = y
                                break
                            }
                        }
                    } else {
                        for (y in 0 until qrCode.height) {
                            if (qrCode[x, y]) {
                                verticalBoundIndex = y
                                break
                            }
                        }
                    }
                }
                x += 1
            }
            verticalBoundIndex ?: 0
        }
    }

    private fun makeLogoBitmap(
        iconDrawable: Drawable,
        targetIconWidth: Int,
        targetIconHeight: Int
    ): Bitmap {
        val targetBitmap = Bitmap.createBitmap(
            targetIconWidth,
            targetIconHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(targetBitmap)

        // A Drawable paints into its bounds, so they are set before draw; this stretches the
        // drawable over the whole target bitmap.
        iconDrawable.bounds = Rect(0, 0, targetBitmap.width, targetBitmap.height)
        iconDrawable.draw(canvas)

        return targetBitmap
    }


    private fun makeLogoCircle(
        iconDrawable: Drawable,
        targetIconWidth: Int,
        targetIconHeight: Int
    ): Bitmap {
        val resources = App.instance?.resources
        // Falls back to no padding when App.instance is null.
        val padding = resources?.getDimensionPixelOffset(R.dimen.margin_qr_code_log) ?: 0

        val bitmap = makeLogoBitmap(iconDrawable, targetIconWidth, targetIconHeight)

        // Padding is added on every side: a 100 px icon with 8 px padding gives a 116 px square
        // and a white disc of radius 58 behind it.
        val outputWidth = bitmap.width + padding * 2
        val outputHeight = bitmap.height + padding * 2
        val outputBitmap = Bitmap.createBitmap(
            outputWidth,
            outputHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outputBitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        canvas.drawCircle(
            outputWidth / 2f, outputHeight / 2f,
            Math.min(outputWidth, outputHeight) / 2f, paint
        )

        // The icon is clipped to a circle and inset by padding, which leaves a white ring of that
        // width around it.
        val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(App.instance!!.resources, bitmap)
        roundedBitmapDrawable.isCircular = true

        roundedBitmapDrawable.bounds = Rect(
            padding,
            padding,
            outputWidth - padding,
            outputHeight - padding
        )

        roundedBitmapDrawable.draw(canvas)
        return outputBitmap
    }


    fun combineQrCodeWithCurrencyLogo(
        qrCode: Bitmap,
        @DrawableRes iconRes: Int,
        makeItRound: Boolean = true
    ) {
        // Returns without drawing when the resource yields no drawable.
        combineQrCodeWithCurrencyLogo(
            qrCode,
            ContextCompat.getDrawable(App.instance!!, iconRes) ?: return,
            makeItRound
        )
    }

    fun generateQrCode(
        message: String,
        cropSideGaps: Boolean
    ): Bitmap {
        val size = App.instance?.resources?.getDimensionPixelSize(R.dimen.size_generate_qr_code) ?: 0

        // Level H is the QR standard's highest error correction, so the symbol stays decodable
        // with more modules hidden, such as under a centered logo. ZXing returns a size-by-size
        // matrix that includes a white quiet zone around the symbol.
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        val qrCodeWriter = MultiFormatWriter()
            .encode(message, BarcodeFormat.QR_CODE, size, size, hints)

        val qrCodeWidth = qrCodeWriter.width
        val qrCodeHeight = qrCodeWriter.height
        var bitMatrix: BitMatrix
        val pixels: IntArray
        var pixelsWidth: Int
        var pixelsHeight: Int
        val horizontalStart: Int
        val horizontalEnd: Int
        val verticalStart: Int
        val verticalEnd: Int

        // Crops to the symbol's outer edges. With horizontalStart 20 and horizontalEnd 279,
        // pixelsWidth is 279 - 20 + 1 = 260, and each dark module is copied shifted left and up by
        // the start offsets.
        if (cropSideGaps) {
            horizontalStart = getQrCodeSideStart(qrCodeWriter, true, false)
            horizontalEnd = getQrCodeSideStart(qrCodeWriter, true, true)
            verticalStart = getQrCodeSideStart(qrCodeWriter, false, false)
            verticalEnd = getQrCodeSideStart(qrCodeWriter, false, true)
            pixelsWidth = horizontalEnd - horizontalStart + 1
            pixelsHeight = verticalEnd - verticalStart + 1
            var y: Int
            var x: Int

            bitMatrix = BitMatrix(pixelsWidth, pixelsHeight)
            y = verticalStart
            while (y <= verticalEnd) {
                x = horizontalStart
                while (x <= horizontalEnd) {
                    if (qrCodeWriter.get(x, y))
                        bitMatrix.set(x - horizontalStart, y - verticalStart)
                    x += 1
                }
                y += 1
            }
        } else {
            // Without cropping, the encoder matrix is used as it is, margin included.
            bitMatrix = qrCodeWriter
            pixelsWidth = qrCodeWidth
            pixelsHeight = qrCodeHeight
        }

        // Pixels are stored row by row, so at width 260 the module at x 5, y 2 lands at index 2 *
        // 260 + 5 = 525.
        val pixelsLength = pixelsWidth * pixelsHeight
        pixels = IntArray(pixelsLength)
        var y = 0
        while (y < pixelsHeight) {
            val offset = y * pixelsWidth
            var x = 0
            while (x < pixelsWidth) {
                pixels[offset + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                x += 1
            }
            y += 1
        }
        val bitmap = Bitmap.createBitmap(pixelsWidth, pixelsHeight, Bitmap.Config.ARGB_8888)
        // The stride equals the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, pixelsWidth, 0, 0, pixelsWidth, pixelsHeight)
        return bitmap
    }

    fun combineQrCodeWithCurrencyLogo(
        qrCode: Bitmap,
        iconDrawable: Drawable,
        makeItRound: Boolean = true
    ) {
        val canvas = Canvas(qrCode)

        // The icon side is 26% of the shorter edge: a 500 px QR code gives a 130 px icon.
        val iconSize = (min(qrCode.width, qrCode.height) * ICON_ON_QR_SIZE_PERCENT).toInt()
        // Only the first call builds the icon at this size; later calls reuse it even if the QR
        // code size differs.
        if (null == iconBitmap) {
            iconBitmap = if (makeItRound) {
                makeLogoCircle(iconDrawable, iconSize, iconSize)
            } else {
                makeLogoBitmap(iconDrawable, iconSize, iconSize)
            }
        }

        val iconBitmap = iconBitmap ?: return

        // Centers the icon: for 500 px and an icon of 130, iconX is 250 - 65 = 185 and dst spans
        // 185 to 315. With makeItRound the padded circle bitmap is scaled down into this square,
        // so the white ring takes part of it.
        val iconX = qrCode.width / 2f - iconSize / 2f
        val iconY = qrCode.height / 2f - iconSize / 2f

        val src = Rect(0, 0, iconBitmap.width, iconBitmap.height)
        val dst = Rect(
            iconX.toInt(),
            iconY.toInt(),
            (iconX + iconSize).toInt(),
            (iconY + iconSize).toInt()
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(iconBitmap, src, dst, paint)
    }

    companion object {
        /**
         * A fraction, not a percent: it is multiplied directly by the QR code's shorter side.
         */
        private const val ICON_ON_QR_SIZE_PERCENT = 0.26f // % of qr code size
    }
}
