package com.lanreren.fmstore.bean.local;

/**
 * Holds a single bd_id string, which stays null until setBd_id is called.
 */
public class BDBean {
        private String bd_id;

        public String getBd_id() {
            return bd_id;
        }

        public void setBd_id(String bd_id) {
            this.bd_id = bd_id;
        }

}
