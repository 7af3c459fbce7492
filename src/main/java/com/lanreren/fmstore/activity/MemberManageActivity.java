/*
 * Shows member totals for one shop and routes taps to member sub-screens. initView resolves
 * shop_id from the saved login info. A weight of 1 uses the login's own shop, weights 2 and 3 use
 * the shop stored under "storeInfo", and any other case leaves it null. dashBoard requests the
 * totals for that shop, and fillMemberData writes the seven figures into text views once a 200
 * response arrives. With no shop id, no request is made and the figures keep their layout text.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.BaseActivity;
import com.lanreren.fmstore.bean.DashBoardBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.MemberModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员管理
 */

public class MemberManageActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.today_person_tv)
    TextView today_person_tv;
    @BindView(R.id.today_consume_tv)
    TextView today_consume_tv;
    @BindView(R.id.today_recharge_tv)
    TextView today_recharge_tv;
    @BindView(R.id.person_tv)
    TextView person_tv;
    @BindView(R.id.recharge_tv)
    TextView recharge_tv;
    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.consume_tv)
    TextView consume_tv;

    private Intent intent;
    private LoginInfo loginInfo;
    private StoreBean store;
    /**
     * Shop whose figures are requested; it stays null when no shop can be resolved, which stops
     * dashBoard before any request.
     */
    private String shop_id;
    private DashBoardBean dashBoardBean;

    @Override
    public int setContentView() {
        return R.layout.activity_member_manage;
    }

    @Override
    public void initView() {
        title_tv.setText("会员管理");

        loginInfo = UserUtil.getLoginInfo(context);
        // Login info is used only when its shop_id parses to a number above 0.
        if (loginInfo != null && Integer.valueOf(loginInfo.shop_id) > 0) {
            if (loginInfo.weight == 1) {
                shop_id = loginInfo.shop_id;
            } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                // For weights 2 and 3 the shop comes from a StoreBean saved in preferences under
                // "storeInfo"; if that entry is absent or has no shop_id, shop_id stays unset.
                if (SPUtil.contains(context, "storeInfo")) {
                    store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                    if (store != null && store.shop_id != null) {
                        shop_id = store.shop_id;
                    }
                }
            }
        }

        dashBoard();
    }

    private void dashBoard() {
        // An unresolved shop id ends the call here, so the dashboard figures are never filled.
        if (StringUtil.isEmpty(shop_id)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        MemberModelFactory.getInstance(context).dashBoard(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Only a 200 code with a non-null body updates the screen; every other response
                // leaves the figures as they are.
                if (code == 200) {
                    if (object != null) {
                        dashBoardBean = (DashBoardBean) object;
                        fillMemberData();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
            }
        });
    }

    private void fillMemberData() {
        if (dashBoardBean != null) {
            // Prefixing "" turns each figure into its string form before setText.
            today_person_tv.setText(""+ dashBoardBean.day_member);
            today_consume_tv.setText("" + dashBoardBean.day_consume);
            today_recharge_tv.setText("" + dashBoardBean.day_recharge);
            person_tv.setText("" + dashBoardBean.sum_member);
            recharge_tv.setText("" + dashBoardBean.sum_recharge);
            balance_tv.setText("" + dashBoardBean.sum_remain_recharge);
            consume_tv.setText("" + dashBoardBean.sum_consume);
        }
    }

    /**
     * Every listed id reaches this one method through the binding class, so each needs a case
     * below or its tap does nothing.
     */
    @OnClick({R.id.left_iv, R.id.total_person_rl, R.id.total_balance_rl, R.id.total_recharge_rl,
            R.id.total_consume_rl, R.id.ll_membercard_set, R.id.ll_member_set, R.id.ll_member_bank,
            R.id.rl_consumption})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.total_person_rl:
                intent = new Intent(context, MemberListActivity.class);
                startActivity(intent);
                break;

            // The balance and recharge tiles both open the same recharge list.
            case R.id.total_balance_rl:
            case R.id.total_recharge_rl:
                intent = new Intent(context, MemberRechargeListActivity.class);
                startActivity(intent);
                break;

            case R.id.total_consume_rl:
                intent = new Intent(context, MemberConsumeListActivity.class);
                startActivity(intent);
                break;


            case R.id.ll_membercard_set:
                startActivity(new Intent(context, MemberCardSetActivity.class));
                break;

            case R.id.ll_member_set:
                startActivity(new Intent(context, MemberSetActivity.class));
                break;

            case R.id.ll_member_bank:
                startActivity(new Intent(context, MemberBankActivity.class));
                break;

            case R.id.rl_consumption:
                startActivity(new Intent(context, MemberConsumptionActivity.class));
                break;


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }
}
