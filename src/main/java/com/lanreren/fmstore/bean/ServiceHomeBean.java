/*
 * Wraps one list of ServiceNotice under announce, null until assigned, and is not Serializable.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class ServiceHomeBean {

    public List<ServiceNotice> announce;

}
