// Stand-in for the gauge library, which no registry serves: a grey track and a coloured arc for value/100.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;

    /**
     * Reads no gauge XML attributes; the real library takes stroke, angles and value range from
     * them.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
    }

    public void setValue(int value) { this.value = value; invalidate(); }

    public int getValue() { return value; }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(24, 24, getWidth() - 24, getHeight() - 24, 135, 270, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(24, 24, getWidth() - 24, getHeight() - 24, 135, 270 * value / 100f, false, paint);
    }
}
