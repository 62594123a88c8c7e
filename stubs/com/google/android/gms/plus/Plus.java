// Plain stand-in for Play services' plus API: there is no account behind the client, so it has no
// email and no person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
    /** Accounts. */
    public static class AccountApi {
        /** The account's email: none. */
        public static String getAccountName(final GoogleApiClient client) {
            return null;
        }
    }

    /** People. */
    public static class PeopleApi {
        /** The signed-in person: none. */
        public static Person getCurrentPerson(final GoogleApiClient client) {
            return null;
        }
    }
}
