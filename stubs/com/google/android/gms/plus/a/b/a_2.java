// Plain stand-in for Play services' plus person: only its display name is read.
package com.google.android.gms.plus.a.b;

public interface a_2 {
    /** The display name. */
    String e();
}
