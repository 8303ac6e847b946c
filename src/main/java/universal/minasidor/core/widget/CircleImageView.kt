/*
 * An image view clipped to a circle before the image is drawn.
 */
package universal.minasidor.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView drawn inside the largest circle that fits its bounds.
 */
class CircleImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /**
     * One Path is reused across draws, so no Path is allocated per frame.
     */
    private val circle = Path()

    override fun onDraw(canvas: Canvas) {
        circle.reset()
        // The circle is centred with a radius of half the shorter side: a 200 by 100 view gets
        // centre (100, 50) and radius 50.
        circle.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        // Clipping happens before super.onDraw, so the image is only painted inside the circle.
        canvas.clipPath(circle)
        super.onDraw(canvas)
    }
}
