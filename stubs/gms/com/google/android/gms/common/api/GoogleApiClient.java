/* Stand-in for Google Play services (not available here), written for this project from the app's callers: a client that connects to nothing. */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public void connect() {}

    public static class Builder {
        public Builder(Context context) {}

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
