package com.lanreren.fmstore.callback;

import com.baidu.location.BDLocation;

public interface LocationListener{
    /**
     * Delivers one BDLocation from the Baidu location SDK per call.
     */
    void onReceiveLocation(BDLocation location) ;
}
