/*
 * Builds an order filter from three groups of choices and restores the last saved choice on open:
 * date kind and range, status, and rooms picked from a grid grouped by room type. Rooms come
 * either from the saved FilterData's floor list, which keeps its is_select marks, or from a room
 * request for a single store. When several comma-joined stores are set, a hotel-store picker
 * appears, and picking a store loads its rooms. floorList, floor and floorPos are the shared
 * state: setFloors and showRooms derive the visible grid from them, and reset clears the marks in
 * place. commit gathers every marked room across all types, whichever type is currently shown.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.FilterShopAdapter;
import com.lanreren.fmstore.adapter.PopFloorAdapter;
import com.lanreren.fmstore.adapter.PopRoomAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.FilterData;
import com.lanreren.fmstore.bean.FloorBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.RoomBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceDecoration;
import com.lanreren.fmstore.decoration.SpaceRoomDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.RoomModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选 for the finished pre-auth orders (PreLicenseFragment's filter button): date kind (pay or
 * end time) and range, status, and rooms by room type. 确定 stores the choice as FilterData in SP
 * "filterPreData" (so the next opening shows it again; PreLicenseFragment clears it) and posts
 * MsgEvent("filterPreData", FilterData), which PreDoneFragment applies.
 */
public class FilterPreLicenseActivity extends DarkBaseActivity {

