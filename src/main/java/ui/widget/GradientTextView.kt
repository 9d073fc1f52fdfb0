/*
 * Draws a TextView's text in two colours split at a vertical line. updateProgress stores the
 * split, as a fraction of the width, plus a direction, then redraws. onDraw draws the whole text
 * twice, each time clipped to one side of the line and using that side's paint. The baseline and
 * clip rect are lazy, so they take the view's height at first use and keep it.
 */
package ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView(context: Context,attr:AttributeSet?= null,defAttrStyle:Int=0) :AppCompatTextView(context,attr,defAttrStyle){
    val startColor=Color.parseColor("#03DAC5")
    val endColor = Color.parseColor("#BB86FC")
    private var paint = createPaint(startColor)
    var  paintChange = createPaint(endColor)
    var leftToRight = true
    /**
     * Starts at 0 when the view is already selected and 1 otherwise; with leftToRight true, 1
     * shows the whole text in startColor.
     */
    private var percent = if (isSelected) 0f else 1f
    // Baseline that centres the text vertically in the view
    private val baseLine by lazy {
        // Example: font top -30, bottom 8 and height 100 give 11 + 50 = 61.
        val fontMetricsInt = paint.fontMetricsInt
        (-(fontMetricsInt.top + fontMetricsInt.bottom) / 2) + height / 2
    }
    val rect by lazy { Rect(0,0,0,height) }
    private  fun  getBaseLineLocation(): Int {
        return  baseLine
    }

    private fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }

    fun drawSegment(canvas: Canvas?, left: Int, right: Int, paint: Paint) {
        canvas?.save()
        rect.left = left
        rect.right = right
        canvas?.clipRect(rect)
        paint.getTextBounds(text, 0, text.length, textBounds)
        // Centres the text horizontally: width 200 and text width 80 give x = 60.
        val x = width / 2 - textBounds.width() / 2
        canvas?.drawText(text.toString(), x.toFloat(), getBaseLineLocation().toFloat(), paint)
        canvas?.restore()

    }
    private val textBounds = Rect()

    fun createPaint(color:Int):Paint{
        val paint = Paint()
        paint.color =color
        paint.isAntiAlias = true
        paint.isDither = true
        paint.textSize = textSize
        return  paint
    }

    fun updateProgress( progress:Float,leftToRight: Boolean){
        this.leftToRight= leftToRight
        setPercent(progress)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun onDraw(canvas: Canvas) {
        if (text==null|| text.isEmpty())
            return
        // The text is split at percent of the width; each side is clipped and drawn with its own paint
        val curRight = (percent*width).toInt()
        if (leftToRight){
            drawSegment(canvas,0,curRight,paint)
            drawSegment(canvas,curRight,width,paintChange)
        }else{
            drawSegment(canvas,0,curRight, paintChange)
            drawSegment(canvas,curRight,width,paint)
        }
    }



}
