package com.soldedor.eotranscend.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * In-app PDF viewer: shows one page of the file named by the extra PDF_FILE_NAME at a time, with
 * previous/next buttons. If the file cannot be opened it says so instead.
 */
public class STPdfViewerActivity extends Activity {

    /** Path of the PDF file to show */
    public static final String PDF_FILE_NAME = "net.sf.andpdf.extra.PDFFILENAME";

    private ParcelFileDescriptor myFileDescriptor;
    private PdfRenderer myRenderer;
    private ImageView myPageImage;
    private TextView myPageTxt;
    private Button myPreviousBtn, myNextBtn;
    private int myPage;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        try {
            String aPath = getIntent().getStringExtra(PDF_FILE_NAME);
            myFileDescriptor = ParcelFileDescriptor.open(new File(aPath), ParcelFileDescriptor.MODE_READ_ONLY);
            myRenderer = new PdfRenderer(myFileDescriptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myRenderer == null || myRenderer.getPageCount() == 0) {
            TextView aErrorTxt = new TextView(this);
            aErrorTxt.setGravity(Gravity.CENTER);
            aErrorTxt.setText("Unable to open the PDF file");
            setContentView(aErrorTxt);
            return;
        }

        LinearLayout aLayout = new LinearLayout(this);
        aLayout.setOrientation(LinearLayout.VERTICAL);
        myPageImage = new ImageView(this);
        aLayout.addView(myPageImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout aButtons = new LinearLayout(this);
        aButtons.setGravity(Gravity.CENTER_VERTICAL);
        myPreviousBtn = new Button(this);
        myPreviousBtn.setText("Previous");
        myPageTxt = new TextView(this);
        myPageTxt.setGravity(Gravity.CENTER);
        myNextBtn = new Button(this);
        myNextBtn.setText("Next");
        aButtons.addView(myPreviousBtn);
        aButtons.addView(myPageTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        aButtons.addView(myNextBtn);
        aLayout.addView(aButtons);
        setContentView(aLayout);

        myPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                showPage(myPage - 1);
            }
        });
        myNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                showPage(myPage + 1);
            }
        });
        showPage(0);
    }

    /** Renders page aPage, as wide as the screen, and updates the buttons */
    private void showPage(int aPage) {
        myPage = aPage;
        PdfRenderer.Page aPdfPage = myRenderer.openPage(aPage);
        int aWidth = getResources().getDisplayMetrics().widthPixels;
        int aHeight = Math.max(1, aWidth * aPdfPage.getHeight() / Math.max(1, aPdfPage.getWidth()));
        Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
        aBitmap.eraseColor(Color.WHITE);
        aPdfPage.render(aBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        aPdfPage.close();
        myPageImage.setImageBitmap(aBitmap);
        myPageTxt.setText((aPage + 1) + " / " + myRenderer.getPageCount());
        myPreviousBtn.setEnabled(aPage > 0);
        myNextBtn.setEnabled(aPage < myRenderer.getPageCount() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (myRenderer != null) {
                myRenderer.close();
            }
            if (myFileDescriptor != null) {
                myFileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
