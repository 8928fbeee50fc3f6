// Stand-in for android-pdfview's OnPageChangeListener (com.joanzapata.pdfview, not on Maven Central).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    /**
     * @param page      the page now shown, from 1
     * @param pageCount pages in the document
     */
    void onPageChanged(int page, int pageCount);
}
