/* Stand-in for Google Play services (not available here), written for this project from the app's callers: an API token with its options types. */
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {}

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {}
        }
    }
}
