/*
 * Pairs a list of ServiceNotice items with a boolean more that defaults to false.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class ServiceNoticeBean {

    public boolean more;
    public List<ServiceNotice> list;

}
