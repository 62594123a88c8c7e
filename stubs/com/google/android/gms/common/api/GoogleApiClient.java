// Plain stand-in for Play services' API client: only a type handed from the sign-in helper to the
// games and plus calls; it connects to nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
