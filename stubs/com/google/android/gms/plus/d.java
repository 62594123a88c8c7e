// Plain stand-in for Play services' plus API: there is no account behind the client, so it has no
// email and no person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.p;

public class d {
    /** Accounts. */
    public static class h {
        /** The account's email: none. */
        public static String b(final p client) {
            return null;
        }
    }

    /** People. */
    public static class g {
        /** The signed-in person: none. */
        public static com.google.android.gms.plus.a.b.a_2 a(final p client) {
            return null;
        }
    }
}
