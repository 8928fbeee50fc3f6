// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview, not on Maven Central), a PDF renderer: a plain View
// that opens the asset or file it is given, counts its pages and keeps (and writes) the page asked for. It renders
// no page content.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = PDFView.class.getSimpleName();

    //! A page object ("/Type /Page", not "/Pages") and a page tree's page count ("/Count 12").
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGE_COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String myFileName;
    private int myPageCount = 0;
    private int myCurrentPage = 0;
    private boolean isSwipeEnabled = true;
    private boolean isSwipeVertical = false;
    private boolean isMinimapShown = false;
    private float myDownX;
    private float myDownY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        myPaint.setColor(Color.DKGRAY);
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    /**
     * Starts the set-up of a document read from the app's assets.
     */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    /**
     * Starts the set-up of a document read from a file.
     */
    public Configurator fromFile(File file) {
        return new Configurator(file.getName(), file);
    }

    /**
     * @return the page shown, from 1 (0 before a document is loaded)
     */
    public int getCurrentPage() {
        return myCurrentPage;
    }

    public int getPageCount() {
        return myPageCount;
    }

    /**
     * @return the asset or file name of the document, or null
     */
    public String getFileName() {
        return myFileName;
    }

    public boolean isMinimapShown() {
        return isMinimapShown;
    }

    //! Shows the page (from 1, kept within the document).
    private void jumpTo(int page) {
        myCurrentPage = Math.max(1, Math.min(page, myPageCount));
        setContentDescription(myFileName + ": page " + myCurrentPage + " of " + myPageCount);
        invalidate();
    }

    //! A swipe (up or left) goes to the next page, the other way to the previous one.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeEnabled || myPageCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            myDownX = event.getX();
            myDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float aDistance = isSwipeVertical ? myDownY - event.getY() : myDownX - event.getX();
            float aMinimum = (isSwipeVertical ? getHeight() : getWidth()) / 5f;
            if (aDistance > aMinimum && myCurrentPage < myPageCount) {
                jumpTo(myCurrentPage + 1);
            } else if (-aDistance > aMinimum && myCurrentPage > 1) {
                jumpTo(myCurrentPage - 1);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (myFileName == null) {
            return;
        }
        String aText = myPageCount == 0 ? "Cannot open " + myFileName
                : "Page " + myCurrentPage + " of " + myPageCount;
        canvas.drawText(aText, getWidth() / 2f, getHeight() / 2f, myPaint);
    }

    //! Pages: the page objects found, or else the largest page-tree count (objects in compressed streams).
    private static int countPages(InputStream aInput) throws IOException {
        ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
        byte[] aBuffer = new byte[8192];
        int aRead;
        while ((aRead = aInput.read(aBuffer)) != -1) {
            aBytes.write(aBuffer, 0, aRead);
        }
        String aText = new String(aBytes.toByteArray(), "ISO-8859-1");
        int aPages = 0;
        Matcher aMatcher = PAGE_OBJECT.matcher(aText);
        while (aMatcher.find()) {
            aPages++;
        }
        if (aPages == 0) {
            aMatcher = PAGE_COUNT.matcher(aText);
            while (aMatcher.find()) {
                aPages = Math.max(aPages, Integer.parseInt(aMatcher.group(1)));
            }
        }
        return aPages;
    }

    /**
     * The set-up of one document, ended by load().
     */
    public class Configurator {

        private final String myAssetName;
        private final File myFile;
        private int myDefaultPage = 1;
        private boolean isSwipe = true;
        private boolean isVertical = false;
        private boolean isMinimap = false;

        private Configurator(String aAssetName, File aFile) {
            myAssetName = aAssetName;
            myFile = aFile;
        }

        /**
         * @param defaultPage the page shown first, from 1
         */
        public Configurator defaultPage(int defaultPage) {
            myDefaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            isSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            isVertical = swipeVertical;
            return this;
        }

        /**
         * The stand-in draws no minimap; the setting is only kept.
         */
        public Configurator showMinimap(boolean showMinimap) {
            isMinimap = showMinimap;
            return this;
        }

        /**
         * Opens the document, counts its pages and shows the default page.
         * A document that cannot be read has no pages and shows a note instead.
         */
        public void load() {
            isSwipeEnabled = isSwipe;
            isSwipeVertical = isVertical;
            isMinimapShown = isMinimap;
            myFileName = myAssetName;
            InputStream aInput = null;
            try {
                aInput = myFile != null ? new FileInputStream(myFile) : getContext().getAssets().open(myAssetName);
                myPageCount = countPages(aInput);
            } catch (IOException e) {
                Log.e(TAG, "Cannot open " + myFileName, e);
                myPageCount = 0;
            } finally {
                try {
                    if (aInput != null) {
                        aInput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myPageCount > 0) {
                jumpTo(myDefaultPage);
            } else {
                myCurrentPage = 0;
                setContentDescription("Cannot open " + myFileName);
                invalidate();
            }
        }
    }
}
