// Stand-in for AChartEngine's XYSeries (org.achartengine, not on Maven Central): own small replacement, a titled
// list of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    private final String myTitle;
    private final List<double[]> myPoints = new ArrayList<double[]>();

    public XYSeries(String title) {
        myTitle = title;
    }

    public void add(double x, double y) {
        myPoints.add(new double[] { x, y });
    }

    public String getTitle() {
        return myTitle;
    }

    public int getItemCount() {
        return myPoints.size();
    }

    public double getX(int index) {
        return myPoints.get(index)[0];
    }

    public double getY(int index) {
        return myPoints.get(index)[1];
    }
}
