/*
 * Drives a merchant home screen. It uses the login record to choose a title and one of three menu
 * grids, loads the current shop's daily totals and latest notices, and sends grid taps to
 * management screens. initView builds the menu lists and then calls initHomeData, which either
 * loads data at once or, for managers, first fetches the shop list and adopts its first entry.
 * obtainData waits 200 ms and then calls getShopIndex and getMsgList, whose callbacks fill the
 * views and stop the refresh spinner. Picking a shop in the popup saves it under "storeInfo" and
 * posts an EventBus event, which onEvent reads back to update the title, menu and totals.
 */
package com.lanreren.fmstore.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.CashCouponManageActivity;
import com.lanreren.fmstore.activity.ChangeShiftActivity;
import com.lanreren.fmstore.activity.GoodsManageActivity;
import com.lanreren.fmstore.activity.MemberManageActivity;
import com.lanreren.fmstore.activity.OnlineAuthorizationRoomActivity;
import com.lanreren.fmstore.activity.PayBillManageActivity;
import com.lanreren.fmstore.activity.PrelicenRoomNumberActivity;
import com.lanreren.fmstore.activity.ReceivablesActivity;
import com.lanreren.fmstore.activity.RedPacketManageActivity;
import com.lanreren.fmstore.activity.StaffManageActivity;
import com.lanreren.fmstore.activity.StoreAlbumListActivity;
import com.lanreren.fmstore.activity.StoreCommentActivity;
import com.lanreren.fmstore.activity.StoreDevelopActivity;
import com.lanreren.fmstore.activity.StoreMsg_Activity;
import com.lanreren.fmstore.adapter.HomeMenuAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.Banners;
import com.lanreren.fmstore.bean.HomeMenuBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.MsgCount;
import com.lanreren.fmstore.bean.MsgNotify;
import com.lanreren.fmstore.bean.ShiftModelBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.StoreHomeBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.MsgModelFactory;
import com.lanreren.fmstore.net.ShiftModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.view.RoomGridView;
import com.lanreren.fmstore.widget.SelectShopPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be attached to StoreHomeActivity, because initHomeData casts the context to that class to
 * read isShowBack.
 */
