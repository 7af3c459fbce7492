/*
 * Screen for writing a short text post and choosing the store it is published to. initView sets
 * the titles, keeps a character counter beside the text box, and builds a store picker when the
 * launching intent carries a store list. Picking a store records its shop_id. The confirm button
 * requires both trimmed text and a shop_id before it sends them through
 * DevelopModelFactory.addNews. On code 200 an EventBus MsgEvent is posted and the screen closes;
 * the server's message is shown as a toast.
 */
package com.lanreren.fmstore.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DevelopModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublishDevelopActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.develop_et)
    EditText develop_et;

    @BindView(R.id.length_tv)
    TextView length_tv;

    @BindView(R.id.select_shop_tv)
    TextView select_shop_tv;

    /**
     * Used only as the counter's denominator. For example, 12 typed characters display as "12/30".
     */
    private int maxLen = 30;
    /**
     * shop_id stays null until an option is picked in pvShop, and the confirm check relies on
     * that. content is read from the text box only when confirm is tapped.
     */
    private String shop_id, content;

    /**
     * Built only when shopList is non-empty; otherwise it stays null.
     */
    private OptionsPickerView pvShop;
    private List<StoreBean> shopList;

    @Override
    public void initView() {
        title_tv.setText("发布动态");
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);

        // Initial counter text, shown before any edit fires afterTextChanged.
        length_tv.setText("0" + "/" + maxLen);

        develop_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts the raw text, including spaces, while the confirm check trims. For
                // example, "ab " shows 3/30.
                int len = s.length();

                length_tv.setText(len + "/" + maxLen);

            }
        });

        // Unchecked cast: the extra must be a serializable List of StoreBean. A missing extra
        // gives null, and no picker is built.
        shopList = (List<StoreBean>) getIntent().getSerializableExtra("shopList");
        if (shopList != null) {
            initShopList();
        }

    }

    // 初始化门店数据
    private void initShopList() {
        // Entry 0 gets a fixed display label, but it keeps its own shop_id, and that id is what is
        // sent when it is picked.
        if (shopList != null && shopList.size() > 0) {
            shopList.get(0).shop_name = "全部门店";
            initShopPicker();
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_publish_develop;
    }

    /**
     * One handler serves all three ids; the binding class wires the same ids to it.
     */
    @OnClick({R.id.left_iv, R.id.right_tv, R.id.select_shop_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.right_tv:
                // Trimming makes whitespace-only input count as empty, and the trimmed text is
                // what gets sent.
                content = develop_et.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.getInstanc(context).showToast("请输入内容");
                } else if (StringUtil.isEmpty(shop_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择发布的门店");
                } else {
                    addNews();
                }
                break;

            case R.id.select_shop_rl:
                closeInputMethod(develop_et);

                // Same condition under which initShopPicker ran, so pvShop is non-null whenever
                // show is called.
                if (shopList != null && shopList.size() > 0) {
                    pvShop.show();
                }
                break;
        }
    }

    // 初始化门店弹框
    private void initShopPicker() {
        // options1 indexes shopList directly because setPicker is given the same list. option2 and
        // options3 are not read.
        pvShop = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                shop_id = shopList.get(options1).shop_id;
                select_shop_tv.setText(shopList.get(options1).shop_name);
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.root_rl))
                .setSubCalSize(18)// 确定和取消文字大小
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.color_212121))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.color_212121))
                .setContentTextSize(18)// 滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.color_212121))// 设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)// 设置两横线之间的间隔倍数
                .setDividerColor(getResources().getColor(R.color.color_F5F5F5))
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .build();

        pvShop.setPicker(shopList);
    }

    // 添加动态
    private void addNews() {
        // Request body holding only the two keys addNews receives.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("content", content);

        // The loading indicator is hidden in both callbacks, but only while the activity is not
        // finishing.
        showLoading();
        DevelopModelFactory.getInstance(context).addNews(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {

                if (!isFinishing()) {
                    hideLoading();
                }

                // Toasted for every success callback, including non-200 codes. obj.toString()
                // assumes a non-null message.
                ToastUtil.getInstanc(context).showToast(obj.toString());

                // Only code 200 counts as published: subscribers get a MsgEvent carrying
                // "updateDevelop", then the screen closes. Any other code leaves the screen open
                // with the typed text intact.
                if (code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateDevelop"));

                    finish();
                }
            }

            @Override
            public void onFailure(Object obj) {
                // On failure the message is toasted only if the activity is not finishing.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }
}
