/*
 * Nests an int set_model and a DeviceTag list inside res, which is null until assigned.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class ShiftSelectTagBean {


    public ResBean res;

    public static class ResBean {

        public int set_model;
        public List<DeviceTag> tags;
    }

}
