/*
 * Serializable banner entry: image, data, type, summary and title, all strings.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
   public String img;
   public String data;
   public String type;
   public String summary;
   public String title;

}
