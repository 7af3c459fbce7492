/*
 * Holds a summary for one user and shop (names, amounts, order counts, a timestamp and a position)
 * together with a nested list of ListBean rows. ListBean uses Gson's SerializedName, so its fields
 * map to keys under Gson's rules. The outer list is reached through getList and setList, while
 * every other field is public.
 */
package com.lanreren.fmstore.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuccLogBean {

    /**
     * A list of lists in which each inner list groups ListBean rows. Either level may be null or
     * empty, so check both before indexing.
     */
    private List<List<ListBean>> list;
    public String shop_name;
    public String user_name;
    public String user_img;
    /**
     * Amounts are doubles while the order counts are Strings, so the counts need parsing before
     * they can be compared or summed.
     */
    public double all_amount;
    public String ref_orders;
    public String col_orders;
    public String all_orders;
    public long now_time;
    public double ref_amount;
    public double col_amount;
    public String lat;
    public String lng;

    public List<List<ListBean>> getList() {
        return list;
    }

    public void setList(List<List<ListBean>> list) {
        this.list = list;
    }

    /**
     * One entry with a group and a num, a title, start and end times with their addresses, and a
     * position. All fields are private and reached through plain getters and setters.
     */
    public static class ListBean{
        private int group;
        private int num;
        private String title;
        private String work_start_time;
        private String punchin_address;
        /**
         * Gson reads the key "lat" into latX and "lng" into lngX. Renaming the Java fields keeps
         * that mapping, but changing the annotation values changes which keys are read.
         */
        @SerializedName("lat")
        private String latX;
        @SerializedName("lng")
        private String lngX;
        private String work_end_time;
        private String punchout_address;

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWork_start_time() {
            return work_start_time;
        }

        public void setWork_start_time(String work_start_time) {
            this.work_start_time = work_start_time;
        }

        public String getPunchin_address() {
            return punchin_address;
        }

        public void setPunchin_address(String punchin_address) {
            this.punchin_address = punchin_address;
        }

        public String getLatX() {
            return latX;
        }

        public void setLatX(String latX) {
            this.latX = latX;
        }

        public String getLngX() {
            return lngX;
        }

        public void setLngX(String lngX) {
            this.lngX = lngX;
        }

        public String getWork_end_time() {
            return work_end_time;
        }

        public void setWork_end_time(String work_end_time) {
            this.work_end_time = work_end_time;
        }

        public String getPunchout_address() {
            return punchout_address;
        }

        public void setPunchout_address(String punchout_address) {
            this.punchout_address = punchout_address;
        }
    }
}
