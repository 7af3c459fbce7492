// Stand-in for the Baidu Location SDK (com.baidu.location), backed by Android LocationManager; written from the app's calls, not the library source.
package com.baidu.location;

/**
 * Stand-in for Baidu's LocationClientOption: the request settings of a {@link LocationClient}.
 * Only the address switch is used; with it on, fixes carry a geocoded address when the device
 * has a geocoder.
 */
public class LocationClientOption {
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
