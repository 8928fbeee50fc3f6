// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine, not on Maven Central): own small
// replacement, how the whole chart is drawn (ranges, colours, labels) plus one XYSeriesRenderer per series.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> myRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> myXTextLabels = new TreeMap<Double, String>();

    private int myBackgroundColor = Color.BLACK;
    private boolean isApplyBackgroundColor = false;
    private int myMarginsColor = Color.TRANSPARENT;
    private int myAxesColor = Color.LTGRAY;
    private int myXLabelsColor = Color.LTGRAY;
    private float myLabelsTextSize = 10;
    private boolean isShowAxes = true;
    private boolean isShowLegend = true;
    private boolean isShowGrid = false;
    private int myXLabels = 5;
    private int myYLabels = 5;
    private double myBarSpacing = 0;
    //! NaN: taken from the data.
    private double myXAxisMin = Double.NaN;
    private double myXAxisMax = Double.NaN;
    private double myYAxisMin = Double.NaN;
    private double myYAxisMax = Double.NaN;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        myRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return myRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return myRenderers.get(index);
    }

    /**
     * Writes text under the x axis at x, in place of a number.
     */
    public void addXTextLabel(double x, String text) {
        myXTextLabels.put(x, text);
    }

    /**
     * @return the text labels by x, in x order
     */
    public Map<Double, String> getXTextLabels() {
        return myXTextLabels;
    }

    public void setBackgroundColor(int color) {
        myBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return myBackgroundColor;
    }

    /**
     * Paint the plot area with the background colour.
     */
    public void setApplyBackgroundColor(boolean apply) {
        isApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return isApplyBackgroundColor;
    }

    /**
     * Colour around the plot area (axis labels and legend sit on it).
     */
    public void setMarginsColor(int color) {
        myMarginsColor = color;
    }

    public int getMarginsColor() {
        return myMarginsColor;
    }

    public void setAxesColor(int color) {
        myAxesColor = color;
    }

    public int getAxesColor() {
        return myAxesColor;
    }

    public void setXLabelsColor(int color) {
        myXLabelsColor = color;
    }

    public int getXLabelsColor() {
        return myXLabelsColor;
    }

    /**
     * @param textSize of axis labels and legend, in pixels
     */
    public void setLabelsTextSize(float textSize) {
        myLabelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return myLabelsTextSize;
    }

    public void setShowAxes(boolean show) {
        isShowAxes = show;
    }

    public boolean isShowAxes() {
        return isShowAxes;
    }

    public void setShowLegend(boolean show) {
        isShowLegend = show;
    }

    public boolean isShowLegend() {
        return isShowLegend;
    }

    public void setShowGrid(boolean show) {
        isShowGrid = show;
    }

    public boolean isShowGrid() {
        return isShowGrid;
    }

    /**
     * @param count numbers written along the x axis (0: none, only the text labels)
     */
    public void setXLabels(int count) {
        myXLabels = count;
    }

    public int getXLabels() {
        return myXLabels;
    }

    /**
     * @param count numbers written along the y axis (0: none)
     */
    public void setYLabels(int count) {
        myYLabels = count;
    }

    public int getYLabels() {
        return myYLabels;
    }

    /**
     * @param spacing gap between bar groups, as a share of a bar group's width
     */
    public void setBarSpacing(double spacing) {
        myBarSpacing = spacing;
    }

    public double getBarSpacing() {
        return myBarSpacing;
    }

    public void setXAxisMin(double min) {
        myXAxisMin = min;
    }

    public double getXAxisMin() {
        return myXAxisMin;
    }

    public void setXAxisMax(double max) {
        myXAxisMax = max;
    }

    public double getXAxisMax() {
        return myXAxisMax;
    }

    public void setYAxisMin(double min) {
        myYAxisMin = min;
    }

    public double getYAxisMin() {
        return myYAxisMin;
    }

    public void setYAxisMax(double max) {
        myYAxisMax = max;
    }

    public double getYAxisMax() {
        return myYAxisMax;
    }

    //! The stand-in's chart view takes no touches and always fits its legend, so these settings change nothing.

    public void setFitLegend(boolean fit) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setClickEnabled(boolean enabled) {
    }
}
