/*
 * Carries one shift-statistics result as a three-level tree: overall totals, then days, then staff
 * within a day, then shifts within a staff member. The getters hand back the stored fields
 * unchanged, so a level that was not filled reaches callers as null rather than as an empty list.
 * ResBean and UserListBean answer getItemType with fixed codes so one adapter can tell day rows
 * from staff rows. ListBean.type is the only value with a setter, so the screen can change it
 * after the data has been filled in.
 */
package com.lanreren.fmstore.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Shift statistics: the totals, then per day (ResBean) the staff (UserListBean), and per staff
 * member the shifts (ListBean). Days and staff are the two levels of the expandable list.
 */
public class ShiftTongjiInfoBean {
    /**
     * Totals are kept as text, so any sum or comparison has to parse them first.
     */
    private String total_order;
    private String total_amount;
    /**
     * One entry per day, returned as stored; null when no day list was filled in.
     */
    private List<ResBean> res;

    public String getTotal_order() {
        return total_order;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * One day; its staff become its sub-items when the list is built.
     */
    public static class ResBean extends AbstractExpandableItem<UserListBean> implements MultiItemEntity {
        private String date;
        /**
         * The day's amount is text while its order count is an int, so the two need different
         * handling when shown.
         */
        private String pay_amount;
        private int pay_order;
        /**
         * Returned as stored; a day with no staff may give null rather than an empty list.
         */
        private List<UserListBean> user_list;

        public String getDate() {
            return date;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public int getPay_order() {
            return pay_order;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        /**
         * Day rows are item type 0 of ShiftRcAdatper.
         */
        public int getItemType() {
            // Fixed per class, so every day row reports 0 whatever its data.
            return 0;
        }
    }

    /**
     * One staff member's totals on a day, with the shifts in list.
     */
    public static class UserListBean implements MultiItemEntity {
        private String user_id;
        private String user_name;
        private String shop_id;
        private String pay_amount;
        private int pay_order;
        /**
         * Shifts of this staff member on this day, returned as stored.
         */
        private List<ListBean> list;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public int getPay_order() {
            return pay_order;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Staff rows are item type 1 of ShiftRcAdatper.
         */
        public int getItemType() {
            // Fixed per class, so every staff row reports 1.
            return 1;
        }

        /**
         * One shift. type is not sent by the server: the screen sets it to the tab shown
         * (0 all, 1 takings, 2 refunds), which picks the figures the row shows.
         */
        public static class ListBean {
            private String work_start_time;
            private String work_end_time;
            /**
             * Takings and refunds are nested objects; either may be null, so callers check before
             * reading order_count or order_amount.
             */
            private ShoukuanBean shoukuan;
            private TuikuanBean tuikuan;
            /**
             * Per-channel figures: each of the three channels has a pay count and amount and a
             * refund count and amount; counts are ints, amounts are text.
             */
            private int alipay_pay_count;
            private String alipay_pay_amount;
            private int alipay_refund_count;
            private String alipay_refund_amount;
            private int wechat_pay_count;
            private String wechat_pay_amount;
            private int wechat_refund_count;
            private String wechat_refund_amount;
            private int union_pay_count;
            private String union_pay_amount;
            private int union_refund_count;
            private String union_refund_amount;
            /**
             * Java starts it at 0, the "all" tab, until setType is called.
             */
            private int type;

            public String getWork_start_time() {
                return work_start_time;
            }

            public String getWork_end_time() {
                return work_end_time;
            }

            public ShoukuanBean getShoukuan() {
                return shoukuan;
            }

            public TuikuanBean getTuikuan() {
                return tuikuan;
            }

            public int getAlipay_pay_count() {
                return alipay_pay_count;
            }

            public String getAlipay_pay_amount() {
                return alipay_pay_amount;
            }

            public int getAlipay_refund_count() {
                return alipay_refund_count;
            }

            public String getAlipay_refund_amount() {
                return alipay_refund_amount;
            }

            public int getWechat_pay_count() {
                return wechat_pay_count;
            }

            public String getWechat_pay_amount() {
                return wechat_pay_amount;
            }

            public int getWechat_refund_count() {
                return wechat_refund_count;
            }

            public String getWechat_refund_amount() {
                return wechat_refund_amount;
            }

            public int getUnion_pay_count() {
                return union_pay_count;
            }

            public String getUnion_pay_amount() {
                return union_pay_amount;
            }

            public int getUnion_refund_count() {
                return union_refund_count;
            }

            public String getUnion_refund_amount() {
                return union_refund_amount;
            }

            public int getType() {
                return type;
            }

            /**
             * The only mutator in this tree; it changes which figures a row shows, not the figures
             * themselves.
             */
            public void setType(int type) {
                this.type = type;
            }

            /**
             * Takings of the shift.
             */
            public static class ShoukuanBean {
                /**
                 * Same shape as TuikuanBean: an int count and a text amount.
                 */
                private int order_count;
                private String order_amount;

                public int getOrder_count() {
                    return order_count;
                }

                public String getOrder_amount() {
                    return order_amount;
                }
            }

            /**
             * Refunds of the shift.
             */
            public static class TuikuanBean {
                private int order_count;
                private String order_amount;

                public int getOrder_count() {
                    return order_count;
                }

                public String getOrder_amount() {
                    return order_amount;
                }
            }
        }
    }
}
