/*
 * Saved quick search: shop, start and end times, recent-day values and an isSelect flag.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class FastSearch implements Serializable {
    public int id;
    public String name;
    public String shop_id;
    public String time_start;
    public String time_end;
    public String recent_days;
    public String recent_days_str;
    public boolean isSelect;
}
