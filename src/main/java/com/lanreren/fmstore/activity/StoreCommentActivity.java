/*
 * Shows a shop's reviews in three tabs (all, good, bad), each backed by a CommentFragment in a
 * ViewPager, and picks the shop from the logged-in user's info. The activity never calls the
 * fragments directly: tab changes and shop choices reach them only as EventBus MsgEvent posts
 * ("updateCommentByPos" with a tab type, "updateShopOnComment" with a shop id). Review counts come
 * back through onEvent and are written into the tab titles. initView builds the tabs before
 * initData runs, so the fragments already exist when the first shop event is posted. A weight-1
 * user gets a fixed shop, while weight 2 or 3 gets a tappable title that opens a shop-picker popup
 * filled from a network list.
 */
package com.lanreren.fmstore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.TabPageAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.fragment.CommentFragment;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.widget.SelectShopPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreCommentActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab texts in tab order; index i matches fragment i and tab i.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments;

    /**
     * Created only for weight 2 or 3 users; while it is null, tapping the title does nothing.
     */
    private SelectShopPopupWindow shopPop;
    /**
     * Shop id currently sent to the fragments; it may hold several ids joined by commas.
     */
    private String shop_id;
    private LoginInfo loginInfo;
    private int shopIdI;
    private StoreBean store;
    /**
     * Allocated in initShopBottomDialog, so it stays null for weight-1 users, who never request
     * the shop list.
     */
    private List<StoreBean> shopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_store_comment;
    }

    @Override
    public void initView() {
        title_tv.setText("门店评价");
        right_tv.setVisibility(View.GONE);
        initCommentTab();
        initData();
    }

    /**
     * Does nothing when there is no login info or the parsed shop id is zero or negative, so the
     * fragments then receive no shop event at all.
     */
    private void initData() {
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                // Weight 1 is bound to its own shop, so the title is disabled and its dropdown
                // arrow removed.
                if (loginInfo.weight == 1) {
                    title_tv.setEnabled(false);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    sendBusMsg();
                }else if(loginInfo.weight == 2 || loginInfo.weight == 3) {
                    title_tv.setEnabled(true);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_black_down,0);
                    // Must run before obtainStoreList, because it allocates the shopList that the
                    // request callback clears and fills.
                    initShopBottomDialog();
                    obtainStoreList();
                }
            }
        }

    }

    private void initCommentTab(){
        TabLayout.Tab firstTab = tabLayout.newTab().setText("全部");
        TabLayout.Tab secondTab = tabLayout.newTab().setText("好评");
        TabLayout.Tab thirdTab = tabLayout.newTab().setText("差评");
        tabLayout.addTab(firstTab);
        tabLayout.addTab(secondTab);
        tabLayout.addTab(thirdTab);

        titleList.add("全部");
        titleList.add("好评");
        titleList.add("差评");

        fragments = new ArrayList<>();
        // These type strings are the same ones posted on tab selection, so each fragment can tell
        // which tab change is meant for it.
        fragments.add(CommentFragment.newInstance("all"));
        fragments.add(CommentFragment.newInstance("good"));
        fragments.add(CommentFragment.newInstance("bad"));

        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //ViewPager的缓存
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        // Linking to the pager rebuilds the tabs from the adapter and replaces the three added
        // above; this is why the loop at the end sets their text again.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Stays empty only for a position outside 0 to 2, which three tabs cannot produce.
                String type = "";
                switch (pos){
                    case 0:
                        type = "all";
                        break;
                    case 1:
                        type = "good";
                        break;
                    case 2:
                        type = "bad";
                        break;
                }
                //更新对应评价列表
                EventBus.getDefault().post(new MsgEvent("updateCommentByPos",type));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Restores the plain titles on the rebuilt tabs; onEvent later replaces them with counted
        // versions.
        for(int i = 0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            tab.setText(titleList.get(i));
        }
    }

    /**
     * 发送事件更新当前门店评价
     */
    private void sendBusMsg() {
        // EventBus delivers a plain post only to subscribers registered at that moment, so posting
        // 500 ms later rather than straight from initView gives the new fragments time to
        // register.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shop_id = loginInfo.shop_id;
                EventBus.getDefault().post(new MsgEvent("updateShopOnComment", shop_id));
            }
        },500);
    }

    /**
     * 请求机构下门店列表
     */
    private void obtainStoreList() {
        // The shop list is requested with no parameters.
        Map<String, Object> reqMap = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(reqMap,
                new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        // Results with any other code, or with null data, are ignored and leave
                        // the list and title unchanged.
                        if (code == 200) {
                            if (data == null) return;
                            // Replaces the previous contents, and the first shop becomes the
                            // default selection.
                            shopList.clear();
                            shopList.addAll((List<StoreBean>) data);
                            if (shopList.size() > 0) {
                                store = shopList.get(0);
                                shop_id = store.shop_id;
                                //如果门店只有一个则改变标题，有多个门店则弹窗显示列表，默认选中指定门店
                                if (shopList.size() == 1) {
                                    if(title_tv != null) {
                                        title_tv.setText(store.shop_name);
                                    }
                                }
                                if(shopPop != null) {
                                    shopPop.setShopData(shopList);
                                }
                                EventBus.getDefault().post(new MsgEvent("updateShopOnComment", shop_id));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object errorMsg) {
                        // Skips the toast when the activity is already closing.
                        if (!isFinishing()) {
                            ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                        }
                    }
                });
    }

    /**
     * 实例化门店列表弹窗
     */
    private void initShopBottomDialog() {
        // The list is shared with the popup through setShopData and is indexed by the position the
        // popup reports.
        shopList = new ArrayList<>();
        //实例化门店列表弹窗
        shopPop = new SelectShopPopupWindow(context);
        //设置弹窗关闭事件
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shopPop.setBackgroundAlpha(1.0f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_black_down,0);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int pos) {
                shopPop.dismiss();
                store = shopList.get(pos);
                shop_id = store.shop_id;
                // An id list such as "3,5" stands for several shops, so the generic title is shown
                // instead of one shop's name.
                if(!StringUtil.isEmpty(shop_id) && shop_id.contains(",")){
                    title_tv.setText("门店评价");
                }else{
                    title_tv.setText(store.shop_name);
                }
                //通知评价列表按所选门店更新
                EventBus.getDefault().post(new MsgEvent("updateShopOnComment", shop_id));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting to the TabLayout delays the reflection-based resize until its tab views have
        // been created and laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 30, 30);
            }
        });
    }

    @OnClick({R.id.left_iv,R.id.title_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.title_tv:
                // Each title tap toggles the popup; while it is open, the arrow points up and the
                // window behind is dimmed to 0.6 alpha.
                if(shopPop != null) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_blue_up,0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                }
                break;

        }
    }

    /**
     * Reaches TabLayout's private tab container by reflection; if the field is missing or
     * unreadable, it logs the error and leaves the tabs unchanged.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // The dip values are converted with system display metrics, so 30 dip at density 2.0
        // becomes 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives each tab an equal share of the row, and the side
            // margins then narrow each tab, which narrows the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Runs on the main thread, so tab text can be set directly; an event with message "good" and
     * data 12 sets the second tab to "好评(12)".
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if("good".equals(event.getMsg())){
            tabLayout.getTabAt(1).setText("好评("+event.getData()+")");
        }
        if("bad".equals(event.getMsg())){
            tabLayout.getTabAt(2).setText("差评("+event.getData()+")");
        }
        if("all".equals(event.getMsg())){
            tabLayout.getTabAt(0).setText("全部("+event.getData()+")");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity is destroyed so its window does not outlive the
        // activity.
        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
    }
}
