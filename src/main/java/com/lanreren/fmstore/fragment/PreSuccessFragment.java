/*
 * Shows a paged list of hotel orders requested with status "success" for the current shop, with
 * the order count and total amount above it, and a bottom popup that filters the list by room.
 * initView works out shop_id, builds the popup, loads the floor/room tree through getPreRoomNo,
 * sets up the list adapter and then loads page 0 through obtainData and hotelOrderList. The
 * popup's floor and room grids share the same RoomBean objects, so toggling is_select in the room
 * grid is what the confirm button later collects into the comma-joined room_ids filter. A shop_id
 * containing a comma means several shops: the popup then opens on a shop tab, and rooms load only
 * after a shop is picked. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, and reloads everything when an "updateShopInfo" event arrives.
 */
package com.lanreren.fmstore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.StorePreLicenseDetailActivity;
import com.lanreren.fmstore.adapter.FilterShopAdapter;
import com.lanreren.fmstore.adapter.HotelOrderSuccAdapter;
import com.lanreren.fmstore.adapter.PopFloorAdapter;
import com.lanreren.fmstore.adapter.PopRoomAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.FloorBean;
import com.lanreren.fmstore.bean.HotelOrder;
import com.lanreren.fmstore.bean.HotelOrderBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.RoomBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceDecoration;
import com.lanreren.fmstore.decoration.SpaceRoomDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.RoomModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BindView fields come from the fragment layout, while the popup's views are looked up by hand
 * in initRoomPopup from the separate pop_room layout.
 */
public class PreSuccessFragment extends BaseFragment {

