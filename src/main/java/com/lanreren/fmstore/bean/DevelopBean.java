/*
 * Serializable shop post: id, shop id and name, text content, image list and creation time.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class DevelopBean implements Serializable {

    public String id;
    public String shop_id;
    public String shop_name;
    public String content;
    public List<String> imgs;
    public long create_time;
}