public class StoreHomeFragment extends BaseFragment {
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Image carousel for "shop_banner" ads; onResume starts its autoplay and onPause stops it.
     */
    @BindView(R.id.free_shop_iv)
    Banner free_shop_iv;
    /**
     * Unread marker that getPushCount shows or hides from the combined payment and system counts.
     */
    @BindView(R.id.home_dot_iv)
    ImageView home_dot_iv;
    @BindView(R.id.msg1_tv)
    TextView msg1_tv;
    @BindView(R.id.msg2_tv)
    TextView msg2_tv;
    @BindView(R.id.time1_tv)
    TextView time1_tv;
    @BindView(R.id.time2_tv)
    TextView time2_tv;
    /**
     * Row holding the second notice; getMsgList hides it whenever fewer than two notices arrive.
     */
    @BindView(R.id.msg2_rl)
    RelativeLayout msg2_rl;
    @BindView(R.id.today_amount_tv)
    TextView today_amount_tv;//今日总收益
    @BindView(R.id.today_person_num_tv)
    TextView today_person_num_tv;//访问人数
    @BindView(R.id.today_order_num_tv)
    TextView today_order_num_tv;//今日订单数
    @BindView(R.id.menu_gv)
    RoomGridView menu_gv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;//下拉刷新容器
    /**
     * Shop picker created only in the manager branch of initHomeData, together with shopList, so a
     * non-null shopList in onClick implies this is set too.
     */
    private SelectShopPopupWindow shopPop;
    /**
     * Shared by every navigation branch; each branch builds a fresh Intent before starting it.
     */
    private Intent intent;
    private List<Banners> banners;
    /**
     * Currently selected shop: taken from the first entry of the shop list, from a popup tap, or
     * reread from preferences in onEvent; the grid click handler reads it for managers.
     */
    private StoreBean store;
    /**
     * Filled by obtainStoreList and indexed by the popup's item position when a shop is picked.
     */
    private List<StoreBean> shopList;
    /**
     * shop_id may hold several IDs joined by commas, which switches the screen to the combined
     * menu; it is "0" in back mode, and an empty value makes getShopIndex stop early. shop_name is
     * assigned only in onEvent.
     */
    private String shop_id, shop_name;//店铺ID、名称
    private HomeMenuAdapter menuAdapter;
    private StoreHomeBean storeHomeBean;//店铺首页数据对象
    /**
     * Seven entries for the combined multi-shop view. They pair index by index with allLogos, and
     * initMenuAdapter indexes the logo array by the name array's length, so both arrays must keep
     * the same length.
     */
    private String[] allNames = new String[]{"门店环境", "门店动态", "门店评价", "智能满减", "套餐管理", "红包管理", "代金劵管理"};
    private int[] allLogos = new int[]{R.mipmap.home_btn_environment, R.mipmap.home_btn_dynamic,
            R.mipmap.home_btn_evaluation, R.mipmap.home_btn_discount, R.mipmap.home_btn_setmeal,
            R.mipmap.home_btn_red, R.mipmap.home_btn_coupon};
    /**
     * Eleven entries for a single ordinary shop, paired index by index with menuLogos.
     */
    private String[] menuNames = new String[]{"收款", "员工管理", "门店环境", "门店动态", "门店评价", "智能满减",
            "套餐管理", "红包管理", "代金劵管理", "会员管理", "交接班"};
    private int[] menuLogos = new int[]{R.mipmap.home_btn_rec, R.mipmap.home_btn_staff, R.mipmap.home_btn_environment,
            R.mipmap.home_btn_dynamic, R.mipmap.home_btn_evaluation, R.mipmap.home_btn_discount,
            R.mipmap.home_btn_setmeal, R.mipmap.home_btn_red, R.mipmap.home_btn_coupon, R.mipmap.k_card_icon,
            R.drawable.ic_clock_icon};
    /**
     * Fourteen entries for a hotel shop, which adds the two pre-authorisation entries and room
     * management after the first one. Every label also serves as a case key in the grid click
     * handler.
     */
    private String[] hotelMenuNames = new String[]{"收款", "在线预授", "押金预授", "房间号管理", "员工管理",
            "门店环境", "门店动态", "门店评价", "智能满减", "套餐管理", "红包管理", "代金劵管理", "会员管理", "交接班"};
    private int[] hotelMenuLogos = new int[]{R.mipmap.home_btn_rec, R.mipmap.home_btn_online,
            R.mipmap.home_btn_deposit, R.mipmap.home_btn_room, R.mipmap.home_btn_staff,
            R.mipmap.home_btn_environment, R.mipmap.home_btn_dynamic, R.mipmap.home_btn_evaluation,
            R.mipmap.home_btn_discount, R.mipmap.home_btn_setmeal, R.mipmap.home_btn_red, R.mipmap.home_btn_coupon,
            R.mipmap.k_card_icon, R.drawable.ic_clock_icon};
    private List<HomeMenuBean> allList;
    private List<HomeMenuBean> menuList;
    private List<HomeMenuBean> hotelMenuList;
    /**
     * Read once from the host activity; while true, grid taps, title taps and the message row are
     * ignored.
     */
    private boolean isShowBack; //是否显示返回按钮：false不显示 true显示
    private LoginInfo loginInfo;//登录后的用户信息对象
    /**
     * Parsed from loginInfo.shop_id; the click handler parses it again on every tap.
     */
    private int shopIdI;
    /**
     * Reset to null on each tap; it stays null when no role branch matches, and then the tap does
     * nothing.
     */
    private HomeMenuBean menuBean;//菜单对象：点击了哪一个
    /**
     * Image URLs collected from the banner response and handed to the carousel.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView(){
        return R.layout.fragment_store_home;
    }

    @Override
    public void initView(){
        //设置下拉进度的主题颜色
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // A pull reruns the same load as the first one, fetching totals and notices for
                // whatever shop_id currently holds.
                obtainData();
            }
        });
        initMenuAdapter();//初始化菜单
        initHomeData();
        initbanner();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(free_shop_iv != null){
            free_shop_iv.startAutoPlay();
        }
        getPushCount();
    }

    @Override
    public void onPause(){
        super.onPause();
        if(free_shop_iv != null){
            free_shop_iv.stopAutoPlay();
        }
    }

    /**
     * Sets how carousel pages are drawn, then requests "shop_banner" ads; the carousel starts only
     * once URLs arrive, and a failed request leaves it unstarted.
     */
    private void initbanner(){
        free_shop_iv.setImageLoader(new ImageLoader(){
            @Override
            public void displayImage(Context context, Object path, ImageView imageView){
                // path is one of the strings put into list, i.e. a Banners image URL.
                GlideUtil.loadImageView(context, path.toString(), imageView);
            }

            @Override
            public ImageView createImageView(Context context){
                // Each page is a rounded image view whose 8 dp corner radius is converted to
                // pixels for the screen density.
                RoundedImageView riv = new RoundedImageView(context);
                riv.setCornerRadius(DensityUtil.dip2px(context, 8));
                return riv;
            }
        });
        //设置banner动画效果
        free_shop_iv.setBannerAnimation(Transformer.Stack);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "shop_banner");
        StoreModelFactory.getInstance(context).getAdvs(params, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                banners = (List<Banners>) object;
                // Appends each banner image URL in response order; the carousel shows them in that
                // order.
                for(int i = 0;i < banners.size();i++){
                    list.add(banners.get(i).getImg());
                }
                free_shop_iv.setImages(list).start();
            }

