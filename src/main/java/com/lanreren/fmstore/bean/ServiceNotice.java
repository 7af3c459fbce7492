/*
 * Holds six public strings, createtime included as unparsed text; not Serializable.
 */
package com.lanreren.fmstore.bean;

public class ServiceNotice {
    public String id;
    public String title;
    public String url;
    public String img;
    public String createtime;
    public String description;


}
