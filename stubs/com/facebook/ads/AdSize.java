// Stand-in for the Facebook Audience Network SDK's banner sizes: only the size this app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
