/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which no registry here serves: the
 * client's options. The stand-in locates the same way whatever the purpose, so it ignores it.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationPurpose {
        SignIn
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }
}
