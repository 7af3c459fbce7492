package com.lanreren.fmstore.bean;

import java.util.List;

/**
 * The shop's device tags offered as a filter of the shift statistics.
 */
public class ShiftStatisticDeviceBean {
    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {
        private String tag_id;
        private String name;

        public String getTag_id() {
            return tag_id;
        }

        public String getName() {
            return name;
        }
    }
}
