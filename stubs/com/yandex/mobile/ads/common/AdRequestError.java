// Stand-in for the Yandex Mobile Ads load error.
package com.yandex.mobile.ads.common;

public class AdRequestError {

    public static final int NO_FILL = 4;

    public final int code;
    public final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
