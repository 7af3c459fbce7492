package com.lanreren.fmstore.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the sectioned category list: either a header carrying the parent category name, or
 * an item t carrying one sub-category.
 */
public class ScrollBean extends SectionEntity<ScrollBean.ScrollItemBean> {

    public ScrollBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ScrollBean(ScrollItemBean bean) {
        super(bean);
    }

    /**
     * A sub-category: its id, its name (text) and the name of its parent category (type).
     */
    public static class ScrollItemBean {
        private String id;
        private String text;
        private String type;

        public ScrollItemBean(String id, String text, String type) {
            this.id = id;
            this.text = text;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
