// Stand-in for AChartEngine's GraphicalView (org.achartengine, not on Maven Central): own small replacement, the
// View that draws a chart. Its content description tells the drawn values in words.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import org.achartengine.chart.BarChart;

public class GraphicalView extends View {

    //! Height taken when the parent leaves it open (e.g. inside a ScrollView).
    private static final int DEFAULT_HEIGHT_DP = 250;

    private final BarChart myChart;
    private final Paint myPaint = new Paint();

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        myChart = chart;
        setContentDescription(chart.describe());
    }

    public BarChart getChart() {
        return myChart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int aHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(aHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        myChart.draw(canvas, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(), myPaint);
    }
}
