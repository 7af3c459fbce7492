/*
 * Groups the manjian list of ManjianBean entries with the zhekou list of ZhekouBean entries.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class PaySetBean {


    public List<ManjianBean> manjian;
    public List<ZhekouBean> zhekou;
}