    /**
     * Network callbacks null-check these bound views before use, because a reply can arrive after
     * the view is gone.
     */
    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.room_iv)
    ImageView room_iv;
    @BindView(R.id.pre_succ_rv)
    RecyclerView pre_succ_rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    /**
     * Created once in initRoomPopup, toggled by the ll_room click, and dismissed and nulled in
     * onDestroy.
     */
    private PopupWindow roomPop;
    private LoginInfo loginInfo;
    /**
     * Either a single shop id or a comma-separated list, and the comma decides which popup tabs
     * are offered. It stays null when there is no usable login info or the weight is not 1, 2 or
     * 3.
     */
    private String shop_id;
    private Intent intent;
    private HotelOrderBean hotelOrderBean;
    /**
     * Mirrors the adapter's rows so that item clicks can look up an order by position. Rows are
     * appended after each non-empty page and the list is cleared when a non-empty first page
     * arrives.
     */
    private List<HotelOrder> orderList;
    private HotelOrderSuccAdapter orderSuccAdapter;
    /**
     * Zero-based page index. Load-more increments it before the request, refresh and filter
     * changes reset it to 0, and a failed later page rolls it back.
     */
    private int page;
    private String status;

    private FilterShopAdapter shopAdapter;
    private TextView shop_tv, room_type_tv, room_no_tv;
    private View v_shop, v_room_type, v_room_no;
    private LinearLayout shop_ll, room_type_ll, room_no_ll;
    private RelativeLayout shop_content_rl, room_type_content_rl;
    private LinearLayout room_no_content_ll;
    private RecyclerView shop_rv, floor_rv, room_rv;
    private PopFloorAdapter floorAdapter;
    private PopRoomAdapter roomAdapter;
    private List<StoreBean> shopList;
    private List<FloorBean> floorList;
    /**
     * Rooms shown in the room-number grid: all rooms after a load or reset, or one floor's rooms
     * after a floor is picked.
     */
    private List<RoomBean> roomList = new ArrayList<>();
    /**
     * Every room across all floors, used by reset to refill roomList. Both lists hold the same
     * RoomBean objects as floorList, so is_select changes are seen everywhere.
     */
    private List<RoomBean> totalRooms = new ArrayList<>();
    private StoreBean store;

    /**
     * room_ids is the comma-joined id list sent as room_id, and an empty value means no room
     * filter. rooms holds the matching room numbers and is only logged.
     */
    private String room_ids, rooms;

    public static PreSuccessFragment newInstance() {
        return new PreSuccessFragment();
    }

    /**
     * Registration here is paired with the unregister call in onDestroy, which lets onEvent
     * receive MsgEvent posts while the fragment exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        empty_iv.setImageResource(R.drawable.empty_content);
        empty_tv.setText("暂无内容~");

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A swipe reloads the room tree and then the first page of orders.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPreRoomNo(shop_id);
                obtainData();
            }
        });

        // Set before any request, because hotelOrderList sends this value every time.
        status = "success";
        loginInfo = UserUtil.getLoginInfo(context);
        // Weight 1 uses the login's own shop_id, and weights 2 and 3 use the store saved under
        // "storeInfo". The login's shop_id must also parse as a positive integer, or shop_id is
        // left unset.
        if (loginInfo != null && Integer.valueOf(loginInfo.shop_id) > 0) {
            if (loginInfo.weight == 1) {
                shop_id = loginInfo.shop_id;
            } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                if (SPUtil.contains(context, "storeInfo")) {
                    store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                    if (store != null && store.shop_id != null) {
                        shop_id = store.shop_id;
                    }
                }
            }
        }
        // The popup must exist before getPreRoomNo, whose reply fills the popup adapters, and
        // initAdapter must run before obtainData, because hotelOrderList writes into
        // orderSuccAdapter.
        initRoomPopup();
        getPreRoomNo(shop_id);
        initAdapter();
        obtainData();
    }

    /**
     * Shows the refresh spinner, then after 200 ms hides it and requests page 0. The spinner
     * therefore reflects the delay, not the network reply. On a swipe it is already spinning, so
     * the first check skips setRefreshing(true).
     */
    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the delayed runnable can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                page = 0;
                hotelOrderList();
            }
        }, 200);
    }

    private void initAdapter() {
        orderList = new ArrayList<>();
        orderSuccAdapter = new HotelOrderSuccAdapter(context);
        pre_succ_rv.setLayoutManager(new LinearLayoutManager(context));
        pre_succ_rv.setAdapter(orderSuccAdapter);

        // The adapter calls this when the list is scrolled to its end. Incrementing first means
        // the request asks for the next page, and onLoadMoreFailed undoes the increment if it
        // fails.
        orderSuccAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                hotelOrderList();
            }
        }, pre_succ_rv);
        orderSuccAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on orderList having the same order and length as the adapter's data.
                HotelOrder hotelOrder = orderList.get(position);
                if (hotelOrder != null) {
                    // Opens the order detail with the order id and that order's own shop id, and
                    // passes isHideTime as true.
                    intent = new Intent(context, StorePreLicenseDetailActivity.class);
                    intent.putExtra("order_id", hotelOrder.id);
                    intent.putExtra("shop_id", hotelOrder.shop_id);
                    intent.putExtra("isHideTime", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the request from page, status, shop_id and the optional room filter, and merges the
     * reply into the adapter.
     */
    private void hotelOrderList() {
        Map<String, Object> params = new HashMap<>();
        // The page is copied so that the callbacks handle the page that was actually requested,
        // even if page changes while the request is in flight.
        final int reqPage = page;
        params.put("page", reqPage);
        params.put("status", status);
        params.put("shop_id", shop_id);
        // The room filter is only sent when rooms were chosen, so an empty room_ids requests all
        // rooms.
        if (!StringUtil.isEmpty(room_ids)) {
            params.put("room_id", room_ids);
        }

        StoreOrderModelFactory.getInstance(context).hotelOrderList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // The header totals are refreshed on every 200 reply, even when the page itself is
                // empty.
                if (code == 200) {
                    hotelOrderBean = (HotelOrderBean) o;
                    if (hotelOrderBean != null) {
                        setHotelOrderData();
                        List<HotelOrder> jsonList = hotelOrderBean.order_list;
                        if (jsonList != null) {
                            if (jsonList.size() > 0) {
                                // Page 0 replaces the list and later pages append to it.
                                if (reqPage == 0) {
                                    orderList.clear();
                                    orderSuccAdapter.setNewData(jsonList);
                                } else {
                                    orderSuccAdapter.addData(jsonList);
                                }
                                // Fewer than 10 rows is taken as the last page. For example, 7
                                // rows ends loading, while exactly 10 rows allows another request,
                                // and if that one returns 0 rows the branch below ends loading.
                                if (jsonList.size() < 10) {
                                    orderSuccAdapter.loadMoreEnd(false);
                                } else {
                                    orderSuccAdapter.loadMoreComplete();
                                }
                                orderList.addAll(jsonList);
                            } else {
                                if (reqPage != 0) {
                                    orderSuccAdapter.loadMoreEnd(false);
                                } else {
                                    // An empty first page clears the list so that the empty view
                                    // below appears.
                                    orderSuccAdapter.setNewData(null);
                                }
                            }
                            // The empty placeholder follows the adapter's row count, not
                            // orderList.
                            if (orderSuccAdapter.getData().size() == 0) {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // A non-200 code is handled like a transport failure: the page is rolled back
                    // and the reply object's text is shown.
                    onLoadMoreFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                onLoadMoreFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * Failures on page 0 change nothing, because there is no load-more state to undo. For a later
     * page, page is decremented only if it still equals the failed page. For example, if page 3
     * fails, page becomes 2, and the next load-more asks for page 3 again.
     */
    private void onLoadMoreFailed(int reqPage) {
        if (reqPage == 0) {
            return;
        }
        if (page == reqPage) {
            page--;
        }
        orderSuccAdapter.loadMoreFail();
    }

    /**
     * Writes order_count and total_amount, with a ¥ prefix, in the alternate font.
     */
    private void setHotelOrderData() {
        if (hotelOrderBean != null) {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);
            if (record_tv != null) {
                record_tv.setTypeface(typeface);
                record_tv.setText("" + hotelOrderBean.order_count);
            }
            if (order_amount_tv != null) {
                order_amount_tv.setTypeface(typeface);
                String total = "¥" + hotelOrderBean.total_amount;
                order_amount_tv.setText(total);
            }
        }
    }

    /**
     * Builds the filter popup once. Each of the three tabs (shop, room type, room number) has a
     * label, an indicator view v_* and a content panel. Every tab switch hides the other
     * indicators and panels and gives the active label color_484848 and the rest color_7B7B7B.
     */
    private void initRoomPopup() {
        //设置contentView
        View contentView = View.inflate(context, R.layout.pop_room, null);
        //创建PopupWindow
        roomPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应点击事件
        roomPop.setTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        roomPop.setOutsideTouchable(true);
        // 设置PopupWindow是否可以聚焦，允许焦点监听
        roomPop.setFocusable(true);
        // 设置背景
        roomPop.setBackgroundDrawable(new BitmapDrawable());
        //设置动画效果
        roomPop.setAnimationStyle(R.style.DialogAnimation);
        //监听窗口关闭事件
        roomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undoes what the ll_room click did when showing the popup. This runs on every
            // dismissal, including the confirm button.
            @Override
            public void onDismiss() {
                //Popup Window 关闭后，窗口透明度显示1.0f
                setBackgroundAlpha(1.0f);
                if (room_iv != null) {
                    room_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });

        shop_tv = contentView.findViewById(R.id.shop_tv);
        room_type_tv = contentView.findViewById(R.id.room_type_tv);
        room_no_tv = contentView.findViewById(R.id.room_no_tv);

        // Starting indicator state only. The ll_room click, reset and getPreRoomNo set the real
        // tab state later.
        v_shop = contentView.findViewById(R.id.v_shop);
        v_shop.setVisibility(View.VISIBLE);
        v_room_type = contentView.findViewById(R.id.v_room_type);
        v_room_type.setVisibility(View.VISIBLE);
        v_room_no = contentView.findViewById(R.id.v_room_no);
        v_room_no.setVisibility(View.GONE);

        shop_ll = contentView.findViewById(R.id.shop_ll);
        room_type_ll = contentView.findViewById(R.id.room_type_ll);
        room_no_ll = contentView.findViewById(R.id.room_no_ll);
        shop_content_rl = contentView.findViewById(R.id.shop_content_rl);
        room_no_content_ll = contentView.findViewById(R.id.room_no_content_ll);
        room_type_content_rl = contentView.findViewById(R.id.room_type_content_rl);

        shop_rv = contentView.findViewById(R.id.shop_rv);
        shop_rv.setLayoutManager(new FlowLayoutManager());
        shop_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 20)));
        shopAdapter = new FilterShopAdapter();
        shop_rv.setAdapter(shopAdapter);
        // Marks the picked shop and loads that shop's room tree. Only the popup's room data
        // follows this choice, because shop_id, which order requests use, is not changed here.
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (shopList != null && shopList.size() > 0) {
                    shopAdapter.setSelctPosition(position);
                    getPreRoomNo(shopList.get(position).shop_id);
                }
            }
        });

        floor_rv = contentView.findViewById(R.id.floor_rv);
        floor_rv.setLayoutManager(new FlowLayoutManager());
        floor_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 20)));
        floorAdapter = new PopFloorAdapter();
        floor_rv.setAdapter(floorAdapter);
        // Picking a floor narrows the room grid to that floor's rooms and moves to the room-number
        // tab. Because these are the same RoomBean objects, rooms already selected stay selected.
        floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (floorList != null && floorList.size() > 0) {
                    floorAdapter.setSelctPosition(position);
                    FloorBean floorBean = floorList.get(position);
                    if (floorBean != null) {
                        roomList.clear();
                        roomList.addAll(floorBean.room_no_list);
                        if (roomAdapter != null) {
                            roomAdapter.setNewData(roomList);
                        }
                    }
                    if (v_shop.getVisibility() != View.GONE) {
                        v_shop.setVisibility(View.GONE);
                    }
                    if (v_room_type.getVisibility() != View.GONE) {
                        v_room_type.setVisibility(View.GONE);
                    }
                    if (v_room_no.getVisibility() != View.VISIBLE) {
                        v_room_no.setVisibility(View.VISIBLE);
                    }
                    if (room_no_ll.getVisibility() != View.VISIBLE) {
                        room_no_ll.setVisibility(View.VISIBLE);
                    }
                    shop_content_rl.setVisibility(View.GONE);
                    room_type_content_rl.setVisibility(View.GONE);
                    room_no_content_ll.setVisibility(View.VISIBLE);
                    shop_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                    room_type_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                    room_no_tv.setTextColor(getResources().getColor(R.color.color_484848));
                }
            }
        });

        room_rv = contentView.findViewById(R.id.room_rv);
        room_rv.setLayoutManager(new GridLayoutManager(context, 5));
        room_rv.addItemDecoration(new SpaceDecoration(5, DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 20), false));
        roomAdapter = new PopRoomAdapter();
        room_rv.setAdapter(roomAdapter);
        // Toggles the selection flag on the shared RoomBean, which the confirm button later reads
        // back through floorList.
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (roomList != null && roomList.size() > 0) {
                    if (roomList.get(position).is_select) {
                        roomList.get(position).is_select = false;
                    } else {
                        roomList.get(position).is_select = true;
                    }
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });

        // Shop tab: shows only the shop indicator and panel.
        contentView.findViewById(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v_room_type.getVisibility() != View.GONE) {
                    v_room_type.setVisibility(View.GONE);
                }
                if (v_room_no.getVisibility() != View.GONE) {
                    v_room_no.setVisibility(View.GONE);
                }
                if (v_shop.getVisibility() != View.VISIBLE) {
                    v_shop.setVisibility(View.VISIBLE);
                }
                room_no_content_ll.setVisibility(View.GONE);
                room_type_content_rl.setVisibility(View.GONE);
                shop_content_rl.setVisibility(View.VISIBLE);
                room_no_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                room_type_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                shop_tv.setTextColor(getResources().getColor(R.color.color_484848));
            }
        });

        // Room-type (floor) tab: shows only that indicator and panel.
        contentView.findViewById(R.id.room_type_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v_shop.getVisibility() != View.GONE) {
                    v_shop.setVisibility(View.GONE);
                }
                if (v_room_no.getVisibility() != View.GONE) {
                    v_room_no.setVisibility(View.GONE);
                }
                if (v_room_type.getVisibility() != View.VISIBLE) {
                    v_room_type.setVisibility(View.VISIBLE);
                }
                shop_content_rl.setVisibility(View.GONE);
                room_no_content_ll.setVisibility(View.GONE);
                room_type_content_rl.setVisibility(View.VISIBLE);
                shop_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                room_no_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                room_type_tv.setTextColor(getResources().getColor(R.color.color_484848));
            }
        });

        // The room-number tab is refused until a room tree has been loaded into roomList.
        contentView.findViewById(R.id.room_no_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomList == null || roomList.size() == 0) {
                    ToastUtil.getInstanc(context).showToast("请选择房间类型");
                } else {
                    if (v_shop.getVisibility() != View.GONE) {
                        v_shop.setVisibility(View.GONE);
                    }
                    if (v_room_type.getVisibility() != View.GONE) {
                        v_room_type.setVisibility(View.GONE);
                    }
                    if (v_room_no.getVisibility() != View.VISIBLE) {
                        v_room_no.setVisibility(View.VISIBLE);
                    }
                    shop_content_rl.setVisibility(View.GONE);
                    room_type_content_rl.setVisibility(View.GONE);
                    room_no_content_ll.setVisibility(View.VISIBLE);
                    shop_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                    room_type_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                    room_no_tv.setTextColor(getResources().getColor(R.color.color_484848));
                }
            }
        });

        //重置
        contentView.findViewById(R.id.reset_tv).setOnClickListener(new View.OnClickListener() {
            // Puts the tabs back in their opening state for single-shop or multi-shop mode, clears
            // the floor selection and every room's is_select, and refills the grid with all rooms.
            // It then reloads page 0 without a room filter while the popup stays open.
            @Override
            public void onClick(View v) {
                if (shop_id != null) {
                    if (shop_id.contains(",")) {
                        room_type_ll.setVisibility(View.GONE);
                        room_no_ll.setVisibility(View.GONE);
                        shop_ll.setVisibility(View.VISIBLE);
                        v_room_type.setVisibility(View.GONE);
                        v_room_no.setVisibility(View.GONE);
                        v_shop.setVisibility(View.VISIBLE);
                        room_type_content_rl.setVisibility(View.GONE);
                        room_no_content_ll.setVisibility(View.GONE);
                        shop_content_rl.setVisibility(View.VISIBLE);
                        shop_tv.setTextColor(getResources().getColor(R.color.color_484848));
                        room_no_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                        room_type_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                        if (shopAdapter != null) {
                            shopAdapter.setSelctPosition(-1);
                        }
                    } else {
                        shop_ll.setVisibility(View.GONE);
                        room_no_ll.setVisibility(View.VISIBLE);
                        room_type_ll.setVisibility(View.VISIBLE);
                        v_shop.setVisibility(View.GONE);
                        v_room_no.setVisibility(View.GONE);
                        v_room_type.setVisibility(View.VISIBLE);
                        shop_content_rl.setVisibility(View.GONE);
                        room_no_content_ll.setVisibility(View.GONE);
                        room_type_content_rl.setVisibility(View.VISIBLE);
                        shop_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                        room_no_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                        room_type_tv.setTextColor(getResources().getColor(R.color.color_484848));
                    }
                }
                if (floorAdapter != null) {
                    floorAdapter.setSelctPosition(-1);
                }
                // Clearing flags through floorList also clears them in roomList and totalRooms,
                // since the objects are shared.
                if (floorList != null) {
                    for (FloorBean floorBean : floorList) {
                        for (RoomBean room : floorBean.room_no_list) {
                            if (room.is_select) {
                                room.is_select = false;
                            }
                        }
                    }
                }
                // Resetting the data redraws the floor chips without a highlighted floor.
                if (floorAdapter != null) {
                    floorAdapter.setNewData(floorList);
                }
                if (roomAdapter != null) {
                    roomList.clear();
                    roomList.addAll(totalRooms);
                    roomAdapter.setNewData(roomList);
                }

                page = 0;
                room_ids = "";
                hotelOrderList();
            }
        });

        //确定
        contentView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers onDismiss, which restores the window alpha and the
                // arrow before the list reloads.
                roomPop.dismiss();
                // Walks every floor, not only roomList, so selections made on other floors are
                // included.
                StringBuilder roomIds = new StringBuilder();
                StringBuilder roomStrings = new StringBuilder();
                if (floorList != null) {
                    for (FloorBean floorBean : floorList) {
                        for (RoomBean room : floorBean.room_no_list) {
                            if (room.is_select) {
                                roomIds.append(room.id).append(",");
                                roomStrings.append(room.room_no).append(",");
                            }
                        }
                    }
                }
                if (StringUtil.isEmpty(roomIds.toString())) {
                    room_ids = "";
                } else {
                    // Drops the trailing comma. For example, rooms with ids 12 and 15 give
                    // "12,15," and then "12,15".
                    room_ids = roomIds.substring(0, roomIds.length() - 1);
                }
                if (StringUtil.isEmpty(roomStrings.toString())) {
                    rooms = "";
                } else {
                    rooms = roomStrings.substring(0, roomStrings.length() - 1);
                }
                LogUtil.e("room_ids===" + room_ids);
                LogUtil.e("rooms===" + rooms);

                // When nothing is selected, room_ids has already been cleared above, so the first
                // page is reloaded without a room filter.
                if (StringUtil.isEmpty(room_ids)) {
                    ToastUtil.getInstanc(context).showToast("您没有选择任何房间号");
                }
                // Restarts at page 0 so that the filtered result replaces the current list.
                page = 0;
                hotelOrderList();
            }
        });

        // In multi-shop mode the shop list is fetched when the popup is built, because
        // getPreRoomNo does nothing until a single shop is picked.
        if (shop_id != null && shop_id.contains(",")) {
            getShopList();
        }
    }

    /**
     * 设置添加屏幕的背景透明度 value:透明度
     */
    private void setBackgroundAlpha(float value) {
        // Dims or restores the whole activity window, using 0.5 when the popup opens and 1.0 on
        // dismiss. The context must be an Activity for this cast.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = value;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Loads every floor with its rooms for one shop. Empty or comma-separated ids return early, so
     * multi-shop mode waits for a shop pick.
     */
    private void getPreRoomNo(String shopId) {
        if (StringUtil.isEmpty(shopId) || shopId.contains(",")) {
            return;
        }
        // The type "all" requests the full room tree.
        final Map<String, Object> params = new HashMap<>();
        params.put("type", "all");
        params.put("shop_id", shopId);
        RoomModelFactory.getInstance(context).getRoomNo(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // Non-200 codes are ignored silently, and only transport failures show a toast.
                if (code == 200) {
                    floorList = (List<FloorBean>) o;
                    if (floorList != null && floorList.size() > 0) {
                        if (floorAdapter != null) {
                            // Clears any previous floor highlight, because the floor list is
                            // replaced.
                            floorAdapter.setSelctPosition(-1);
                            floorAdapter.setNewData(floorList);
                        }
                        // Both lists are cleared first so that repeated loads (refresh, shop pick
                        // or event) do not duplicate rooms.
                        roomList.clear();
                        totalRooms.clear();
                        for (FloorBean floorBean : floorList) {
                            roomList.addAll(floorBean.room_no_list);
                            totalRooms.addAll(floorBean.room_no_list);
                        }

                        if (roomAdapter != null) {
                            roomAdapter.setNewData(roomList);
                        }

                        // After a successful load the popup moves to the room-type tab, with the
                        // room-number tab available and the shop panel hidden.
                        if (shop_tv != null) {
                            shop_tv.setTextColor(getResources().getColor(R.color.color_7B7B7B));
                        }
                        if (room_type_tv != null) {
                            room_type_tv.setTextColor(getResources().getColor(R.color.color_484848));
                        }
                        if (v_shop != null) {
                            if (v_shop.getVisibility() != View.GONE) {
                                v_shop.setVisibility(View.GONE);
                            }
                        }
                        if (shop_content_rl != null) {
                            if (shop_content_rl.getVisibility() == View.VISIBLE) {
                                shop_content_rl.setVisibility(View.GONE);
                            }
                        }
                        if (room_type_ll != null) {
                            room_type_ll.setVisibility(View.VISIBLE);
                        }
                        if (room_no_ll != null) {
                            room_no_ll.setVisibility(View.VISIBLE);
                        }
                        if (v_room_type != null) {
                            v_room_type.setVisibility(View.VISIBLE);
                        }
                        if (room_type_content_rl != null) {
                            if (room_type_content_rl.getVisibility() == View.GONE) {
                                room_type_content_rl.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A 200 reply with no floors leaves the previous floor and room data in
                        // place.
                        ToastUtil.getInstanc(context).showToast("暂无房间类型或房间号");
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * Fetches the shops for the multi-shop tab and keeps only stores whose is_hotel is 1.
     */
    private void getShopList() {
        HashMap<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code == 200) {
                    if (obj != null) {
                        if (shopList == null) {
                            shopList = new ArrayList<>();
                        }
                        // The list is reused and cleared each time, so a repeated fetch replaces
                        // rather than appends.
                        shopList.clear();
                        List<StoreBean> jsonList = (List<StoreBean>) obj;
                        if (jsonList.size() > 0) {
                            for (StoreBean store : jsonList) {
                                if (store.is_hotel == 1) {
                                    shopList.add(store);
                                }
                            }
                        }

                        if (shopAdapter != null) {
                            shopAdapter.setNewData(shopList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * Prepares the tab state for the current shop mode and then toggles the popup.
     */
    @OnClick({R.id.ll_room})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_room:
                // With a null shop_id the tabs are left in whatever state they were in.
                if (shop_id != null) {
                    if (shop_id.contains(",")) {
                        room_type_ll.setVisibility(View.GONE);
                        room_no_ll.setVisibility(View.GONE);
                        shop_ll.setVisibility(View.VISIBLE);
                        v_room_type.setVisibility(View.GONE);
                        v_room_no.setVisibility(View.GONE);
                        v_shop.setVisibility(View.VISIBLE);
                        room_type_content_rl.setVisibility(View.GONE);
                        room_no_content_ll.setVisibility(View.GONE);
                        shop_content_rl.setVisibility(View.VISIBLE);
                    } else {
                        shop_ll.setVisibility(View.GONE);
                        room_no_ll.setVisibility(View.VISIBLE);
                        room_type_ll.setVisibility(View.VISIBLE);
                        v_shop.setVisibility(View.GONE);
                        v_room_no.setVisibility(View.GONE);
                        v_room_type.setVisibility(View.VISIBLE);
                        shop_content_rl.setVisibility(View.GONE);
                        room_no_content_ll.setVisibility(View.GONE);
                        room_type_content_rl.setVisibility(View.VISIBLE);
                    }
                }

                // Showing dims the window and flips the arrow upward, and onDismiss reverses both.
                // The popup is anchored to the bottom of the window.
                if (roomPop != null) {
                    if (roomPop.isShowing()) {
                        roomPop.dismiss();
                    } else {
                        room_iv.setImageResource(R.mipmap.blue_up);
                        setBackgroundAlpha(0.5f);
                        roomPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. It only reacts to the
     * "updateShopInfo" message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        if ("updateShopInfo".equals(msgEvent.getMsg())) {
            if (SPUtil.contains(context, "storeInfo")) {
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (store != null && store.shop_id != null) {
                    // The saved store is adopted only if it is a hotel or a comma-separated
                    // multi-shop id. Otherwise the current shop stays.
                    if (store.is_hotel == 1 || store.shop_id.contains(",")) {
                        shop_id = store.shop_id;
                        // The room filter is dropped because room ids belong to the previous shop,
                        // and then rooms and orders are reloaded.
                        room_ids = "";
                        getPreRoomNo(shop_id);
                        obtainData();
                        if (shop_id.contains(",")) {
                            getShopList();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed so that its window does not outlive the fragment, and nulling it
        // makes the ll_room handler skip it.
        if (roomPop != null) {
            roomPop.dismiss();
            roomPop = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the base class the layout that holds the header, the order list and the empty view.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_pre_success;
    }

}
