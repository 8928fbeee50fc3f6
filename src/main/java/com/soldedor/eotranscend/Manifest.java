/*
 * Holds the app's two custom permission names as string constants under a nested permission class.
 */
package com.soldedor.eotranscend;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.soldedor.eotranscend.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE="com.soldedor.eotranscend.permission.C2D_MESSAGE";
    }
}
