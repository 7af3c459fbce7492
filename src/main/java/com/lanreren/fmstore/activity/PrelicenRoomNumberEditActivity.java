/*
 * Lets the user build a list of selected rooms: the grid shows the current selection and the
 * RecyclerView shows the rooms still available, grouped per floor entry returned by getRoomNo.
 * Tapping an available room appends it to the selection, and tapping a selected room removes it
 * and puts it back into the matching group. The two parallel lists list and listroom hold the
 * selection, while floor holds the available groups and is replaced on every fetch. The title
 * extra decides the confirm action: "选择房间号" returns the selection to the caller, and "编辑房间号" sends
 * the room ids to modifyOrderDetail. A popup of room types reloads the available rooms filtered by
 * type.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.RoomEditAdapter;
import com.lanreren.fmstore.adapter.RoomType1Adapter;
import com.lanreren.fmstore.adapter.RoomdelAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.Floor;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.RoomNumber;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.RoomGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrelicenRoomNumberEditActivity extends DarkBaseActivity {


    /**
     * Available room groups from the latest getRoomNo response; null until the first response
     * arrives, which is why the grid click handler checks it before looping.
     */
    Floor[] floor;

    /**
     * Scratch reference only: each add builds a fresh HashMap, so entries in list never share a
     * map.
     */
    Map<String, Object> RoomMap;


    @Override
    public void initView() {
        // title picks the confirm behaviour in OnClick and whether initdata filters out already
        // selected rooms, so the exact extra strings matter.
        title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        right_tv.setText("确定");


        initdata();

    }

    /**
     * Selected rooms as maps with keys room, position, id, sort and, for rooms tapped here, price;
     * index i matches index i of listroom (the room names shown in the grid), so every add and
     * remove touches both lists.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    List<String> listroom = new ArrayList<>();
    ArrayList<String> listFloor = new ArrayList<>();
    RoomEditAdapter roomAdapter;
    /**
     * Parallel to listFloor: element i of each of these lists describes the same room.
     */
    ArrayList<Integer> Floorposition = new ArrayList<>();
    ArrayList<Integer> Floorid = new ArrayList<>();
    ArrayList<String> Floorsort = new ArrayList<>();

    void initdata() {
        // Must run before the fetch below, because it creates roomList, which the response handler
        // appends room types to.
        initFilterPop();

        if (getIntent().getSerializableExtra("list") != null) {
            list = (List<Map<String, Object>>) getIntent().getSerializableExtra("list");
            for (int i = 0; i < list.size(); i++) {
                listroom.add(list.get(i).get("room").toString());
            }
        }
        // These four extras are read by the same index, so floorposition, floorid and floorsort
        // need at least as many elements as floor.
        listFloor = (ArrayList<String>) getIntent().getSerializableExtra("floor");
        Floorposition = (ArrayList<Integer>) getIntent().getSerializableExtra("floorposition");
        Floorid = (ArrayList<Integer>) getIntent().getSerializableExtra("floorid");
        Floorsort = (ArrayList<String>) getIntent().getSerializableExtra("floorsort");
        if (listFloor != null) {
            for (int i = 0; i < listFloor.size(); i++) {
                RoomMap = new HashMap<>();
                RoomMap.put("room", listFloor.get(i));
                RoomMap.put("position", Floorposition.get(i));
                RoomMap.put("id", Floorid.get(i));
                RoomMap.put("sort", Floorsort.get(i));
                listroom.add(listFloor.get(i));
                list.add(RoomMap);
            }
        }
        arrayAdapter = new RoomdelAdapter(context, listroom);

        gv_room_gridview.setAdapter(arrayAdapter);

        gv_room_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes from listroom and list at the same position to keep them aligned; before
                // list loses the entry, the room is copied back into every group whose type_sort
                // equals its sort, so it shows as available again.
                listroom.remove(position);
                for (int i = 0; floor != null && i < floor.length; i++) {
                    if (list.get(position).get("sort").toString().equalsIgnoreCase(floor[i].getType_sort().toString())) {
                        floor[i].getRoom_no_list().add(new RoomNumber(list.get(position).get("room").toString()));
                    }
                }
                list.remove(position);
                if (roomAdapter != null) {
                    roomAdapter.notifyDataSetChanged();
                }
                arrayAdapter.notifyDataSetChanged();
            }
        });



        // shop_id comes from the stored shop info when present, otherwise from the login info.
        if (SPUtil.contains(context, "storeInfo")) {
            store = (StoreBean) SPUtil.getObject(context, "storeInfo");
            if (store != null)
                shop_id = store.shop_id;
        } else {
            info = (LoginInfo) SPUtil.getObject(context, "login_info");
            shop_id = info.shop_id;
        }
        Map<String, Object> par = new HashMap<>();
        par.put("shop_id", shop_id);
        PwdModelFactory.getInstance(context).getRoomNo(par, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                // Any status other than 200 only shows the returned message and leaves the group
                // list empty.
                if (status == 200) {
                    floor = ((Floor[]) obj);
                    // Only in selection mode are already selected rooms removed from the groups,
                    // matched by sort against type_sort and by id against the room's id.
                    if (title.equalsIgnoreCase("选择房间号")) {
                        // drop rooms that are already selected from the available rooms
                        for (int i = 0; i < floor.length; i++) {
                            for (int j = 0; j < list.size(); j++) {
                                for (int k = 0; k < floor[i].getRoom_no_list().size(); k++) {
                                    if (list.get(j).get("sort").toString().equalsIgnoreCase(floor[i].getType_sort().toString()) && String.valueOf(list.get(j).get("id")).equals(floor[i].getRoom_no_list().get(k).getId().toString())) {
                                        floor[i].getRoom_no_list().remove(k);
                                    }
                                }
                            }
                        }
                    }
                    // roomList already holds "全部" at index 0, so popup position p maps to
                    // roomList.get(p): with two groups of types A and B, position 1 is A and
                    // position 2 is B.
                    for (int i = 0; i < floor.length; i++) {
                        roomList.add(floor[i].getRoom_type());
                    }
                    roomAdapter = new RoomEditAdapter(PrelicenRoomNumberEditActivity.this, floor);
                    rv_room_container.setAdapter(roomAdapter);
                    rv_room_container.setLayoutManager(new LinearLayoutManager(context));

                    // A tapped available room becomes a new selection entry; both adapters are
                    // refreshed since the grid shows the selection and the group list shows its
                    // source.
                    roomAdapter.setonItemClick(new RoomEditAdapter.onItemClick() {
                        @Override
                        public void onItemClick(String room, String sort, int position, String price,String id) {
                            RoomMap = new HashMap<>();
                            RoomMap.put("sort", sort);
                            RoomMap.put("position", position);
                            RoomMap.put("room", room);
                            RoomMap.put("price", price);
                            RoomMap.put("id", id);
                            list.add(RoomMap);
                            listroom.add(room);
                            arrayAdapter.notifyDataSetChanged();
                            roomAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(context).showToast(String.valueOf(obj));
            }
        });
    }


    @OnClick({R.id.right_tv, R.id.left_iv, R.id.ll_room_type})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // Confirm: selection mode hands list back with result code 0 and closes; edit mode
                // stays open until editroom's request succeeds.
                if (title.equalsIgnoreCase("选择房间号")) {
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) list);
                    setResult(0, intent);
                    finish();
                }
                if (title.equalsIgnoreCase("编辑房间号")) {
                    editroom();
                }
                break;
            case R.id.left_iv:
                // Back also returns the current list, with result code 1 so the caller can tell it
                // apart from confirm.
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) list);
                setResult(1, intent);
                finish();
                break;

            // Toggles the type popup; the arrow turns up when shown and the dismiss listener turns
            // it back down.
            case R.id.ll_room_type:
                if (roomPop != null) {
                    if (roomPop.isShowing()) {
                        roomPop.dismiss();
                    } else {
                        if (room_type_iv != null) {
                            room_type_iv.setImageResource(R.mipmap.blue_up);
                        }
                        roomPop.showAsDropDown(v_line);
                    }
                }
                break;
        }
    }

    void editroom() {
        Map<String, Object> par = new HashMap<>();
        par.put("shop_id", shop_id);
        par.put("order_id", getIntent().getStringExtra("orderId"));
        // Joins the selected ids with commas and drops the trailing one: ids 12 and 15 give
        // "12,15,", sent as "12,15"; an empty selection sends "".
        String roomstr = "";
        for (int i = 0; i < list.size(); i++) {
            roomstr += list.get(i).get("id") + ",";
        }
        if (!roomstr.equalsIgnoreCase("")) {
            par.put("room_id", roomstr.substring(0, roomstr.length() - 1));

        } else {
            par.put("room_id", "");
        }
        PwdModelFactory.getInstance(context).modifyOrderDetail(par, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (status == 200) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                    // The activity closes only on status 200; otherwise it stays open with the
                    // server message shown.
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {

            }
        });
    }

    void selectroomtype(int position) {
        Map<String, Object> par = new HashMap<>();
        par.put("shop_id", shop_id);
        // "全部" means no type filter, so room_type is only sent for a specific type.
        if (!roomList.get(position).equalsIgnoreCase("全部")) {
            par.put("room_type", roomList.get(position));
        }
        PwdModelFactory.getInstance(context).getRoomNo(par, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (status == 200) {
                    floor = ((Floor[]) obj);
                    // Unlike the first load, selected rooms are removed from the groups here in
                    // both modes.
                    if (list != null) {
                        // drop rooms that are already selected from the available rooms
                        for (int i = 0; i < floor.length; i++) {
                            for (int j = 0; j < list.size(); j++) {
                                for (int k = 0; k < floor[i].getRoom_no_list().size(); k++) {
                                    if (list.get(j).get("sort").toString().equalsIgnoreCase(floor[i].getType_sort().toString()) && String.valueOf(list.get(j).get("id")).equals(floor[i].getRoom_no_list().get(k).getId().toString())) {
                                        floor[i].getRoom_no_list().remove(k);
                                    }
                                }
                            }
                        }

                    }
                    // A new adapter replaces the old one, so the click listener has to be attached
                    // again; roomList is not changed, keeping the popup's types from the first
                    // load.
                    roomAdapter = new RoomEditAdapter(PrelicenRoomNumberEditActivity.this, floor);
                    rv_room_container.setAdapter(roomAdapter);
                    rv_room_container.setLayoutManager(new LinearLayoutManager(context));
                    roomAdapter.setonItemClick(new RoomEditAdapter.onItemClick() {
                        @Override
                        public void onItemClick(String room, String sort, int position, String price,String id) {
                            RoomMap = new HashMap<>();
                            RoomMap.put("sort", sort);
                            RoomMap.put("position", position);
                            RoomMap.put("room", room);
                            RoomMap.put("price", price);
                            RoomMap.put("id", id);
                            list.add(RoomMap);
                            listroom.add(room);
                            arrayAdapter.notifyDataSetChanged();
                            roomAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {

            }
        });
    }
    private LoginInfo info;
    private StoreBean store;
    /**
     * Shop whose rooms are fetched and whose order is edited; set in initdata before any request.
     */
    private String shop_id;
    private String title;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rv_room_container)
    RecyclerView rv_room_container;
    @BindView(R.id.gv_room_gridview)
    RoomGridView gv_room_gridview;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.room_type_iv)
    ImageView room_type_iv;
    @BindView(R.id.v_line)
    View v_line;
    /**
     * Room-type filter popup built in initFilterPop; roomList backs its adapter, starting with
     * "全部".
     */
    private PopupWindow roomPop;
    private RoomType1Adapter roomTypeAdapter;
    private RecyclerView room_rv;
    private List<String> roomList;
    RoomdelAdapter arrayAdapter;

    @Override
    public int setContentView() {
        return R.layout.activity_prelicen_roomnumber_edit;
    }


    private void initFilterPop() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);

        // Not focusable; taps on bg_iv dismiss it.
        roomPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        roomPop.setBackgroundDrawable(new ColorDrawable());
        roomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (room_type_iv != null) {
                    room_type_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });
        ImageView bg_iv = contentView.findViewById(R.id.bg_iv);
        bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomPop.dismiss();
            }
        });
        room_rv = contentView.findViewById(R.id.recycleView);
        room_rv.setLayoutManager(new LinearLayoutManager(context));
        roomTypeAdapter = new RoomType1Adapter(context);
        room_rv.setAdapter(roomTypeAdapter);
        // Choosing a type reloads the available rooms for it, then closes the popup.
        roomTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectroomtype(position);
                roomPop.dismiss();

            }
        });
        // The same list object is given to the adapter and later extended by the first getRoomNo
        // response in initdata.
        roomList = new ArrayList<>();
        roomList.add("全部");
        roomTypeAdapter.setNewData(roomList);
    }
}
