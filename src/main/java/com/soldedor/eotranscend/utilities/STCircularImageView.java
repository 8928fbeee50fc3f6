/*
 * Clips its image to a circle centred in the view, with a diameter equal to the view's shorter
 * side. getCircledBitmap builds a new circular bitmap through a Porter-Duff mask, apart from the
 * view's own drawing.
 */
package com.soldedor.eotranscend.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle, with a helper that crops a bitmap to a circle.
 */
public class STCircularImageView extends ImageView {

    /**
     * Reused by each onDraw call, which resets and refills it for the current size.
     */
    private Path myClipPath = new Path();

    public STCircularImageView(Context aContext) {
        super(aContext);
    }

    public STCircularImageView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }

    /**
     * @param aBitmap any bitmap
     * @return a square copy of its centre, transparent outside the inscribed circle
     */
    public Bitmap getCircledBitmap(Bitmap aBitmap) {
        int aSize = Math.min(aBitmap.getWidth(), aBitmap.getHeight());
        Bitmap aOutput = Bitmap.createBitmap(aSize, aSize, Bitmap.Config.ARGB_8888);
        Canvas aCanvas = new Canvas(aOutput);
        Paint aPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque disc becomes the mask: SRC_IN then keeps the bitmap's pixels only where the
        // disc was drawn.
        aCanvas.drawCircle(aSize / 2f, aSize / 2f, aSize / 2f, aPaint);
        aPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets centre the longer side: a 200x100 bitmap gives aSize 100 and is drawn
        // at x -50, y 0.
        aCanvas.drawBitmap(aBitmap, (aSize - aBitmap.getWidth()) / 2f, (aSize - aBitmap.getHeight()) / 2f, aPaint);
        return aOutput;
    }

    @Override
    protected void onDraw(Canvas aCanvas) {
        myClipPath.reset();
        myClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore keep the clip from reaching anything drawn on the canvas after this
        // view.
        aCanvas.save();
        aCanvas.clipPath(myClipPath);
        super.onDraw(aCanvas);
        aCanvas.restore();
    }

}
