/*
 * Draws a full-screen dimmed overlay that cuts transparent windows over up to five registered
 * anchor views and points at each with an arrow drawable and a white label. Callers register
 * anchors through the setters and turn on the first-time and gas-tank flags. onDraw then fills the
 * dim color, clears each cutout with the CLEAR paint built in initView, and places the arrow and
 * text rects by offsets from that cutout. The gas-tank hint is laid out below its cutout first and
 * moves above it when the text would run off the bottom. Any touch while visible reports which
 * anchor was hit, then closes and hides the overlay.
 */
package com.dradavia.wallet.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.getViewRectOnScreen
import com.dradavia.wallet.model.helper.view.visible

class SuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Values passed to onViewInteractListener; DEFAULT means the touch hit none of the anchors.
     */
    enum class InteractingViewType {
        AVATAR_VIEW,
        BUY_VIEW,
        WALLET_VIEW,
        CURRENCY_VIEW,
        GAS_TANK_VIEW,
        DEFAULT,
    }

    /**
     * Pixel offsets read from margin resources; they set cutout padding, arrow and text gaps, and
     * the bottom clamp for arrows.
     */
    private val dimen2dp = resources.getDimensionPixelOffset(R.dimen.margin_2)
    private val dimen4dp = resources.getDimensionPixelOffset(R.dimen.margin_4)
    private val dimen8dp = resources.getDimensionPixelOffset(R.dimen.margin_8)
    private val dimen12dp = resources.getDimensionPixelOffset(R.dimen.margin_12)
    private val dimen16dp = resources.getDimensionPixelOffset(R.dimen.margin_16)

    /**
     * Each drawable may be null; for the currency, wallet, avatar and buy hints a null drawable
     * skips the whole suggestion, cutout included.
     */
    private val currencyArrowDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.suggestion_currency_arrow)
    private val walletArrowDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.suggestion_wallet_arrow)
    private val avatarArrowDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.suggestion_avatar_arrow)
    private val buyArrowDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.suggestion_buy_arrow)
    private val gasTankArrowDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.suggestion_gas_tank_arrow)
    private val gasTankArrowFlippedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.suggestion_gas_tank_arrow_flipped)

    /**
     * Label texts are loaded once in init; the gas-tank text may contain line breaks, which are
     * drawn as separate rows.
     */
    private lateinit var currencyArrowText: String
    private lateinit var walletArrowText: String
    private lateinit var avatarArrowText: String
    private lateinit var buyArrowText: String
    private lateinit var gasTankArrowText: String

    /**
     * The anchors' bounds decide where cutouts, arrows and labels go and which touch target is
     * hit; a null anchor disables that suggestion.
     */
    private var currencyAnchorView: View? = null
    private var walletAnchorView: View? = null
    private var avatarAnchorView: View? = null
    private var buyAnchorView: View? = null
    private var gasTankAnchorView: View? = null

    /**
     * CLEAR-mode paint created in initView; the cutout methods dereference it with !!, which holds
     * because the init block runs after this initializer.
     */
    private var paintTransparentAnchor: Paint? = null

    /**
     * These flags choose which suggestions onDraw paints; setting them does not invalidate, so a
     * change shows on the next draw. With both false only the dim fill is drawn.
     */
    var isItUserFirstTimeSuggestion = false
    var isItUserSeeGasTankFirstTimeSuggestion = false

    /**
     * Receives the anchor type under a touch and is called before onCloseListener.
     */
    var onViewInteractListener: ((interactingViewType: InteractingViewType) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    init {
        currencyArrowText = resources.getString(R.string.lbl_add_currency)
        walletArrowText = resources.getString(R.string.lbl_add_wallet)
        avatarArrowText = resources.getString(R.string.lbl_your_profile)
        buyArrowText = resources.getString(R.string.lbl_buy_currency)
        gasTankArrowText = resources.getString(R.string.lbl_gas_tank_suggestion_text)
        initView()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dims the whole view first; the cutouts drawn afterwards clear this color to reveal the
        // content beneath.
        canvas.drawColor(Color.parseColor("#66000000"))

        if (isItUserFirstTimeSuggestion) {
            drawCurrencySuggestion(canvas)
            drawWalletsSuggestion(canvas)
            drawAvatarSuggestion(canvas)
            drawBuySuggestion(canvas)
        }

        // This check does not depend on the first-time flag, so the gas-tank hint can appear on
        // its own.
        if (isItUserSeeGasTankFirstTimeSuggestion) {
            drawGasTankSuggestion(canvas)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any motion event while visible dismisses the overlay, not only a completed tap, and
        // returning true keeps the event from reaching other views.
        return if (visibility == VISIBLE) {
            // rawX and rawY are screen coordinates, matching the getLocationOnScreen rects used
            // for hit testing; a null event is tested at (0, 0).
            onViewInteractListener?.invoke(
                getViewTypeByIntersectionBounds(
                    Point(
                        event?.rawX?.toInt() ?: 0,
                        event?.rawY?.toInt() ?: 0,
                    )
                )
            )
            onCloseListener?.invoke()
            // The overlay is hidden only after both listeners have run.
            visible(isVisible = false)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    //region draw methods
    private fun drawArrow(canvas: Canvas, arrowDrawable: Drawable, arrowRect: Rect) {
        // The drawable is stretched to this rect, so a rect clamped by getArrowRect draws it
        // shorter than its intrinsic height.
        arrowDrawable.bounds = arrowRect
        arrowDrawable.draw(canvas)
    }

    private fun drawAvatarSuggestion(canvas: Canvas) {
        val anchorView = avatarAnchorView ?: return
        val arrowDrawable = avatarArrowDrawable ?: return

        // The circle cutout is padded by dimen2dp, and the arrow sits below it with its head
        // toward start. CENTER_VERTICAL falls to the default branch in getTextRect, so the label's
        // baseline is half its height below the arrow's bottom, without the dimen16dp that BOTTOM
        // adds.
        val cutoutRect = drawCircleCutout(canvas, anchorView.getViewRectOnScreen(this), dimen2dp)
        val arrowRect = getArrowRect(
            cutoutRect = cutoutRect,
            arrowDrawable = arrowDrawable,
            Gravity.START,
            Gravity.BOTTOM,
        )

        drawArrow(canvas, arrowDrawable, arrowRect)

        val textRect = getTextRect(
            arrowRect = arrowRect,
            text = avatarArrowText,
            gravity = Gravity.END or Gravity.CENTER_VERTICAL,
            topMargin = 0
        )
        drawText(canvas, avatarArrowText, textRect)
    }

    private fun drawBuySuggestion(canvas: Canvas) {
        val anchorView = buyAnchorView ?: return
        val arrowDrawable = buyArrowDrawable ?: return

        // The arrow sits above the cutout with its head toward end. The START label goes to the
        // arrow's left, with its baseline measured from the arrow's top and raised by dimen16dp.
        val cutoutRect = drawRectCutout(canvas, anchorView.getViewRectOnScreen(this), dimen4dp)
        val arrowRect = getArrowRect(
            cutoutRect = cutoutRect,
            arrowDrawable = arrowDrawable,
            Gravity.END,
            Gravity.TOP,
        )

        drawArrow(canvas, arrowDrawable, arrowRect)

        val textRect = getTextRect(
            arrowRect = arrowRect,
            text = buyArrowText,
            gravity = Gravity.START or Gravity.TOP,
            topMargin = 0
        )
        drawText(canvas, buyArrowText, textRect)
    }

    private fun drawGasTankSuggestion(canvas: Canvas) {
        val anchorView = gasTankAnchorView ?: return
        // Narrows the anchor by dimen4dp on each side and clears it with no extra margin; apply
        // edits the rect returned by getViewRectOnScreen.
        val cutoutRect = anchorView.getViewRectOnScreen(this).apply {
            left += dimen4dp
            right -= dimen4dp
        }

        val drawRect = drawRectCutout(canvas, cutoutRect, 0)
        // The gravity is predicted from the same cutout rect that was just cleared.
        drawGasTankSuggestionWithGravity(canvas, drawRect, predictDrawGasTankGravity(drawRect))
    }

    private fun drawGasTankSuggestionWithGravity(
        canvas: Canvas,
        cutoutRect: Rect,
        gravity: Int,
    ) {
        // TOP selects the flipped drawable. If the chosen drawable is null, the cutout stays
        // cleared but no arrow or text is drawn.
        val arrowDrawable = if (gravity == Gravity.TOP) {
            gasTankArrowFlippedDrawable
        } else {
            gasTankArrowDrawable
        } ?: return

        // getMultiRowTextRects reverses this same list for TOP, so textRows[i] still pairs with
        // textRects[i] in the loop below.
        val textRows = gasTankArrowText.split("\n").toMutableList()
        if (textRows.isEmpty()) return

        val arrowRect = getArrowRect(cutoutRect, arrowDrawable, Gravity.END, gravity)
        drawArrow(canvas, arrowDrawable, arrowRect)

        val textRects = getMultiRowTextRects(gravity, arrowRect, textRows)
        textRows.forEachIndexed { i, s -> drawText(canvas, s, textRects[i]) }
    }

    private fun drawCloseIcon(canvas: Canvas) {
        val closeImage = ContextCompat.getDrawable(context, R.drawable.ic_close_suggestion)
        if (closeImage == null) return

        with(closeImage) {
            val right = width - dimen16dp
            setBounds(
                right - intrinsicWidth,
                dimen12dp,
                right,
                dimen12dp + intrinsicHeight
            )

            draw(canvas)
        }
    }

    private fun drawCurrencySuggestion(canvas: Canvas) {
        val anchorView = currencyAnchorView ?: return
        val arrowDrawable = currencyArrowDrawable ?: return

        // Tight rounded cutout with margin 0; the arrow sits below it with its head toward start
        // and the label to its right.
        val cutoutRect = drawRectCutout(canvas, anchorView.getViewRectOnScreen(this), 0)
        val arrowRect = getArrowRect(
            cutoutRect = cutoutRect,
            arrowDrawable = arrowDrawable,
            Gravity.START,
            Gravity.BOTTOM,
        )

        drawArrow(canvas, arrowDrawable, arrowRect)

        val textRect = getTextRect(
            arrowRect = arrowRect,
            text = currencyArrowText,
            gravity = Gravity.END or Gravity.CENTER_VERTICAL,
            topMargin = 0
        )
        drawText(canvas, currencyArrowText, textRect)
    }

    /**
     * Returns the padded anchor box, but the radius is half its width plus margin again, so the
     * cleared circle reaches past that box. For example, a 40px-wide anchor with margin 2 gives a
     * 44px rect and a 24px radius. Height is ignored, so the circle is sized by width alone.
     */
    private fun drawCircleCutout(
        canvas: Canvas,
        anchorRect: Rect,
        margin: Int,
    ): Rect = Rect(
        anchorRect.left - margin,
        anchorRect.top - margin,
        anchorRect.right + margin,
        anchorRect.bottom + margin,
    ).also { rect ->
        canvas.drawCircle(
            RectF(rect).centerX(),
            RectF(rect).centerY(),
            rect.width() / 2f + margin,
            paintTransparentAnchor!!
        )
    }

    /**
     * Clears a rounded rect padded by margin on every side with corner radius dimen12dp, and
     * returns the padded rect for arrow placement.
     */
    private fun drawRectCutout(
        canvas: Canvas,
        anchorRect: Rect,
        margin: Int,
    ): Rect = Rect(
        anchorRect.left - margin,
        anchorRect.top - margin,
        anchorRect.right + margin,
        anchorRect.bottom + margin,
    ).also { rect ->
        canvas.drawRoundRect(
            RectF(rect),
            dimen12dp.toFloat(),
            dimen12dp.toFloat(),
            paintTransparentAnchor!!
        )
    }

    /**
     * Canvas.drawText takes a baseline, so textBounds.top is used as the baseline y, which is how
     * getTextRect computes it.
     */
    private fun drawText(canvas: Canvas, text: String, textBounds: Rect) {
        val textPaint = getTextPaint()
        canvas.drawText(text, textBounds.left.toFloat(), textBounds.top.toFloat(), textPaint)
    }

    private fun drawWalletsSuggestion(canvas: Canvas) {
        val anchorView = walletAnchorView ?: return
        val arrowDrawable = walletArrowDrawable ?: return

        // The arrow sits below the cutout with its head toward end, and the START label goes to
        // the arrow's left.
        val cutoutRect = drawRectCutout(canvas, anchorView.getViewRectOnScreen(this), 0)
        val arrowRect = getArrowRect(
            cutoutRect = cutoutRect,
            arrowDrawable = arrowDrawable,
            Gravity.END,
            Gravity.BOTTOM,
        )

        drawArrow(canvas, arrowDrawable, arrowRect)

        val textRect = getTextRect(
            arrowRect = arrowRect,
            text = walletArrowText,
            gravity = Gravity.START or Gravity.CENTER_VERTICAL,
            topMargin = 0
        )
        drawText(canvas, walletArrowText, textRect)
    }
    //endregion

    //region utils methods


    /**
     * @param cutoutRect - draw-rectancle of cutout that arrow should identify its position
     * @param arrowHeadGravity - direction of arrow's head
     * @param arrowLocationGravity - position that arrow must place at
     */
    private fun getArrowRect(
        cutoutRect: Rect,
        arrowDrawable: Drawable,
        arrowHeadGravity: Int,
        arrowLocationGravity: Int,
    ): Rect {
        // START puts the arrow's left edge dimen8dp left of the cutout centre, END puts its right
        // edge dimen8dp right of the centre, and anything else centres it. With centre 100,
        // dimen8dp 8 and width 60, START spans 92 to 152 and END spans 48 to 108.
        val left = when (arrowHeadGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.START -> cutoutRect.centerX() - dimen8dp
            Gravity.END -> cutoutRect.centerX() - arrowDrawable.intrinsicWidth + dimen8dp
            else -> cutoutRect.centerX() - arrowDrawable.intrinsicWidth / 2
        }
        val right = left + arrowDrawable.intrinsicWidth

        // TOP places the arrow fully above the cutout with a dimen8dp gap; BOTTOM and any other
        // value place it dimen8dp below.
        val top = when (arrowLocationGravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> cutoutRect.top - dimen8dp - arrowDrawable.intrinsicHeight
            Gravity.BOTTOM -> cutoutRect.bottom + dimen8dp
            else -> cutoutRect.bottom + dimen8dp
        }
        var bottom = top + arrowDrawable.intrinsicHeight
        // Keeps the arrow's bottom at least dimen16dp above this view's bottom edge by shortening
        // the rect; the top is not moved.
        if (bottom > (height - dimen16dp)) bottom = height - dimen16dp
        return Rect(left, top, right, bottom)
    }


    /**
     * @param gravity - Gravity.TOP or Gravity.BOTTOM indicates where the arrow positioned:
     * above the cutout(TOP) or below the cutout(BOTTOM)
     * @return list of rects of each text-row calculated according to supplied arrow position
     */
    private fun getMultiRowTextRects(
        gravity: Int,
        arrowRect: Rect,
        texts: MutableList<String>,
    ): List<Rect> {
        // TOP stacks rows upward from the arrow, so the list is reversed in place: the last row
        // goes nearest the arrow and reading order stays top to bottom. This mutates the caller's
        // list.
        val directionModifier: Int
        var shiftModifier: Int
        if (gravity == Gravity.TOP) {
            texts.reverse()
            directionModifier = -1
            shiftModifier = 0
        } else {
            directionModifier = 1
            shiftModifier = 0
        }

        val textRects = mutableListOf<Rect>()
        // Each row's offset adds up the heights of the rows before it. With rows 30 high, BOTTOM
        // gives offsets 0, 30 and 60, and TOP gives 0, -30 and -60.
        for (i in 0 until texts.size) {
            val textRect = getTextRect(
                arrowRect = arrowRect,
                text = texts[i],
                gravity = gravity or Gravity.CENTER_HORIZONTAL,
                topMargin = shiftModifier,
            )
            shiftModifier += directionModifier * textRect.height()
            textRects.add(textRect)
        }

        return textRects
    }

    /**
     * A new Paint is built on each call; measuring and drawing use the same settings, so the
     * measured bounds match the drawn text.
     */
    private fun getTextPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = resources.getDimension(R.dimen.size_font_suggestion_text)
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_semi_bold)
    }

    private fun getTextRect(
        arrowRect: Rect,
        text: String,
        gravity: Int,
        topMargin: Int,
    ): Rect {
        val textPaint = getTextPaint()
        val bounds = Rect()
        // getTextBounds gives the tight glyph box, whose width and height drive the placement
        // below.
        textPaint.getTextBounds(text, 0, text.length, bounds)

        // START puts the text dimen8dp left of the arrow, CENTER_HORIZONTAL centres it on the
        // arrow, and END or any other value puts it dimen8dp right of the arrow.
        val left = when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.START -> arrowRect.left - dimen8dp - bounds.width()
            Gravity.CENTER_HORIZONTAL -> arrowRect.centerX() - bounds.width() / 2
            else -> arrowRect.right + dimen8dp
        }
        val right = left + bounds.width()

        // The result is a baseline: the arrow edge plus half the text height minus the descent,
        // moved dimen16dp up for TOP or down for BOTTOM, then shifted by topMargin. With BOTTOM,
        // arrow bottom 500, height 30, descent 7 and dimen16dp 16, the baseline is 524.
        val top = (when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> arrowRect.top
            Gravity.BOTTOM -> arrowRect.bottom
            else -> arrowRect.bottom
        } + bounds.height() / 2 - textPaint.descent().toInt())
            .let {
                if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) it - dimen16dp
                else if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) it + dimen16dp
                else it
            } + topMargin

        // Because top is a baseline, this rect does not enclose the glyphs; callers use only its
        // height, for row spacing and fit checks.
        val bottom = top + bounds.height()

        return Rect(left, top, right, bottom)
    }

    /**
     * Anchors are tested in this order, so the first match wins where they overlap, and null
     * anchors never match. Each anchor's own bounds are tested, not the padded cutout.
     */
    private fun getViewTypeByIntersectionBounds(touchPoint: Point): InteractingViewType = when {
        isViewIntersectsWithTouchPoint(avatarAnchorView, touchPoint) -> InteractingViewType.AVATAR_VIEW
        isViewIntersectsWithTouchPoint(buyAnchorView, touchPoint) -> InteractingViewType.BUY_VIEW
        isViewIntersectsWithTouchPoint(walletAnchorView, touchPoint) -> InteractingViewType.WALLET_VIEW
        isViewIntersectsWithTouchPoint(currencyAnchorView, touchPoint) -> InteractingViewType.CURRENCY_VIEW
        isViewIntersectsWithTouchPoint(gasTankAnchorView, touchPoint) -> InteractingViewType.GAS_TANK_VIEW
        else -> InteractingViewType.DEFAULT
    }

    private fun initView() {
        // setWillNotDraw(false) ensures onDraw runs. The hardware layer gives the view its own
        // offscreen buffer, so CLEAR erases only the dim fill in that buffer and the content
        // beneath shows through.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        paintTransparentAnchor = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private fun isViewIntersectsWithTouchPoint(view: View?, touchPointPos: Point): Boolean {
        val touchViewRect = Rect()
        var isViewInBounds = false

        val location = intArrayOf(0, 0)
        view?.let {
            // Builds the view's screen rect from its location and size; Rect.contains counts the
            // left and top edges as inside and the right and bottom edges as outside.
            it.getLocationOnScreen(location)
            touchViewRect.left = location[0]
            touchViewRect.top = location[1]
            touchViewRect.right = location[0] + it.width
            touchViewRect.bottom = location[1] + it.height

            isViewInBounds = touchViewRect.contains(touchPointPos.x, touchPointPos.y)
        }

        return isViewInBounds
    }

    /**
     * Prediction algorithm that helps to define where to place gas tank suggestion
     * by its contents and space available on suggestion view
     *
     */
    private fun predictDrawGasTankGravity(
        cutoutRect: Rect,
    ): Int {
        // Falls back to BOTTOM when the normal gas-tank drawable is missing or there are no text
        // rows.
        val drawable = gasTankArrowDrawable ?: return Gravity.BOTTOM
        val referenceArrowRect = getArrowRect(
            cutoutRect,
            drawable,
            Gravity.END,
            Gravity.BOTTOM
        )

        val textRows = gasTankArrowText.split("\n").toMutableList()
        if (textRows.isEmpty()) return Gravity.BOTTOM

        // Lays the text out below the cutout without drawing it, to test whether it fits.
        val referenceTextRects = getMultiRowTextRects(Gravity.BOTTOM, referenceArrowRect, textRows)

        val arrowHeight = referenceArrowRect.height()
        var textRectHeight = 0
        referenceTextRects.forEach {
            textRectHeight += it.height()
        }

        // Chooses TOP only when the last row would pass the view's bottom and the arrow plus all
        // rows are shorter than the space above the cutout. With height 1000, last bottom 1040,
        // and arrow 120 plus text 60 = 180 against a cutout top of 400, the result is TOP;
        // otherwise BOTTOM, even if it overflows.
        return if (referenceTextRects.last().bottom > height && (arrowHeight + textRectHeight) < cutoutRect.top) {
            Gravity.TOP
        } else {
            Gravity.BOTTOM
        }
    }
    //endregion

    //region pulic-setters
    fun setCurrencyAnchor(view: View?) {
        // Each setter stores its anchor and invalidates so the overlay redraws; null removes that
        // suggestion and its touch target.
        currencyAnchorView = view
        invalidate()
    }

    fun setWalletsAnchor(view: View?) {
        walletAnchorView = view
        invalidate()
    }

    fun setAvatarAnchor(view: View?) {
        avatarAnchorView = view
        invalidate()
    }

    fun setBuyAnchor(view: View?) {
        buyAnchorView = view
        invalidate()
    }

    fun setGasTankAnchor(view: View?) {
        gasTankAnchorView = view
        invalidate()
    }
    //endregion
}
