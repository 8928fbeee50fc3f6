// Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-base): why a
// GoogleApiClient could not connect.
package com.google.android.gms.common;

public final class ConnectionResult {
}
