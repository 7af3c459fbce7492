/*
 * Shows a member's detail screen and links to their recharge, consumption and points records.
 * initView sets the title and sends one memberDetail request; each row click starts the matching
 * list activity.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.MemberModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberDetailActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.head_iv)
    RoundedImageView head_iv;
    /**
     * Reused for whichever screen onClick starts; no extras are added.
     */
    private Intent intent;



    @Override
    public int setContentView() {
        return R.layout.activity_member_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("会员详情");
        //加载数据
        memberDetail();
    }

    /**
     * 会员详情
     */
    private void memberDetail(){
        // The request is sent with an empty parameter map.
        HashMap<String,Object> map=new HashMap<>();
        MemberModelFactory.getInstance(context).memberDetail(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {

                // A 200 response is not read here; any other code shows the result text as a
                // toast.
                if(code!=200){
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                // The failure toast is skipped once the activity is finishing, since the request
                // can complete after the user has left.
                if (! isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.recharge_rl,R.id.consume_rl,R.id.integral_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.recharge_rl:
                intent=new Intent(context,MemberRechargeListActivity.class);
                startActivity(intent);
                break;
            case R.id.consume_rl:
                // Opens the paged consumption list, which starts unfiltered until a time is picked
                // there.
                intent=new Intent(context,MemberConsumeListActivity.class);
                startActivity(intent);
                break;
            case R.id.integral_rl:
                intent=new Intent(context,MyIntegralActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Event hook required by the base activity; MsgEvent posts arrive on the main thread and are
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }
}
