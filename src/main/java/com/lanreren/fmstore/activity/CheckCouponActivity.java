/*
 * Shows the details of a scanned coupon, in one of two modes chosen by the intent extras. A
 * "product_sn" extra sends a verify request through scanVerifyCode; a "code_id" or "order_id"
 * extra sends a detail lookup through getScanCodeDetail. Both requests run asynchronously and fill
 * the same bound views from their callbacks. A successful verify also reveals the success row. A
 * rejected verify does not toast: it moves to CheckCouponResultActivity with the server's reason
 * and closes this page. Network failures only toast, and only while the activity is not finishing.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ScanCodeBean;
import com.lanreren.fmstore.bean.ScanCodeDetailBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ScanModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class CheckCouponActivity extends DarkBaseActivity {

    @BindView(R.id.iv_headPic)
    RoundedImageView iv_headPic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_pro_sn)
    TextView tv_pro_sn;
    @BindView(R.id.tv_staff)
    TextView tv_staff;
    @BindView(R.id.state_tv)
    TextView state_tv;
    @BindView(R.id.state_iv)
    ImageView state_iv;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Reused only to launch the failure result page from the verify callback.
     */
    private Intent intent;
    private ScanCodeBean scanCodeBean;
    /**
     * Each of these three stays null unless its extra is present. initView tests them with
     * StringUtil.isEmpty, so a missing extra and an empty string are treated the same way.
     */
    private String product_sn;
    private String code_id;
    private String order_id;
    @Override
    public int setContentView() {
        return R.layout.activity_check_coupon;
    }

    @Override
    public void initView() {
        title_tv.setText("验券详情");
        if(getIntent().hasExtra("product_sn")){
            product_sn=getIntent().getStringExtra("product_sn");
        }
        if(getIntent().hasExtra("code_id")){
            code_id=getIntent().getStringExtra("code_id");
        }
        if(getIntent().hasExtra("order_id")){
            order_id=getIntent().getStringExtra("order_id");
        }
        // The three checks are independent. An intent carrying both product_sn and code_id starts
        // a verify and a detail request, and whichever response arrives last overwrites the shared
        // views.
        if (!StringUtil.isEmpty(product_sn)) {
            scanVerifyCode();
        }
        if (!StringUtil.isEmpty(code_id)) {
            getScanCodeDetail(code_id,"");
        }
        if (!StringUtil.isEmpty(order_id)) {
            getScanCodeDetail("",order_id);
        }
    }

    /**
     * Exactly one of the two ids is meaningful per call; the other is passed as "". For example,
     * initView calls ("", order_id) for an order lookup.
     */
    private void getScanCodeDetail(String code_id, String order_id) {
        ScanModelFactory.getInstance(context).getScanCodeDetail(code_id,order_id,new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Views are filled only when the code is 200 and data is non-null. Any other code
                // is shown as a toast built from data's text.
                if (code==200){
                    if(null!=data){
                        ScanCodeDetailBean bean= (ScanCodeDetailBean) data;
                        fillCodeDetailData(bean);
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                // The toast is skipped once the activity is finishing, so a late failure does not
                // surface over whatever page comes next.
                if(!isFinishing()){
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    private void fillCodeDetailData(ScanCodeDetailBean bean) {
        // Detail lookups hide the success row. Only a successful verify in fillCodeData makes it
        // visible.
        ll_success.setVisibility(View.GONE);
        GlideUtil.loadImageByHead(context,bean.getAvatar(),iv_headPic);
        tv_name.setText(bean.getUser_nickname());
        tv_mobile.setText(bean.getMobile());
        tv_info.setText(bean.getProduct_name());
        tv_time.setText(DateUtil.formateDate(bean.getCreate_time()));
        tv_pro_sn.setText(bean.getProduct_sn());
        // The staff field is filled only in this detail mode; fillCodeData never sets it.
        tv_staff.setText(bean.getEmployee_nickname());
    }

    /**
     * Verifies by product_sn. A non-200 code opens the result page with the server's reason
     * instead of a toast.
     */
    private void scanVerifyCode() {
        // The verify request carries the serial number from the intent as its only parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("product_sn", product_sn);
        ScanModelFactory.getInstance(context).scanVerifyCode(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (null != data) {
                        scanCodeBean = (ScanCodeBean) data;
                        fillCodeData(scanCodeBean);
                    }
                } else {
                    // Finishing right after startActivity removes this empty details page, so
                    // going back from the result page skips it.
                    intent = new Intent(context, CheckCouponResultActivity.class);
                    intent.putExtra("isOk", false);
                    intent.putExtra("reason", data.toString());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    private void fillCodeData(ScanCodeBean scanCodeBean) {
        // Only a successful verify makes the success row visible.
        ll_success.setVisibility(View.VISIBLE);
        GlideUtil.loadImageByHead(context, scanCodeBean.avatar, iv_headPic);
        tv_name.setText(scanCodeBean.user_nickname);
        tv_mobile.setText(scanCodeBean.mobile);
        tv_info.setText(scanCodeBean.product_name);
        tv_time.setText(DateUtil.formateDate(scanCodeBean.time));
        // The serial shown is the one from the intent, not a field of the response bean.
        tv_pro_sn.setText(product_sn);
        state_tv.setText("验券成功");
        state_iv.setImageResource(R.mipmap.iv_success);
    }

    /**
     * Only the back arrow is wired here, and it just closes the page.
     */
    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