    /**
     * Status values sent as hotelOrderList "status"; "done" is the finished list's own default.
     */
    private static final String STATUS_ALL = "all";
    private static final String STATUS_SUCC = "success";
    private static final String STATUS_SETTLE = "done";

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.endtime_tv)
    TextView endtime_tv;
    @BindView(R.id.paytime_tv)
    TextView paytime_tv;
    @BindView(R.id.start_date_tv)
    TextView start_date_tv;
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;
    @BindView(R.id.date_ll)
    LinearLayout date_ll;
    @BindView(R.id.shop_ll)
    LinearLayout shop_ll;
    @BindView(R.id.room_type_ll)
    LinearLayout room_type_ll;
    @BindView(R.id.room_no_ll)
    LinearLayout room_no_ll;
    @BindView(R.id.status_all_tv)
    TextView status_all_tv;
    @BindView(R.id.status_succ_tv)
    TextView status_succ_tv;
    @BindView(R.id.status_settle_tv)
    TextView status_settle_tv;
    @BindView(R.id.shop_rv)
    RecyclerView shop_rv;
    @BindView(R.id.floor_rv)
    RecyclerView floor_rv;
    @BindView(R.id.room_rv)
    RecyclerView room_rv;
    @BindView(R.id.more_room_iv)
    ImageView more_room_iv;

    private TimePickerView pvTime;
    private FilterShopAdapter shopAdapter;
    private PopFloorAdapter floorAdapter;
    private PopRoomAdapter roomAdapter;

    /**
     * Null until initShopId finds a login shop id. It may hold several ids joined by commas; in
     * that case rooms load per store from the picker.
     */
    private String shop_id;
    private List<StoreBean> shopList = new ArrayList<>();
    /**
     * Null until rooms arrive. commit stores this same list object in FilterData, so the is_select
     * marks on its rooms are saved with it.
     */
    private List<FloorBean> floorList;
    /**
     * Flat list of the rooms now shown. Its RoomBeans are the same objects held in floorList, so
     * toggling one here marks it for commit.
     */
    private List<RoomBean> roomList = new ArrayList<>();
    private FloorBean floor;
    /**
     * -1 means no room type is chosen; the grid then lists the rooms of every type.
     */
    private int floorPos = -1;

    /**
     * A saved status replaces this default only when non-empty, so status is never null.
     */
    private String status = STATUS_SETTLE;
    /**
     * null, "paytime" or "endtime"; null hides the date row and leaves the dates out of the
     * result.
     */
    private String date_type;
    /**
     * Both dates stay null until picked or restored; onTimeSelect compares them as strings.
     */
    private String start_date;
    private String end_date;

    @Override
    public int setContentView() {
        return R.layout.activity_filter_pre_license;
    }

    @Override
    public void initView() {
        title_tv.setText("筛选");
        initShopId();
        initAdapters();
        initTimePicker();

        // Only a stored FilterData counts; any other stored object is ignored and the defaults
        // stay.
        FilterData saved = null;
        if (SPUtil.contains(context, "filterPreData")) {
            Object object = SPUtil.getObject(context, "filterPreData");
            if (object instanceof FilterData) {
                saved = (FilterData) object;
            }
        }
        if (saved != null) {
            if (!StringUtil.isEmpty(saved.status)) {
                status = saved.status;
            }
            date_type = saved.date_type;
            start_date = saved.start_date;
            end_date = saved.end_date;
            floor = saved.floor;
            // floorPos is restored before the rooms load, so setFloors can reselect that type, or
            // drop it if it no longer indexes the list.
            floorPos = saved.floorPos;
        }
        showDateType();
        showStatus();
        start_date_tv.setText(StringUtil.isEmpty(start_date) ? "开始日期" : start_date);
        end_date_tv.setText(StringUtil.isEmpty(end_date) ? "结束日期" : end_date);

        // Several stores at once: pick a hotel store first, then its rooms.
        if (shop_id != null && shop_id.contains(",")) {
            shop_ll.setVisibility(View.VISIBLE);
            getShopList();
        } else {
            shop_ll.setVisibility(View.GONE);
        }
        // A saved, non-empty floor list is reused without a request. A fresh load happens only
        // when nothing was saved or the saved list was empty.
        if (saved != null && saved.floorList != null && saved.floorList.size() > 0) {
            // The saved rooms keep their is_select marks.
            setFloors(saved.floorList);
        } else {
            // With several stores, getRoomNo returns at once, so no rooms load until a store is
            // picked.
            getRoomNo(shop_id);
        }
    }

    /**
     * The store is the one the order lists use: staff their own, managers the chosen storeInfo.
     */
    private void initShopId() {
        LoginInfo loginInfo = UserUtil.getLoginInfo(context);
        // Without a login shop id, shop_id stays null and getRoomNo later does nothing.
        if (loginInfo == null || StringUtil.isEmpty(loginInfo.shop_id)) {
            return;
        }
        // Weight 1 uses the login's own store; any other weight uses storeInfo's shop_id from SP.
        if (loginInfo.weight == 1) {
            shop_id = loginInfo.shop_id;
        } else if (SPUtil.contains(context, "storeInfo")) {
            StoreBean store = (StoreBean) SPUtil.getObject(context, "storeInfo");
            if (store != null && store.shop_id != null) {
                shop_id = store.shop_id;
            }
        }
        // Fallback for a missing storeInfo. Example: weight 2 with no storeInfo in SP ends with
        // loginInfo.shop_id.
        if (shop_id == null) {
            shop_id = loginInfo.shop_id;
        }
    }

    private void initAdapters() {
        shop_rv.setLayoutManager(new FlowLayoutManager());
        shop_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 20)));
        shopAdapter = new FilterShopAdapter();
        shop_rv.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions match shopList because the adapter was given a copy of it. Clearing
                // floor and floorPos makes the new store's rooms open on all types instead of
                // reusing the old index.
                if (position < shopList.size()) {
                    shopAdapter.setSelctPosition(position);
                    floor = null;
                    floorPos = -1;
                    getRoomNo(shopList.get(position).shop_id);
                }
            }
        });

        floor_rv.setLayoutManager(new FlowLayoutManager());
        floor_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 20)));
        floorAdapter = new PopFloorAdapter();
        floor_rv.setAdapter(floorAdapter);
        floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (floorList != null && position < floorList.size()) {
                    // A room type narrows the grid to its rooms; marks on other types stay set.
                    floorPos = position;
                    floor = floorList.get(position);
                    floorAdapter.setSelctPosition(position);
                    showRooms();
                }
            }
        });

        // Five rooms per row.
        room_rv.setLayoutManager(new GridLayoutManager(context, 5));
        room_rv.addItemDecoration(new SpaceDecoration(5, DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 20), false));
        roomAdapter = new PopRoomAdapter();
        room_rv.setAdapter(roomAdapter);
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < roomList.size()) {
                    RoomBean room = roomList.get(position);
                    // Toggles the shared RoomBean, so the mark survives switching room types and
                    // is what commit reads.
                    room.is_select = !room.is_select;
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // The earliest pickable day is fixed here (Calendar months count from 0); the latest is
        // the moment the picker is built.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String picked = DateUtil.getDateStr(date);
                // One picker serves both fields; v is the view that was passed to show.
                if (v.getId() == R.id.start_date_tv) {
                    // A start after the end is refused with a toast and the old value kept; equal
                    // days pass. The end check mirrors this.
                    if (!StringUtil.isEmpty(end_date) && picked.compareTo(end_date) > 0) {
                        ToastUtil.getInstanc(context).showToast("起始时间不能大于结束时间");
                        return;
                    }
                    start_date = picked;
                    start_date_tv.setText(picked);
                } else if (v.getId() == R.id.end_date_tv) {
                    if (!StringUtil.isEmpty(start_date) && picked.compareTo(start_date) < 0) {
                        ToastUtil.getInstanc(context).showToast("结束时间不能小于起始时间");
                        return;
                    }
                    end_date = picked;
                    end_date_tv.setText(picked);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(0xff212121)
                .setSubmitColor(0xff4287ff)
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build();
    }

    @OnClick({R.id.left_iv, R.id.paytime_tv, R.id.endtime_tv, R.id.start_date_tv, R.id.end_date_tv,
            R.id.status_all_tv, R.id.status_succ_tv, R.id.status_settle_tv, R.id.more_room_iv,
            R.id.reset_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.paytime_tv:
                // Tapping the chosen kind again drops the date filter.
                date_type = "paytime".equals(date_type) ? null : "paytime";
                showDateType();
                break;
            case R.id.endtime_tv:
                date_type = "endtime".equals(date_type) ? null : "endtime";
                showDateType();
                break;
            case R.id.start_date_tv:
                pvTime.setTitleText("开始日期");
                // show hands this view back as v in onTimeSelect.
                pvTime.show(view, true);
                break;
            case R.id.end_date_tv:
                pvTime.setTitleText("结束日期");
                pvTime.show(view, true);
                break;
            case R.id.status_all_tv:
                status = STATUS_ALL;
                showStatus();
                break;
            case R.id.status_succ_tv:
                status = STATUS_SUCC;
                showStatus();
                break;
            case R.id.status_settle_tv:
                status = STATUS_SETTLE;
                showStatus();
                break;
            case R.id.more_room_iv:
                // Folds or unfolds the room grid.
                boolean show = room_rv.getVisibility() != View.VISIBLE;
                room_rv.setVisibility(show ? View.VISIBLE : View.GONE);
                more_room_iv.setRotation(show ? 180 : 0);
                break;
            case R.id.reset_tv:
                reset();
                break;
            case R.id.sure_tv:
                commit();
                break;
        }
    }

    private void showDateType() {
        // At most one kind is highlighted. With neither, the date row hides but the picked dates
        // stay in their fields.
        selectOption(paytime_tv, "paytime".equals(date_type));
        selectOption(endtime_tv, "endtime".equals(date_type));
        date_ll.setVisibility(StringUtil.isEmpty(date_type) ? View.GONE : View.VISIBLE);
    }

    private void showStatus() {
        selectOption(status_all_tv, STATUS_ALL.equals(status));
        selectOption(status_succ_tv, STATUS_SUCC.equals(status));
        selectOption(status_settle_tv, STATUS_SETTLE.equals(status));
    }

    private void selectOption(TextView option, boolean selected) {
        // Selected options use blue text on a blue border; the others use gray text on a gray
        // fill.
        option.setTextColor(selected ? 0xFF4287FF : 0xFF7B7B7B);
        option.setBackgroundResource(selected ? R.drawable.border_blue_bg_13 : R.drawable.solid_gray_bg_13);
    }

    /**
     * Keeps floorPos only if it indexes the new list. Example: a saved floorPos of 3 with a
     * two-type list becomes -1, so all rooms show.
     */
    private void setFloors(List<FloorBean> floors) {
        floorList = floors;
        if (floorPos < 0 || floorPos >= floorList.size()) {
            floorPos = -1;
            floor = null;
        } else {
            floor = floorList.get(floorPos);
        }
        floorAdapter.setSelctPosition(floorPos);
        floorAdapter.setNewData(floorList);
        room_type_ll.setVisibility(View.VISIBLE);
        showRooms();
    }

    /**
     * The grid shows the chosen room type's rooms, or every room when no type is chosen.
     */
    private void showRooms() {
        // Rebuilt from scratch on each call. The adapter gets a copy, so a later clear of roomList
        // does not empty the adapter's data.
        roomList.clear();
        if (floor != null) {
            if (floor.room_no_list != null) {
                roomList.addAll(floor.room_no_list);
            }
        } else if (floorList != null) {
            for (FloorBean floorBean : floorList) {
                if (floorBean.room_no_list != null) {
                    roomList.addAll(floorBean.room_no_list);
                }
            }
        }
        roomAdapter.setNewData(new ArrayList<>(roomList));
        // The room section hides when the current choice has no rooms.
        room_no_ll.setVisibility(roomList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the choices in memory and on screen only. SP keeps the last saved filter until 确定
     * overwrites it, and the picked store stays selected.
     */
    private void reset() {
        status = STATUS_SETTLE;
        date_type = null;
        start_date = null;
        end_date = null;
        start_date_tv.setText("开始日期");
        end_date_tv.setText("结束日期");
        showDateType();
        showStatus();
        if (floorList != null) {
            for (FloorBean floorBean : floorList) {
                if (floorBean.room_no_list != null) {
                    for (RoomBean room : floorBean.room_no_list) {
                        // Marks are cleared on the shared RoomBeans, so rooms hidden under other
                        // types are unmarked too.
                        room.is_select = false;
                    }
                }
            }
        }
        floor = null;
        floorPos = -1;
        floorAdapter.setSelctPosition(-1);
        showRooms();
    }

    private void commit() {
        // With a date kind set, only a half-filled range is refused. A kind with no dates at all
        // passes and is saved with both dates empty.
        if (!StringUtil.isEmpty(date_type) && StringUtil.isEmpty(start_date) != StringUtil.isEmpty(end_date)) {
            ToastUtil.getInstanc(context).showToast("请选择起止日期");
            return;
        }
        StringBuilder roomIds = new StringBuilder();
        // Walks every type, not only the shown one. Example: rooms 12 and 15 marked under the
        // first type and 30 under the second give "12,15,30".
        if (floorList != null) {
            for (FloorBean floorBean : floorList) {
                if (floorBean.room_no_list == null) continue;
                for (RoomBean room : floorBean.room_no_list) {
                    if (room.is_select) {
                        if (roomIds.length() > 0) {
                            roomIds.append(",");
                        }
                        roomIds.append(room.id);
                    }
                }
            }
        }
        FilterData filterData = new FilterData();
        filterData.status = status;
        // Empty string when no room is marked.
        filterData.room_ids = roomIds.toString();
        // The dates only count together with their kind.
        if (!StringUtil.isEmpty(date_type)) {
            filterData.date_type = date_type;
            filterData.start_date = start_date;
            filterData.end_date = end_date;
        }
        // The marked floor list and the chosen type are saved too, so the next opening restores
        // them without a request.
        filterData.floorList = floorList;
        filterData.floor = floor;
        filterData.floorPos = floorPos;

        // SP keeps the filter for the next opening; the event carries the same object to the open
        // order list.
        SPUtil.putObject(context, "filterPreData", filterData);
        EventBus.getDefault().post(new MsgEvent("filterPreData", filterData));
        finish();
    }

    /**
     * 房间类型及房间号
     */
    private void getRoomNo(String shopId) {
        // A blank or comma-joined id sends no request and leaves the room lists as they are.
        if (StringUtil.isEmpty(shopId) || shopId.contains(",")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "all");
        params.put("shop_id", shopId);
        RoomModelFactory.getInstance(context).getRoomNo(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                if (code == 200) {
                    List<FloorBean> floors = (List<FloorBean>) o;
                    // A 200 reply with a null or empty list clears floorList, floor and floorPos,
                    // which empties the grid, and shows a no-rooms toast.
                    if (floors != null && floors.size() > 0) {
                        setFloors(floors);
                    } else {
                        floorList = null;
                        floor = null;
                        floorPos = -1;
                        floorAdapter.setNewData(null);
                        showRooms();
                        ToastUtil.getInstanc(context).showToast("暂无房间类型或房间号");
                    }
                } else {
                    // Any other code shows the reply object as the message.
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                // The toast shows only while the activity is open; onSuccess shows its toasts
                // regardless.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }
        });
    }

    /**
     * 门店列表 (hotel stores only)
     */
    private void getShopList() {
        Map<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code == 200 && obj != null) {
                    shopList.clear();
                    for (StoreBean store : (List<StoreBean>) obj) {
                        // Non-hotel stores are dropped, so the picker lists hotel stores only.
                        if (store.is_hotel == 1) {
                            shopList.add(store);
                        }
                    }
                    shopAdapter.setNewData(new ArrayList<>(shopList));
                }
            }

            @Override
            public void onFailure(Object o) {
            }
        });
    }
}