            @Override
            public void onFailure(Object object){
            }
        });

    }

    /**
     * Chooses title, menu and data source from the login state: back mode, staff, manager, or a
     * login without a positive shop ID. When loginInfo is null nothing is set and no data loads.
     */
    private void initHomeData(){
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        isShowBack = ((StoreHomeActivity) this.context).isShowBack;
        if(isShowBack){
            title_tv.setText("米店掌柜");
            title_tv.setEnabled(false);
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if(menuAdapter != null){
                menuAdapter.setMenuList(hotelMenuList);
            }
            // "0" is not empty, so getShopIndex still sends a request for shop "0".
            shop_id = "0";
            //获取首页数据
            obtainData();
        } else {
            loginInfo = UserUtil.getLoginInfo(context);
            if(loginInfo != null){
                // loginInfo.shop_id must parse as an integer; a non-numeric value throws
                // NumberFormatException here.
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                if(shopIdI > 0){
                    // Only weights 1, 2 and 3 are handled; any other weight leaves the title
                    // unchanged and loads nothing.
                    if(loginInfo.weight == 1){
                        //员工
                        title_tv.setText("米店小二");
                        title_tv.setEnabled(false);
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // The key joins "role" with the mobile number, so each account on the
                        // device keeps its own stored role.
                        SPUtil.put(context, "role" + loginInfo.mobile, 4);//身份：4员工
                        if(loginInfo.is_hotel == 1){
                            if(menuAdapter != null){
                                menuAdapter.setMenuList(hotelMenuList);
                            }
                        } else {
                            if(menuAdapter != null){
                                menuAdapter.setMenuList(menuList);
                            }
                        }
                        shop_id = loginInfo.shop_id;
                        //获取首页数据
                        obtainData();
                    } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                        // The title becomes a tappable dropdown for managers. shop_id is not set
                        // in this branch; obtainStoreList sets it from the first shop and then
                        // loads the data.
                        title_tv.setText("米店掌柜");
                        title_tv.setEnabled(true);
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
                        SPUtil.put(context, "role" + loginInfo.mobile, 3);//身份：3管理员
                        //选择店铺对话框初始化
                        initShopBottomDialog();
                        //获取店铺列表
                        obtainStoreList();
                    }
                } else {
                    // A login with a shop ID of zero or less still sees the hotel grid, but the
                    // click handler requires shopIdI > 0, so its taps open nothing.
                    title_tv.setText("米店掌柜");
                    title_tv.setEnabled(false);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if(menuAdapter != null){
                        menuAdapter.setMenuList(hotelMenuList);
                    }
                    shop_id = loginInfo.shop_id;
                    //获取首页数据
                    obtainData();
                }
            }
        }
    }

    /**
     * Builds the three menu lists from the parallel arrays and attaches the adapter and click
     * listener. No list is given to the adapter here; initHomeData, obtainStoreList or onEvent
     * chooses one later.
     */
    private void initMenuAdapter(){
        allList = new ArrayList<>();
        menuList = new ArrayList<>();
        hotelMenuList = new ArrayList<>();
        for(int i = 0;i < allNames.length;i++){
            HomeMenuBean menuBean = new HomeMenuBean();
            menuBean.setMenuName(allNames[i]);
            menuBean.setMenuLogo(allLogos[i]);
            allList.add(menuBean);
        }
        for(int i = 0;i < menuNames.length;i++){
            HomeMenuBean menuBean = new HomeMenuBean();
            menuBean.setMenuName(menuNames[i]);
            menuBean.setMenuLogo(menuLogos[i]);
            menuList.add(menuBean);
        }
        for(int i = 0;i < hotelMenuNames.length;i++){
            HomeMenuBean menuBean = new HomeMenuBean();
            menuBean.setMenuName(hotelMenuNames[i]);
            menuBean.setMenuLogo(hotelMenuLogos[i]);
            hotelMenuList.add(menuBean);
        }
        menuAdapter = new HomeMenuAdapter(context);
        menu_gv.setAdapter(menuAdapter);
        menu_gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Back mode is read-only, so taps are ignored.
                if(isShowBack){
                    return;
                }
                if(loginInfo == null){
                    return;
                }
                // Clearing the previous tap's choice ensures a tap that matches no branch opens
                // nothing.
                menuBean = null;
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                if(shopIdI > 0){
                    if(loginInfo.weight == 1){
                        if(loginInfo.is_hotel == 1){
                            // position indexes the same list the adapter shows for this role. For
                            // example, hotel staff tapping position 3 get 房间号管理 from
                            // hotelMenuList, while ordinary staff at position 3 get 门店动态 from
                            // menuList.
                            menuBean = hotelMenuList.get(position);
                        } else {
                            menuBean = menuList.get(position);
                        }
                    } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                        // Managers map taps through the selected store. If shop_id is "12,15",
                        // position 0 resolves to 门店环境 in allList. A null store or an empty shop_id
                        // leaves menuBean null.
                        if(store != null){
                            if(!StringUtil.isEmpty(store.shop_id)){
                                if(store.shop_id.contains(",")){
                                    menuBean = allList.get(position);
                                } else {
                                    if(store.is_hotel == 1){
                                        menuBean = hotelMenuList.get(position);
                                    } else {
                                        menuBean = menuList.get(position);
                                    }
                                }
                            }
                        }
                    }
                }
                if(menuBean != null){
                    // Dispatch is by label text, so renaming an entry in the name arrays without
                    // changing its case here makes that tile do nothing.
                    switch(menuBean.getMenuName()){
                        case "收款":
                            // Collecting payment and both pre-authorisation entries all pass
                            // through checkGoToReceive before navigating.
                            checkGoToReceive(new Action() {
                                @Override
                                public void action() {
                                    startActivity(new Intent(context, ReceivablesActivity.class));
                                }
                            });
                            break;
                        case "交接班":
                            // The shift screen opens only after the server confirms the shift
                            // feature is switched on.
                            checkGoToShift();
                            break;
                        case "在线预授":
                            checkGoToReceive(new Action() {
                                @Override
                                public void action() {
                                    intent = new Intent(context, OnlineAuthorizationRoomActivity.class);
                                    // One activity serves both pre-authorisation modes; the title
                                    // and the preType value ("online" or "deposit") tell it which
                                    // mode to use.
                                    intent.putExtra("title", "在线预授");
                                    intent.putExtra("preType", "online");
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "押金预授":
                            checkGoToReceive(new Action() {
                                @Override
                                public void action() {
                                    intent = new Intent(context, OnlineAuthorizationRoomActivity.class);
                                    intent.putExtra("title", "押金预授");
                                    intent.putExtra("preType", "deposit");
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "房间号管理":
                            startActivity(new Intent(context, PrelicenRoomNumberActivity.class));
                            break;
                        case "员工管理":
                            // Staff (weight 1) get a permission hint, and managers open the screen
                            // with the current shop's ID and name. shop_name is assigned only in
                            // onEvent, so it stays unset until a shop has been picked.
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, StaffManageActivity.class);
                                    intent.putExtra("shopId", shop_id);
                                    intent.putExtra("shopName", shop_name);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "会员管理":
                            // Member management opens for any role that reaches this switch, with
                            // no weight check.
                            intent = new Intent(context, MemberManageActivity.class);
                            startActivity(intent);
                            break;
                        // The store-environment, store-news, review, discount, package, red-packet
                        // and coupon entries all share this gate: staff see the hint and weights 2
                        // and 3 open the screen.
                        case "门店环境":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, StoreAlbumListActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "门店动态":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, StoreDevelopActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "门店评价":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, StoreCommentActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "智能满减":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, PayBillManageActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "套餐管理":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, GoodsManageActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "红包管理":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, RedPacketManageActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case "代金劵管理":
                            if(shopIdI > 0){
                                if(loginInfo.weight == 1){
                                    showPermitHint("请先成为商家");
                                } else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                                    intent = new Intent(context, CashCouponManageActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * 去收款前检查回调
     */
    public interface Action{
        void action();
    }

    /**
     * 去收款前检查：当前直接执行回调
     */
    private void checkGoToReceive(final StoreHomeFragment.Action action){
        action.action();//点击收款直接访问
    }

    /**
     * 获取用户交接班打卡状态：已打卡则执行回调，否则提示前往交接班打卡
     */
    private void getUserAttendStatus(Action action){
        HashMap<String,Object> map = new HashMap<>();
        ShiftModelFactory.getInstance(context).getUserAttendStatus(map, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                // Every response dismisses the loading indicator first, whatever its outcome.
                hideLoading();
                if(code==200){
                    if(object!=null){
                        if("1".equals(object)){
                            action.action();
                        }else {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setMessage("请前往交接班打卡");
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    startActivity(new Intent(context,ChangeShiftActivity.class));
                                }
                            });
                            dialog.setNegativeButton("取消",null );
                            dialog.show();
                        }
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object){
                hideLoading();
                ToastUtil.getInstanc(context).showToast(object.toString());
            }
        });
    }

    /**
     * Queries the shop ID held by UserUtil rather than this fragment's shop_id field. Status 1
     * opens the shift screen; any other status shows a hint to enable the feature. A null result
     * or a null res only hides the loading indicator.
     */
    private void checkGoToShift(){
        // Paired with hideLoading in both callbacks, so the indicator clears on success and on
        // failure.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", UserUtil.getShopID(context));
        ShiftModelFactory.getInstance(context).getSuccModel(params, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                hideLoading();
                if(code==200){
                    if(object!=null){
                        ShiftModelBean shiftModelBean= (ShiftModelBean) object;
                        if(shiftModelBean.res!=null){
                            if(shiftModelBean.res.status==1){
                               //跳转到交接班
                                startActivity(new Intent(context,ChangeShiftActivity.class));
                            }else {
                                ToastUtil.getInstanc(context).showToast("请商家前往我的-设置开启交接班功能");
                            }
                        }
                    }

                }else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }

            }

            @Override
            public void onFailure(Object object){
                hideLoading();
                ToastUtil.getInstanc(context).showToast(object.toString());
            }
        });
    }




    /**
     * 获取店铺列表
     */
    private void obtainStoreList(){
        HashMap<String, Object> paramMap = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(paramMap, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                if(code == 200){
                    if(object != null){
                        // Clearing before adding makes a repeated call replace the list instead of
                        // extending it.
                        shopList.clear();
                        shopList.addAll((List<StoreBean>) object);
                        if(shopList.size() > 0){
                            store = shopList.get(0);
                            shop_id = store.shop_id;
                            // The title shows the shop's name only when exactly one shop comes
                            // back; with several, it keeps the generic title.
                            if(shopList.size() == 1){
                                if(title_tv != null){
                                    title_tv.setText(store.shop_name);
                                }
                            }
                            if(!StringUtil.isEmpty(shop_id)){
                                // A comma-joined ID means a combined view of several shops, which
                                // uses the seven-entry allList.
                                if(shop_id.contains(",")){
                                    if(menuAdapter != null){
                                        menuAdapter.setMenuList(allList);
                                    }
                                } else {
                                    if(store.is_hotel == 1){
                                        if(menuAdapter != null){
                                            menuAdapter.setMenuList(hotelMenuList);
                                        }
                                    } else {
                                        if(menuAdapter != null){
                                            menuAdapter.setMenuList(menuList);
                                        }
                                    }
                                }
                            }
                            //重新设置数据
                            if(shopPop != null){
                                shopPop.setShopData(shopList);
                            }
                            // Saved under "storeInfo", the same key that onEvent reads back after
                            // a shop switch.
                            SPUtil.putObject(context, "storeInfo", store);
                            //获取首页数据
                            obtainData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object object){
            }
        });
    }

    /**
     * 获取推送消息未读数量
     */
    private void getPushCount(){
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        MsgModelFactory.getInstance(context).getPushCount(params, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                if (code == 200) {
                    if(object != null){
                        MsgCount count = (MsgCount) object;
                        if ((count.paymentCount + count.systemCount) > 0) {
                            if(home_dot_iv != null){
                                home_dot_iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(home_dot_iv != null){
                                home_dot_iv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object object){
            }
        });
    }

    /**
     * Turns the spinner on unless a pull gesture has already started it. Both requests then run
     * 200 ms later on the looper of the calling thread, using whatever shop_id holds at that
     * moment.
     */
    private void obtainData(){
        if(srl != null && !srl.isRefreshing()){
            srl.setRefreshing(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取首页数据
                getShopIndex();
                //获取消息
                getMsgList();
            }
        },200);//延迟200毫秒后请求

    }

    /**
     * 获取首页数据
     */
    private void getShopIndex(){
        // An empty shop_id ends the refresh without a request, for example a staff or manager
        // login whose shop list has not arrived yet.
        if(StringUtil.isEmpty(shop_id)){
            if(srl != null && srl.isRefreshing()){
                srl.setRefreshing(false);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        StoreModelFactory.getInstance(context).getShopIndex(params, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                // The spinner is stopped before the code is checked, so every response ends the
                // refresh.
                if(srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if(code == 200){
                    if(object != null){
                        storeHomeBean = (StoreHomeBean) object;
                        //填充店铺数据
                        fillShopData(storeHomeBean);
                    }
                } else {
                    // A non-200 response toasts the returned object's text and leaves the previous
                    // totals on screen.
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object){
                if(srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(object.toString());
            }
        });
    }

    /**
     * 填充店铺数据
     */
    private void fillShopData(StoreHomeBean shopIndexBean){
        if(shopIndexBean != null){
            Typeface font = ResourcesCompat.getFont(context, R.font.alternate);
            if(shopIndexBean.amount != null){
                today_amount_tv.setTypeface(font);//字体
                String today = shopIndexBean.amount.today;
                today_amount_tv.setText(today);
            }
            if(shopIndexBean.person != null){
                today_person_num_tv.setTypeface(font);//字体
                today_person_num_tv.setText(shopIndexBean.person.today);
            }
            if(shopIndexBean.order != null){
                today_order_num_tv.setTypeface(font);
                today_order_num_tv.setText(shopIndexBean.order.today);
            }
        }
    }

    /**
     * 初始化选择店铺的弹窗
     */
    private void initShopBottomDialog(){
        shopList = new ArrayList<>();
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss(){
                // Undoes the 0.6 dimming and the up arrow that onClick applies when the popup
                // opens.
                shopPop.setBackgroundAlpha(1f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener(){
            @Override
            public void onItemListener(int position){
                shopPop.dismiss();
                //获取到当前选择的店铺
                store = shopList.get(position);
                if(store != null){
                    if(!StringUtil.isEmpty(store.shop_id)){
                        //保存当前选择的店铺
                        SPUtil.putObject(context, "storeInfo", store);
                        //通知更新数据
                        EventBus.getDefault().post(new MsgEvent("updateShopInfo", store.shop_id, store.shop_name));
                    }
                }
            }
        });
    }

    /**
     * Shows at most the first two notices in the order returned. A non-200 response or a failure
     * leaves the notice area unchanged.
     */
    private void getMsgList(){
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        MsgModelFactory.getInstance(context).getMsgList(params, new OnReqResultListener(){
            @Override
            public void onSuccess(int code, Object object){
                if(code == 200){
                    List<MsgNotify> msgList = (List<MsgNotify>) object;
                    if(msgList != null && msgList.size() > 0){
                        // With two or more notices, both rows are filled and any further notices
                        // are not shown.
                        if(msgList.size() >= 2){
                            if(msg2_rl != null){
                                msg2_rl.setVisibility(View.VISIBLE);
                            }
                            MsgNotify msg = msgList.get(0);
                            long createTime = msg.create_time;
                            msg1_tv.setText("• " + msg.content);
                            // create_time is in seconds, so it is multiplied by 1000 to get
                            // milliseconds; for example, 90 becomes 90000.
                            time1_tv.setText(DateUtil.getNewChatTime(createTime * 1000));
                            MsgNotify msg2 = msgList.get(1);
                            long createTime2 = msg2.create_time;
                            msg2_tv.setText("• " + msg2.content);
                            time2_tv.setText(DateUtil.getNewChatTime(createTime2 * 1000));
                        } else {
                            if(msg2_rl != null){
                                msg2_rl.setVisibility(View.GONE);
                            }
                            MsgNotify msg = msgList.get(0);
                            long createTime = msg.create_time;
                            msg1_tv.setText("• " + msg.content);
                            time1_tv.setText(DateUtil.getNewChatTime(createTime * 1000));
                        }
                    } else {
                        if(msg2_rl != null){
                            msg2_rl.setVisibility(View.GONE);
                        }
                        // With no notices, a placeholder line replaces the first row and its time
                        // is cleared.
                        msg1_tv.setText("• 暂无通知消息");
                        time1_tv.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Object object){
            }
        });
    }

    /**
     * The title tap toggles the shop picker, the message row opens the message list, and the
     * member row does nothing.
     */
    @OnClick({R.id.title_tv, R.id.msg_rl, R.id.member_rl})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.title_tv://切换店家
                if(isShowBack){
                    return;
                }
                if(shopList != null && shopList.size() > 0){
                    // A second tap on the title closes the popup if it is already open.
                    if(shopPop.isShowing()){
                        shopPop.dismiss();
                    } else {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_blue_up, 0);
                        //将底部的popwindow显示出来
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                } else {
                    // Also reached for staff and single-branch logins, where shopList was never
                    // created.
                    ToastUtil.getInstanc(context).showToast("暂无商家列表");
                }
                break;
            case R.id.msg_rl://消息
                if(isShowBack){
                    return;
                }
                intent = new Intent(context, StoreMsg_Activity.class);
                // Type 1 matches the type used by getPushCount and getMsgList.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.member_rl://会员：不处理
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent){
        if("updateShopInfo".equals(msgEvent.getMsg())){
            // Nothing changes unless a shop has been saved under "storeInfo".
            if (SPUtil.contains(context,"storeInfo")){
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (store != null) {
                    shop_id = store.shop_id;
                    if(StringUtil.isEmpty(shop_id)){
                        return;
                    }
                    // A comma-joined ID clears shop_name and shows the generic title; a single
                    // shop shows its own name.
                    if(shop_id.contains(",")){
                        shop_name ="";
                        title_tv.setText("米店掌柜");
                    }else {
                        shop_name = store.shop_name;
                        title_tv.setText(shop_name);
                    }
                    if(shop_id.contains(",")){
                        if(menuAdapter != null){
                            menuAdapter.setMenuList(allList);
                        }
                    }else {
                        if (store.is_hotel == 1){
                            if(menuAdapter != null){
                                menuAdapter.setMenuList(hotelMenuList);
                            }
                        } else {
                            if(menuAdapter != null){
                                menuAdapter.setMenuList(menuList);
                            }
                        }
                    }
                    // Reloads only the totals, not the notices, and does not touch the refresh
                    // spinner.
                    getShopIndex();
                }
            }
        }else {
            String data = msgEvent.getData();
            if("updateUserAmount".equals(data) || "updateShopAmount".equals(data)){
                //刷新金额信息
                getShopIndex();
            }else if("updateShopMsg".equals(data)){
                //刷新推送消息未读数量和消息列表
                getPushCount();
                // Refreshes the notice rows in the same way as a full load, but without the 200 ms
                // delay.
                getMsgList();
            }
        }
    }

    @Override
    public void onDestroy(){
        if(shopPop != null){
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
