// Stands in for the card-scan library's overlay view (com.getbouncer.cardscan.base.Overlay), which no
// registry here serves: it holds the scan rectangle that subclasses draw around.
package com.getbouncer.cardscan.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class Overlay extends View {
    /** The scan rectangle, null until set. */
    protected RectF rect;
    /** Scratch rectangle for drawing the corners. */
    protected RectF oval = new RectF();
    /** Clears the scan rectangle out of the shaded background. */
    protected final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRect(RectF rect, int radius) {
        this.rect = rect;
        postInvalidate();
    }
}
