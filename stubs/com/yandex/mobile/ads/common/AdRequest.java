// Stand-in for the Yandex Mobile Ads request: it carries nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
