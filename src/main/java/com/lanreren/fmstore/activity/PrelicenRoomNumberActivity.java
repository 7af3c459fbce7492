/*
 * Manages a shop's room numbers: it loads the floors for the current shop into rv_room_container,
 * offers a drop-down popup of room types that filters that list, and has an add button that opens
 * PrelicenRoomNumberAddActivity with the type list. initView builds the popup, which creates
 * roomTypeAdapter and roomList, before initdata resolves shop_id and requests the rooms. That
 * order matters because the response appends types to roomList and notifies roomTypeAdapter.
 * onRestart repeats both steps, so roomList is rebuilt rather than appended to again. Choosing a
 * type sends the request again with a room_type filter and replaces the room adapter.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.RoomAdapter;
import com.lanreren.fmstore.adapter.RoomType1Adapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.Floor;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间号
 */
public class PrelicenRoomNumberActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.room_type_iv)
    ImageView room_type_iv;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.rv_room_container)
    RecyclerView  rv_room_container ;

    private RoomType1Adapter roomTypeAdapter;
    private RoomAdapter roomAdapter;
    /**
     * Rebuilt on each start and restart, and set to null in onDestroy.
     */
    private PopupWindow roomPop;
    private RecyclerView room_rv;
    //店铺id
    private String shop_id;
    /**
     * The most recent response, replaced by every full load and every filter request.
     */
    private Floor[] floor;
    //房间类型集合
    private ArrayList<String> roomList;


    @Override
    protected void onRestart() {
        // A fresh popup resets roomList to its single "全部" entry before the reload appends types
        // again.
        initFilterPop();
        initdata();
        // These notifications act on the adapters present right now; the reload replaces
        // roomAdapter only when its response arrives.
        if (roomAdapter!=null){
            roomAdapter.notifyDataSetChanged();
            roomTypeAdapter.notifyDataSetChanged();
        }

        super.onRestart();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_prelicen_roomnumber;
    }


    private LoginInfo info;
    private StoreBean store;

    @Override
    public void initView() {
        title_tv.setText("房间号管理");

        right_tv.setText("添加");
        initFilterPop();
        initdata();


    }

    /**
     * 初始化
     */
    private void initdata() {
        // A saved storeInfo takes precedence over login_info; if it loads as null, shop_id keeps
        // its earlier value.
        if(SPUtil.contains(context, "storeInfo")){
            store = (StoreBean) SPUtil.getObject(context, "storeInfo");
            if (store!=null){
                shop_id=store.shop_id;
            }
        }else{
            info = (LoginInfo) SPUtil.getObject(context,"login_info");
            shop_id =info.shop_id;
        }

        getRoomNo();

    }
    private void getRoomNo(){
        Map<String,Object> map= new HashMap<>();
        map.put("shop_id",shop_id);

        // Only shop_id is sent, so this request returns every room, unfiltered.
        PwdModelFactory.getInstance(context).getRoomNo(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if(200 == code){
                    floor= (Floor[]) t;
                    // Each response creates a new adapter and layout manager instead of updating
                    // the old ones.
                    roomAdapter=new RoomAdapter(PrelicenRoomNumberActivity.this,floor);
                    rv_room_container.setAdapter(roomAdapter);
                    rv_room_container.setLayoutManager(new LinearLayoutManager(context));
                    Log.i("aaa",floor.length+"");
                    // One type is appended per floor after "全部", so floors of types A, A, B give
                    // "全部, A, A, B".
                    for (int i=0 ; i<floor.length; i++){
                        roomList.add(floor[i].getRoom_type());
                        }
                    roomTypeAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.getInstanc(context).showToast(t.toString());
                }


            }

            @Override
            public void onFailure(Object s) {
                ToastUtil.getInstanc(context).showToast(String.valueOf(s));
            }
        });
    }


    @OnClick({R.id.left_iv,  R.id.ll_room_type, R.id.right_tv})
    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.left_iv:
                finish();
                break;
            case R.id.ll_room_type:
                // Toggles the popup; the arrow turns blue-up when it opens, and the dismiss
                // listener turns it back to gray-down.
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


            case R.id.right_tv:
                // Closes an open popup, then passes the current roomList under "list" to the add
                // screen.
                if (roomPop != null && roomPop.isShowing()) {
                    roomPop.dismiss();
                }
                startActivity(new Intent(context, PrelicenRoomNumberAddActivity.class)
                .putStringArrayListExtra("list",roomList));


                break;
            default:
                break;

        }

    }

    private void initFilterPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        //设置是否有焦点
        roomPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        roomPop.setBackgroundDrawable(new ColorDrawable());
        roomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (room_type_iv != null) {
                    room_type_iv.setImageResource(R.mipmap.gray_down);
                }

            }
        });

        // bg_iv covers the shaded area below the list, so a tap there closes the popup.
        ImageView bg_iv = view.findViewById(R.id.bg_iv);
        //点击阴影区域，弹窗隐藏
        bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomPop.dismiss();
            }
        });
        room_rv = view.findViewById(R.id.recycleView);
        room_rv.setLayoutManager(new LinearLayoutManager(context));
        roomTypeAdapter = new RoomType1Adapter(context);
        room_rv.setAdapter(roomTypeAdapter);
        roomTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Filters first, then dismisses, which also resets the arrow through the dismiss
                // listener.
                selectroomtype(position);
                roomPop.dismiss();
            }
        });
        // The list starts with the single "全部" entry; getRoomNo appends to this same roomList and
        // then notifies roomTypeAdapter.
        roomList = new ArrayList<>();
        roomList.add("全部");
        roomTypeAdapter.setNewData(roomList);

    }

    void selectroomtype(int position){
        Map<String ,Object > map = new HashMap<>();
        map.put("shop_id",shop_id);
        // Picking "全部" sends no room_type, which gives the same unfiltered request as getRoomNo.
        if (!roomList.get(position).equalsIgnoreCase("全部")){
            map.put("room_type",roomList.get(position));
        }
        PwdModelFactory.getInstance(context).getRoomNo(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if(200 == code){
                    floor= null;
                    floor= (Floor[]) t;
                    roomAdapter=new RoomAdapter(PrelicenRoomNumberActivity.this,floor);
                    rv_room_container.setAdapter(roomAdapter);
                    rv_room_container.setLayoutManager(new LinearLayoutManager(context));
                }else{
                    ToastUtil.getInstanc(context).showToast(t.toString());
                }

            }

            @Override
            public void onFailure(Object s) {

            }
        });


    }

    @Override
    protected void onDestroy() {

        // Dismissing here keeps the popup from outliving the activity's window.
        if (roomPop != null) {
            roomPop.dismiss();
            roomPop = null;
        }
        super.onDestroy();
    }
}
