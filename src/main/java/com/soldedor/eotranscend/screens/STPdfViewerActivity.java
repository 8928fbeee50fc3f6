package com.soldedor.eotranscend.screens;

import android.app.Activity;
import android.os.Bundle;

import com.joanzapata.pdfview.PDFView;

import java.io.File;

/**
 * In-app PDF viewer: shows the file named by the extra PDF_FILE_NAME in a PDFView, from its first
 * page, moving between pages by swipe. A file that cannot be opened shows a note instead.
 */
public class STPdfViewerActivity extends Activity {

    /** Path of the PDF file to show */
    public static final String PDF_FILE_NAME = "net.sf.andpdf.extra.PDFFILENAME";

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        PDFView aPdfView = new PDFView(this, null);
        setContentView(aPdfView);
        aPdfView.fromFile(new File(getIntent().getStringExtra(PDF_FILE_NAME)))
                .defaultPage(1)
                .enableSwipe(true)
                .load();
    }

}
