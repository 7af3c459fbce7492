/*
 * Shows a read-only goods-order detail. initView binds the views, reads the shop and order ids,
 * and makes a single request. On success fillOrderDetailData writes each field and builds one text
 * row per ordered item. stateText and text turn status codes and nulls into display strings, so a
 * missing field shows blank instead of "null".
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.OrderDetail;
import com.lanreren.fmstore.bean.OrderDetailBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 核销商品订单详情, from a GoodsFragment row: the package/coupon order given by the "shop_id" and
 * "order_id" extras, read through StoreOrder.v2OrderDetail.
 */
public class StoreGoodsDetailActivity extends DarkBaseActivity {

    /**
     * Summary views, filled only by fillOrderDetailData; nothing else on this screen changes them.
     */
    private TextView state_tv;
    private LinearLayout goods_ll;
    private TextView order_amount_tv;
    private TextView discount_tv;
    private TextView pay_amount_tv;
    private TextView order_num_tv;
    private TextView payer_tv;
    private TextView mobile_tv;
    private TextView pay_way_tv;
    private TextView create_time_tv;
    private TextView pay_time_tv;

    /**
     * Taken as given from the extras; a missing extra is sent as null.
     */
    private String shop_id;
    private String order_id;

    @Override
    public int setContentView() {
        return R.layout.activity_store_goods_detail;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("订单详情");
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        state_tv = findViewById(R.id.state_tv);
        goods_ll = findViewById(R.id.goods_ll);
        order_amount_tv = findViewById(R.id.order_amount_tv);
        discount_tv = findViewById(R.id.discount_tv);
        pay_amount_tv = findViewById(R.id.pay_amount_tv);
        order_num_tv = findViewById(R.id.order_num_tv);
        payer_tv = findViewById(R.id.payer_tv);
        mobile_tv = findViewById(R.id.mobile_tv);
        pay_way_tv = findViewById(R.id.pay_way_tv);
        create_time_tv = findViewById(R.id.create_time_tv);
        pay_time_tv = findViewById(R.id.pay_time_tv);

        shop_id = getIntent().getStringExtra("shop_id");
        order_id = getIntent().getStringExtra("order_id");
        // Loaded once when the screen opens; there is no refresh.
        v2OrderDetail();
    }

    /**
     * 订单详情
     */
    private void v2OrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("order_id", order_id);
        showLoading();
        StoreOrderModelFactory.getInstance(context).v2OrderDetail(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                hideLoading();
                if (code == 200) {
                    if (obj != null) {
                        // A 200 reply with a null body leaves the views empty and shows no
                        // message.
                        fillOrderDetailData((OrderDetailBean) obj);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                hideLoading();
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }

    private void fillOrderDetailData(OrderDetailBean bean) {
        state_tv.setText(stateText(bean.status));

        // Existing rows are removed first, so filling again does not duplicate items.
        goods_ll.removeAllViews();
        if (bean.detail != null) {
            for (OrderDetail item : bean.detail) {
                // Item rows are built in code, one per ordered item. Example: name "Tea", num 2,
                // price 15 reads "Tea  x2    ¥15".
                TextView line = new TextView(context);
                line.setTextColor(0xFF333333);
                line.setTextSize(14);
                line.setPadding(0, 8, 0, 8);
                line.setText(item.product_name + "  x" + item.product_num + "    ¥" + item.product_price);
                goods_ll.addView(line);
            }
        }

        order_amount_tv.setText("¥" + text(bean.total_amount));
        // An empty or null discount shows as "-¥0".
        discount_tv.setText("-¥" + (StringUtil.isEmpty(bean.preferential_price) ? "0" : bean.preferential_price));
        pay_amount_tv.setText("¥" + text(bean.pay_amount));
        order_num_tv.setText(text(bean.order_sn));
        payer_tv.setText(text(bean.user_nickname));
        mobile_tv.setText(text(bean.mobile));
        pay_way_tv.setText(text(bean.pay_from));
        // A time of 0 or less is shown blank; unpaid orders are expected to have no payment time.
        create_time_tv.setText(bean.create_time > 0 ? DateUtil.formateDate(bean.create_time) : "");
        pay_time_tv.setText(bean.payment_time > 0 ? DateUtil.formateDate(bean.payment_time) : "");
    }

    /**
     * The goods-order states, named as on the order lists.
     */
    private String stateText(String status) {
        // An unknown status is shown as its raw code, and null is shown as "".
        if ("paying".equals(status)) {
            return "待支付";
        } else if ("payed".equals(status)) {
            return "待核销";
        } else if ("done".equals(status)) {
            return "已核销";
        } else if ("refund".equals(status)) {
            return "退款中";
        } else if ("refund_done".equals(status)) {
            return "已退款";
        } else if ("close".equals(status)) {
            return "交易关闭";
        }
        return text(status);
    }

    /**
     * Maps null to "" so concatenation never prints "null".
     */
    private String text(String value) {
        return value == null ? "" : value;
    }
}
