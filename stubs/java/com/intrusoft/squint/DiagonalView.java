// Stand-in for the Squint library's com.intrusoft.squint.DiagonalView (not served by any registry
// here). An ImageView whose image is cut along a diagonal: the bottom edge rises from the left
// corner towards the right by the angle set with setAngle. Whatever the ImageView holds is cut,
// whether it came from setBitmap or from a loader such as Picasso setting a drawable.
package com.intrusoft.squint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DiagonalView extends ImageView {

    private final Path clip = new Path();
    private int angle;

    public DiagonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** Angle in degrees between the bottom edge and the horizontal. */
    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float rise = Math.min(height, (float) (width * Math.tan(Math.toRadians(angle))));
        clip.reset();
        clip.moveTo(0, 0);
        clip.lineTo(width, 0);
        clip.lineTo(width, height - rise);
        clip.lineTo(0, height);
        clip.close();
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
