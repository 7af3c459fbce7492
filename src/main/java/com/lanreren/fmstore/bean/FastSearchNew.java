/*
 * Saved quick search with FastSearch's field set plus int platform and way codes and their display
 * strings, platformStr and wayStr.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class FastSearchNew implements Serializable {
    public int id;
    public String name;
    public String shop_id;
    public int platform;
    public int way;
    public String time_start;
    public String time_end;
    public String recent_days;
    public String recent_days_str;
    public String platformStr;
    public String wayStr;
    public boolean isSelect;
}
