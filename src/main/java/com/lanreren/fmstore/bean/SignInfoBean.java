/*
 * Holds a list of name/value string pairs. Only the nested RateBean implements Serializable, not
 * the outer class.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class SignInfoBean {


    public List<RateBean> rate;

    public static class RateBean implements Serializable {

        public String name;
        public String value;

    }
}
