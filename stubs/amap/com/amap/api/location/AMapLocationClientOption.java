// Stand-in for the AMap location SDK (com.amap.api.location): a small working replacement, not the real SDK.
package com.amap.api.location;

/** Options are accepted and ignored: the stand-in always reports one fix. */
public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
