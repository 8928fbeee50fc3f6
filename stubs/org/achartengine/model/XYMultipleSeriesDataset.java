// Stand-in for AChartEngine's XYMultipleSeriesDataset (org.achartengine, not on Maven Central): own small
// replacement, the series a chart draws.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<XYSeries> mySeries = new ArrayList<XYSeries>();

    public void addSeries(XYSeries series) {
        mySeries.add(series);
    }

    public int getSeriesCount() {
        return mySeries.size();
    }

    public XYSeries getSeriesAt(int index) {
        return mySeries.get(index);
    }
}
