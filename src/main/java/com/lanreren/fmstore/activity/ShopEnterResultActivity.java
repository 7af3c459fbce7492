/*
 * Shows the outcome of a merchant application using the ApplyShopInfo that ShopApplyActivity
 * passes under the extra key applyShopInfo. initView fills the title and a hint that embeds the
 * hotline string. When the extra is present, it also fills the avatar, nickname, formatted mobile
 * and shop count. Back and the done button close the screen, while the call icon opens the dialer
 * for the info's mobile number.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ApplyShopInfo;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

/**
 * Description:商家入驻结果
 */
public class ShopEnterResultActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.hint_tv)
    TextView hint_tv;
    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;

    private ApplyShopInfo applyShopInfo;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_enter_result;
    }

    @Override
    public void initView() {
        title_tv.setText("申请商家入驻");
        right_tv.setText("完成");
        right_tv.setVisibility(View.VISIBLE);
        hint_tv.setText(String.format(getString(R.string.shop_enter_result),getString(R.string.kefu_hotline)));
        // The extra is read once here and kept in the field because onClick needs the mobile
        // number later; if it is missing, the profile views keep their layout defaults.
        applyShopInfo = (ApplyShopInfo) getIntent().getSerializableExtra("applyShopInfo");
        if (applyShopInfo != null) {
            GlideUtil.loadImageByHead(context, applyShopInfo.avatar, avatar_iv);
            nickname_tv.setText(applyShopInfo.user_nickname);
            mobile_tv.setText(CommonUtil.settingPhone(applyShopInfo.mobile));
            // shop_count is followed by the unit 家, e.g. 3 shows as 3家.
            count_tv.setText(applyShopInfo.shop_count + "家");
        }
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.call_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.right_tv:
                finish();
                break;
            case R.id.call_iv:
                // Falls back to a toast when the info or its mobile is missing, so no empty tel:
                // URI is built.
                if (applyShopInfo != null && !StringUtil.isEmpty(applyShopInfo.mobile)) {
                    callPhone(applyShopInfo.mobile);
                } else {
                    ToastUtil.getInstanc(context).showToast("此服务商暂无联系方式");
                }
                break;
            default:
                break;
        }
    }

    private void callPhone(String mobile) {
        // ACTION_DIAL only prefills the dialer and leaves placing the call to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }
}
