// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine, not on Maven Central): own small replacement, how
// one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class XYSeriesRenderer {

    private int myColor = Color.BLUE;
    private boolean isDisplayChartValues = false;
    private Paint.Align myChartValuesTextAlign = Paint.Align.CENTER;
    private float myChartValuesTextSize = 10;

    public void setColor(int color) {
        myColor = color;
    }

    public int getColor() {
        return myColor;
    }

    /**
     * Write each point's value above its bar.
     */
    public void setDisplayChartValues(boolean display) {
        isDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return isDisplayChartValues;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        myChartValuesTextAlign = align;
    }

    public Paint.Align getChartValuesTextAlign() {
        return myChartValuesTextAlign;
    }

    /**
     * @param textSize in pixels
     */
    public void setChartValuesTextSize(float textSize) {
        myChartValuesTextSize = textSize;
    }

    public float getChartValuesTextSize() {
        return myChartValuesTextSize;
    }

    //! Line-chart settings: the stand-in draws bar charts only, so these change nothing.

    public void setLineWidth(float lineWidth) {
    }

    public void setFillPoints(boolean fill) {
    }
}
