/*
 * Draws a vertical column of alphabet letters and turns touches on a letter into a scroll position
 * in a contact list. Letter cells are laid out on the first draw. attachAdapter supplies the
 * adapter and the callback. A touch finds the cell under the finger, looks up the first contact
 * starting with that letter and passes its index to the callback. isScrolledTo marks one letter so
 * it is drawn black while the others stay faded.
 */
package com.dradavia.wallet.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.Cell
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.ui.contact.address.save.list.ContactAdapter

class Scroller : View {

    private var paint: Paint? = null
    private var alphabet: List<Char> = com.dradavia.wallet.model.helper.alphabet
    private var cells: MutableList<Cell> = mutableListOf()

    private var adapter: ContactAdapter<Contact>? = null
    private var handler: ((Int) -> Unit)? = null

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Centers the first character of text in rectChar. Center alignment puts x at the rect's
     * middle, and the baseline sits half the glyph height below the middle: a 20 px cell and a 10
     * px glyph give a baseline at top + 15.
     */
    private fun drawTextInCenterRect(text: String, canvas: Canvas, rectChar: Rect, paint: Paint) {
        val textBounds = Rect()
        paint.getTextBounds(text, 0, 1, textBounds)
        val centerX = rectChar.width() / 2
        val centerY = (rectChar.height() + textBounds.height()) / 2
        canvas.drawText(text, rectChar.left + centerX.toFloat(), rectChar.top + centerY.toFloat(), paint)
    }

    /**
     * Returns the index of the first contact whose name starts with the cell's letter, ignoring
     * case, or -1 when no contact matches or no adapter is attached.
     */
    private fun getAdapterPosition(cell: Cell): Int {
        adapter?.listContact?.forEachIndexed { i, contact ->
            if (contact.name.first().toString().equals(cell.char.toString(), ignoreCase = true))
                return i
        }
        return -1
    }

    private fun init() {
        paint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black_alpha_12)
            strokeWidth = 2f
            textSize = 22f
            textAlign = Paint.Align.CENTER
            style = Paint.Style.STROKE
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)
        }
        // Integer division gives each letter an equal band: 520 px over 26 letters yields 20 px,
        // so letter i spans 20*i to 20*i+20.
        val height: Int = height / alphabet.size
        // Cells are built only once, so the layout keeps the size the view had on its first draw.
        if (cells.isNotEmpty()) return
        var top = 0
        alphabet.forEach {
            cells.add(Cell().apply {
                char = it
                rect = Rect(0, top, width, top + height)
                isFocus = false
            })
            top += height
        }
    }

    private fun onCellFound(cell: Cell) {
        val pos = getAdapterPosition(cell)
        if (pos == -1) return
        handler?.invoke(pos)
    }

    fun attachAdapter(adapter: ContactAdapter<Contact>?, scrollHandler: (Int) -> Unit) {
        this.adapter = adapter
        this.handler = scrollHandler
        invalidate()
    }

    fun isScrolledTo(letter: Char) {
        cells.forEach { it.isFocus = letter.toString().equals(it.char.toString(), ignoreCase = true) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        init()
        cells.forEach {
            val paint = paint?.apply {
                color = if (it.isFocus) Color.BLACK
                    else ContextCompat.getColor(context, R.color.black_alpha_12)
            } ?: return
            drawTextInCenterRect(it.char.toString(), canvas, it.rect, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        cells.forEach {
            if (it.rect.contains(x.toInt(), y.toInt())) onCellFound(it)
        }
        // Every event is consumed, so dragging along the column keeps reporting the letter under
        // the finger.
        return true
    }
    
}
