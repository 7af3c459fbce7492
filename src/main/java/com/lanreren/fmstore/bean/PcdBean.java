/*
 * Serializable region node whose area and city lists hold more PcdBean entries, so it can nest to
 * any depth.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class PcdBean implements Serializable {


    public String id;
    public String bank_code;
    public String mc_code;
    public String name;
    public List<PcdBean> area;
    public List<PcdBean> city;
}
