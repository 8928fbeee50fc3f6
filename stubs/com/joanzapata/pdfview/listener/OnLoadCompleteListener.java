// Stand-in for android-pdfview's OnLoadCompleteListener (com.joanzapata.pdfview, not on Maven Central).
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    /**
     * @param nbPages pages in the document
     */
    void loadComplete(int nbPages);
}
