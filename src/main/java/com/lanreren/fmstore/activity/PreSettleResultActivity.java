/*
 * Shows a settlement outcome from the launching intent's title and hint, then fetches the hotel
 * order named by shop_id and order_id and fills in its amounts and status. The two ids are kept in
 * fields because the detail button passes them on to StorePreLicenseDetailActivity. Every button
 * closes this screen: the detail and home buttons first start their target screen, and the back
 * arrow only closes.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.HotelOrderDetailBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of a pre-authorisation payment or of a check-out: the "title" and "hint" extras, then
 * the hotel order ("shop_id", "order_id") as the server now has it.
 */
public class PreSettleResultActivity extends DarkBaseActivity implements View.OnClickListener {

    /**
     * Read once from the intent in initView and reused by both the order request and the detail
     * button.
     */
    private String shop_id, order_id;

    @Override
    public int setContentView() {
        return R.layout.activity_pre_settle_result;
    }

    @Override
    public void initView() {
        shop_id = getIntent().getStringExtra("shop_id");
        order_id = getIntent().getStringExtra("order_id");
        String title = getIntent().getStringExtra("title");
        // Without a hint, the result line is the title followed by ：结账成功; for example, a title of
        // X shows X：结账成功.
        String hint = getIntent().getStringExtra("hint");
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        ((TextView) findViewById(R.id.result_tv)).setText(hint != null ? hint : title + "：结账成功");
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.detail_tv).setOnClickListener(this);
        findViewById(R.id.home_tv).setOnClickListener(this);
        // One request per screen creation; the amount, status and settle views keep their layout
        // text until a successful reply fills them.
        hotelOrderDetail();
    }

    private void hotelOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("order_id", order_id);
        StoreOrderModelFactory.getInstance(context).hotelOrderDetail(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // Only a 200 reply with a body fills the views; the body is cast to
                // HotelOrderDetailBean, and each amount is shown after a ¥ sign.
                if (code == 200 && obj != null) {
                    HotelOrderDetailBean detail = (HotelOrderDetailBean) obj;
                    ((TextView) findViewById(R.id.amount_tv)).setText("¥" + detail.amount);
                    ((TextView) findViewById(R.id.status_tv)).setText(detail.hotel_type_text + " " + detail.status_text);
                    ((TextView) findViewById(R.id.settle_tv)).setText("结算金额：¥" + detail.settle_amount
                            + "  退还金额：¥" + detail.refund_amount);
                } else {
                    // String.valueOf turns a null body into the text null, so a non-200 reply
                    // without a body still produces a toast.
                    ToastUtil.getInstanc(context).showToast(String.valueOf(obj));
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch ends in finish, so pressing back on the screen started here does not return
        // to this result.
        switch (v.getId()) {
            case R.id.detail_tv:
                Intent intent = new Intent(context, StorePreLicenseDetailActivity.class);
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                finish();
                break;
            case R.id.home_tv:
                startActivity(new Intent(context, StoreHomeActivity.class));
                finish();
                break;
            // left_iv is the only other view given this listener, so this case is the back arrow.
            default:
                finish();
                break;
        }
    }
}
