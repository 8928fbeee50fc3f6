package com.soldedor.eotranscend.touchimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView showing its image fitted and centred, zoomed by pinching (up to 3x) and panned by
 * dragging while zoomed. STExtendedViewPager asks canScrollHorizontallyFroyo before paging, so a
 * zoomed image pans to its edge first.
 */
public class STTouchImageView extends ImageView {

    private static final float MAX_ZOOM = 3f;

    private Matrix myMatrix;
    private float[] myValues = new float[9];
    /** Zoom over the fitted size, 1 = fitted */
    private float myZoom = 1f;
    private ScaleGestureDetector myScaleDetector;
    private float myLastX;
    private float myLastY;

    public STTouchImageView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        myMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        myScaleDetector = new ScaleGestureDetector(aContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector aDetector) {
                float aZoom = Math.max(1f, Math.min(myZoom * aDetector.getScaleFactor(), MAX_ZOOM));
                float aFactor = aZoom / myZoom;
                myZoom = aZoom;
                myMatrix.postScale(aFactor, aFactor, aDetector.getFocusX(), aDetector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable aDrawable) {
        super.setImageDrawable(aDrawable);
        // Also called from the super constructor, before myMatrix exists.
        if (myMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int aWidth, int aHeight, int aOldWidth, int aOldHeight) {
        super.onSizeChanged(aWidth, aHeight, aOldWidth, aOldHeight);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent aEvent) {
        myScaleDetector.onTouchEvent(aEvent);
        float aX = aEvent.getX();
        float aY = aEvent.getY();
        switch (aEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch must not turn the page.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!myScaleDetector.isInProgress() && myZoom > 1f) {
                    myMatrix.postTranslate(aX - myLastX, aY - myLastY);
                    fixTranslation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger becomes the one to follow.
                int aIndex = aEvent.getActionIndex() == 0 ? 1 : 0;
                aX = aEvent.getX(aIndex);
                aY = aEvent.getY(aIndex);
                break;
        }
        myLastX = aX;
        myLastY = aY;
        return true;
    }

    /**
     * @param aDirection negative to ask about scrolling left (content moving right), positive for right
     * @return whether the zoomed image can still pan that way
     */
    public boolean canScrollHorizontallyFroyo(int aDirection) {
        Drawable aDrawable = getDrawable();
        if (aDrawable == null) {
            return false;
        }
        myMatrix.getValues(myValues);
        float aX = myValues[Matrix.MTRANS_X];
        float aImageWidth = aDrawable.getIntrinsicWidth() * myValues[Matrix.MSCALE_X];
        if (aImageWidth <= getWidth()) {
            return false;
        }
        if (aDirection < 0) {
            return aX < -1;
        }
        return aX + aImageWidth > getWidth() + 1;
    }

    /** Scales the image to fit the view, centred, and resets the zoom */
    private void fitImage() {
        Drawable aDrawable = getDrawable();
        myZoom = 1f;
        myMatrix.reset();
        if (aDrawable != null && aDrawable.getIntrinsicWidth() > 0 && aDrawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            float aScale = Math.min((float) getWidth() / aDrawable.getIntrinsicWidth(),
                    (float) getHeight() / aDrawable.getIntrinsicHeight());
            myMatrix.setScale(aScale, aScale);
            myMatrix.postTranslate((getWidth() - aDrawable.getIntrinsicWidth() * aScale) / 2,
                    (getHeight() - aDrawable.getIntrinsicHeight() * aScale) / 2);
        }
        setImageMatrix(myMatrix);
    }

    /** Keeps the image covering the view where it is larger than it, and centred where smaller */
    private void fixTranslation() {
        Drawable aDrawable = getDrawable();
        if (aDrawable == null) {
            return;
        }
        myMatrix.getValues(myValues);
        float aDx = getFixedDelta(myValues[Matrix.MTRANS_X], getWidth(), aDrawable.getIntrinsicWidth() * myValues[Matrix.MSCALE_X]);
        float aDy = getFixedDelta(myValues[Matrix.MTRANS_Y], getHeight(), aDrawable.getIntrinsicHeight() * myValues[Matrix.MSCALE_Y]);
        myMatrix.postTranslate(aDx, aDy);
        setImageMatrix(myMatrix);
    }

    private float getFixedDelta(float aTrans, float aViewSize, float aContentSize) {
        if (aContentSize <= aViewSize) {
            return (aViewSize - aContentSize) / 2 - aTrans;
        }
        if (aTrans > 0) {
            return -aTrans;
        }
        if (aTrans + aContentSize < aViewSize) {
            return aViewSize - aTrans - aContentSize;
        }
        return 0;
    }

}
