// Stand-in for AChartEngine's BarChart (org.achartengine, not on Maven Central): own small replacement that draws
// the bars of a dataset with its renderer's ranges, colours and labels.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * In this stub the class extends nothing, while the library's BarChart is a subclass of XYChart,
 * so it cannot be passed where the library expects an XYChart or AbstractChart.
 */
public class BarChart {

    /**
     * DEFAULT: the series' bars stand side by side at each x.
     */
    public enum Type {
        /**
         * The stub offers only DEFAULT, while the library's Type also has STACKED, which draws the
         * series' bars on top of one another at each x instead of side by side.
         */
        DEFAULT
    }

    private final XYMultipleSeriesDataset myDataset;
    private final XYMultipleSeriesRenderer myRenderer;
    private final Type myType;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        myDataset = dataset;
        myRenderer = renderer;
        // The type is stored but never read by draw or drawBars, so every chart built here draws
        // side-by-side bars whatever type the caller passes.
        myType = type;
    }

    public XYMultipleSeriesDataset getDataset() {
        return myDataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return myRenderer;
    }

    /**
     * Draws the chart into the rectangle (x, y, width, height) of the canvas.
     */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        float aTextSize = myRenderer.getLabelsTextSize();
        float aLegendHeight = myRenderer.isShowLegend() ? aTextSize * 1.6f : 0;
        RectF aPlot = new RectF(x + aTextSize * 2.5f, y + aTextSize * 1.5f,
                x + width - aTextSize, y + height - aTextSize * 1.6f - aLegendHeight);
        if (aPlot.width() <= 0 || aPlot.height() <= 0) {
            return;
        }
        double[] aRange = getRange();
        double aXMin = aRange[0], aXMax = aRange[1], aYMin = aRange[2], aYMax = aRange[3];

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(myRenderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, y + height, paint);
        if (myRenderer.isApplyBackgroundColor()) {
            paint.setColor(myRenderer.getBackgroundColor());
            canvas.drawRect(aPlot, paint);
        }

        float aBaseline = toScreenY(Math.max(aYMin, Math.min(0, aYMax)), aYMin, aYMax, aPlot);
        drawLabels(canvas, paint, aPlot, aXMin, aXMax, aYMin, aYMax);
        drawBars(canvas, paint, aPlot, aBaseline, aXMin, aXMax, aYMin, aYMax);

        if (myRenderer.isShowAxes()) {
            paint.setColor(myRenderer.getAxesColor());
            paint.setStrokeWidth(1);
            canvas.drawLine(aPlot.left, aBaseline, aPlot.right, aBaseline, paint);
            canvas.drawLine(aPlot.left, aPlot.top, aPlot.left, aPlot.bottom, paint);
        }
        if (myRenderer.isShowLegend()) {
            drawLegend(canvas, paint, x + aTextSize, aPlot.bottom + aTextSize * 1.6f + aLegendHeight * 0.8f);
        }
    }

    //! Bars of series s at each x: a group of width unit / (1 + spacing), cut into one slot per series.
    private void drawBars(Canvas aCanvas, Paint aPaint, RectF aPlot, float aBaseline,
                          double aXMin, double aXMax, double aYMin, double aYMax) {
        int aSeriesCount = myDataset.getSeriesCount();
        float aUnit = (float) (aPlot.width() / (aXMax - aXMin));
        float aGroupWidth = (float) (aUnit / (1 + myRenderer.getBarSpacing()));
        float aBarWidth = aGroupWidth / Math.max(1, aSeriesCount);
        aCanvas.save();
        aCanvas.clipRect(aPlot.left, aPlot.top - myRenderer.getLabelsTextSize() * 1.5f, aPlot.right, aPlot.bottom);
        for (int s = 0; s < aSeriesCount; s++) {
            XYSeries aSeries = myDataset.getSeriesAt(s);
            XYSeriesRenderer aSeriesRenderer = getSeriesRenderer(s);
            for (int i = 0; i < aSeries.getItemCount(); i++) {
                double aX = aSeries.getX(i);
                if (aX < aXMin || aX > aXMax) {
                    continue;
                }
                float aLeft = toScreenX(aX, aXMin, aXMax, aPlot) - aGroupWidth / 2 + s * aBarWidth;
                float aTop = toScreenY(Math.max(aYMin, Math.min(aYMax, aSeries.getY(i))), aYMin, aYMax, aPlot);
                aPaint.setStyle(Paint.Style.FILL);
                aPaint.setColor(aSeriesRenderer.getColor());
                aCanvas.drawRect(aLeft, Math.min(aTop, aBaseline), aLeft + aBarWidth, Math.max(aTop, aBaseline), aPaint);
                if (aSeriesRenderer.isDisplayChartValues()) {
                    aPaint.setTextSize(aSeriesRenderer.getChartValuesTextSize());
                    aPaint.setTextAlign(aSeriesRenderer.getChartValuesTextAlign());
                    aCanvas.drawText(format(aSeries.getY(i)), aLeft + aBarWidth / 2,
                            Math.min(aTop, aBaseline) - 4, aPaint);
                }
            }
        }
        aCanvas.restore();
    }

    //! Numbered labels (xLabels/yLabels of them, evenly spread) and the x text labels, with grid lines if asked.
    private void drawLabels(Canvas aCanvas, Paint aPaint, RectF aPlot,
                            double aXMin, double aXMax, double aYMin, double aYMax) {
        aPaint.setTextSize(myRenderer.getLabelsTextSize());
        aPaint.setStrokeWidth(1);
        float aTextY = aPlot.bottom + myRenderer.getLabelsTextSize() * 1.2f;
        aPaint.setTextAlign(Paint.Align.CENTER);
        int aXLabels = myRenderer.getXLabels();
        for (int i = 0; i < aXLabels; i++) {
            double aX = aXLabels == 1 ? aXMin : aXMin + i * (aXMax - aXMin) / (aXLabels - 1);
            drawXLabel(aCanvas, aPaint, aPlot, toScreenX(aX, aXMin, aXMax, aPlot), aTextY, format(aX));
        }
        for (Map.Entry<Double, String> aLabel : myRenderer.getXTextLabels().entrySet()) {
            if (aLabel.getKey() >= aXMin && aLabel.getKey() <= aXMax) {
                drawXLabel(aCanvas, aPaint, aPlot, toScreenX(aLabel.getKey(), aXMin, aXMax, aPlot), aTextY,
                        aLabel.getValue());
            }
        }
        aPaint.setTextAlign(Paint.Align.RIGHT);
        int aYLabels = myRenderer.getYLabels();
        for (int i = 0; i < aYLabels; i++) {
            double aY = aYLabels == 1 ? aYMin : aYMin + i * (aYMax - aYMin) / (aYLabels - 1);
            float aScreenY = toScreenY(aY, aYMin, aYMax, aPlot);
            if (myRenderer.isShowGrid()) {
                aPaint.setColor(myRenderer.getAxesColor());
                aCanvas.drawLine(aPlot.left, aScreenY, aPlot.right, aScreenY, aPaint);
            }
            aPaint.setColor(myRenderer.getXLabelsColor());
            aCanvas.drawText(format(aY), aPlot.left - 4, aScreenY + myRenderer.getLabelsTextSize() / 3, aPaint);
        }
    }

    private void drawXLabel(Canvas aCanvas, Paint aPaint, RectF aPlot, float aScreenX, float aTextY, String aText) {
        if (myRenderer.isShowGrid()) {
            aPaint.setColor(myRenderer.getAxesColor());
            aCanvas.drawLine(aScreenX, aPlot.top, aScreenX, aPlot.bottom, aPaint);
        }
        aPaint.setColor(myRenderer.getXLabelsColor());
        aCanvas.drawText(aText, aScreenX, aTextY, aPaint);
    }

    //! One colour square and title per series, left to right.
    private void drawLegend(Canvas aCanvas, Paint aPaint, float aLeft, float aBaseline) {
        float aTextSize = myRenderer.getLabelsTextSize();
        aPaint.setTextSize(aTextSize);
        aPaint.setTextAlign(Paint.Align.LEFT);
        float aX = aLeft;
        for (int s = 0; s < myDataset.getSeriesCount(); s++) {
            aPaint.setColor(getSeriesRenderer(s).getColor());
            aCanvas.drawRect(aX, aBaseline - aTextSize * 0.8f, aX + aTextSize * 0.8f, aBaseline, aPaint);
            aX += aTextSize * 1.2f;
            String aTitle = myDataset.getSeriesAt(s).getTitle();
            aPaint.setColor(myRenderer.getXLabelsColor());
            aCanvas.drawText(aTitle, aX, aBaseline, aPaint);
            aX += aPaint.measureText(aTitle) + aTextSize;
        }
    }

    /**
     * The points drawn, in words: each x's text label (or number) and value, e.g. "A: 3, B: 5".
     */
    public String describe() {
        double[] aRange = getRange();
        StringBuilder aText = new StringBuilder();
        for (int s = 0; s < myDataset.getSeriesCount(); s++) {
            XYSeries aSeries = myDataset.getSeriesAt(s);
            for (int i = 0; i < aSeries.getItemCount(); i++) {
                double aX = aSeries.getX(i);
                if (aX < aRange[0] || aX > aRange[1]) {
                    continue;
                }
                String aLabel = myRenderer.getXTextLabels().get(aX);
                if (aText.length() > 0) {
                    aText.append(", ");
                }
                aText.append(aLabel != null ? aLabel : format(aX)).append(": ").append(format(aSeries.getY(i)));
            }
        }
        return aText.toString();
    }

    //! {xMin, xMax, yMin, yMax}: the renderer's, or from the data where it gives none.
    private double[] getRange() {
        double aXMin = Double.MAX_VALUE, aXMax = -Double.MAX_VALUE, aYMin = 0, aYMax = 0;
        for (int s = 0; s < myDataset.getSeriesCount(); s++) {
            XYSeries aSeries = myDataset.getSeriesAt(s);
            for (int i = 0; i < aSeries.getItemCount(); i++) {
                aXMin = Math.min(aXMin, aSeries.getX(i) - 1);
                aXMax = Math.max(aXMax, aSeries.getX(i) + 1);
                aYMin = Math.min(aYMin, aSeries.getY(i));
                aYMax = Math.max(aYMax, aSeries.getY(i));
            }
        }
        double[] aRange = {
                Double.isNaN(myRenderer.getXAxisMin()) ? aXMin : myRenderer.getXAxisMin(),
                Double.isNaN(myRenderer.getXAxisMax()) ? aXMax : myRenderer.getXAxisMax(),
                Double.isNaN(myRenderer.getYAxisMin()) ? aYMin : myRenderer.getYAxisMin(),
                Double.isNaN(myRenderer.getYAxisMax()) ? aYMax : myRenderer.getYAxisMax() };
        if (aRange[1] <= aRange[0]) {
            aRange[1] = aRange[0] + 1;
        }
        if (aRange[3] <= aRange[2]) {
            aRange[3] = aRange[2] + 1;
        }
        return aRange;
    }

    private XYSeriesRenderer getSeriesRenderer(int aIndex) {
        int aCount = myRenderer.getSeriesRendererCount();
        return aCount == 0 ? new XYSeriesRenderer() : myRenderer.getSeriesRendererAt(Math.min(aIndex, aCount - 1));
    }

    private static float toScreenX(double aX, double aMin, double aMax, RectF aPlot) {
        return (float) (aPlot.left + (aX - aMin) / (aMax - aMin) * aPlot.width());
    }

    private static float toScreenY(double aY, double aMin, double aMax, RectF aPlot) {
        return (float) (aPlot.bottom - (aY - aMin) / (aMax - aMin) * aPlot.height());
    }

    //! 3.0 as "3", 2.5 as "2.5".
    private static String format(double aValue) {
        return aValue == Math.rint(aValue) ? String.valueOf((long) aValue) : String.valueOf(aValue);
    }
}
