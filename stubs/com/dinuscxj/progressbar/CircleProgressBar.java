// Stand-in for CircleProgressBar, not served: an arc and its percentage.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    final Paint paint = new Paint();
    int max, progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and stroke width are fixed in this stub, while the library takes its styling
        // from the XML attributes.
        paint.setTextSize(48);
        paint.setStrokeWidth(12);
    }

    public void setMax(int max) { this.max = max; }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int r = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawText(progress * 100 / max + "%", r - 40, r + 16, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(8, 8, 2 * r - 8, 2 * r - 8, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
