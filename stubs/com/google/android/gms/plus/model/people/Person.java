// Plain stand-in for Play services' plus person: only its display name is read.
package com.google.android.gms.plus.model.people;

public interface Person {
    /** The display name. */
    String getDisplayName();
}
