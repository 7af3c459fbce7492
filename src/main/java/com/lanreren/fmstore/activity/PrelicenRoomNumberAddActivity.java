/*
 * Lets the user fill in any number of room rows, each with a type, price and room number, and save
 * them all in one request. initView takes a string list from the intent, adds the first row and
 * then resolves shop_id from stored preferences. Every row's type field autocompletes from that
 * list, and the add and delete actions renumber the rows through sortViewItem. Saving runs
 * getDataList, which stops at the first incomplete row. Otherwise the rows are sent as one JSON
 * array string together with shop_id, and the screen closes on code 200.
 */
package com.lanreren.fmstore.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PrelicenRoomNumberAddActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.ll_vip_room_container)
    LinearLayout ll_vip_room_container;
    @BindView(R.id.ll_add_room)
    LinearLayout ll_add_room;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Replaced in initView by the intent's list, so the empty list set here is never what the
     * adapters use.
     */
    private List<String> list = new ArrayList<>();

    private StoreBean store;

    private LoginInfo loginInfo;
    /**
     * Stays null when neither stored object yields a value, and is then sent as-is in the save
     * request.
     */
    private String shop_id;

    @Override
    public void initView() {
        // remove(Object) drops only the first "全部". For example, ["全部","大床房"] becomes ["大床房"],
        // while a list holding only "全部" is kept as it is.
        list = getIntent().getStringArrayListExtra("list");
        if (list.size()>1){
            list.remove("全部");
        }
        title_tv.setText("添加房间号");
        right_tv.setText("保存");
        // Runs before initdata, so the screen opens with one empty row already present.
        addViewItem();
        initdata();
    }

    /**
     * storeInfo wins whenever its key exists. If that object reads back as null, login_info is not
     * tried and shop_id stays null.
     */
    private void initdata() {
        if (SPUtil.contains(context, "storeInfo")) {
            store = (StoreBean) SPUtil.getObject(context, "storeInfo");
            if (store != null) {
                shop_id = store.shop_id;
            }
        } else {
            loginInfo = (LoginInfo) SPUtil.getObject(context, "login_info");
            if (loginInfo != null) {
                shop_id = loginInfo.shop_id;
            }
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_prelicen_roomnumber_add;
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.ll_add_room})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                //保存
                setListeners();
                break;
            case R.id.ll_add_room:
                addViewItem();
                break;
        }
    }

    /**
     * Performs the save, despite its name. A null from getDataList means a toast has already been
     * shown and nothing is sent. With no rows left, the list is empty rather than null, so "[]" is
     * sent.
     */
    private void setListeners() {
        List<Map<String, String>> dataList = getDataList();
        if (dataList != null) {
            // Each map becomes a JSON object, for example
            // [{"room_type":"A","room_price":"100","room_no":"101"}]. Key order follows HashMap
            // iteration.
            JSONArray array = new JSONArray(dataList);
            Log.i("1111", array.toString());

            Map<String, Object> map = new HashMap<>();
            map.put("shop_id", shop_id);
            map.put("room_no", array.toString());

            // The loading view is shown before the request, and both callbacks hide it again.
            RoomLoading();
            PwdModelFactory.getInstance(context).setRoomNo(map, new OnReqResultListener() {
                @Override
                public void onSuccess(int code, Object object) {
                    hideLoading();
                    if (code == 200) {
                        ToastUtil.getInstanc(context).showToast("保存成功");
                        finish();
                    } else {
                        // On a non-200 code the screen stays open with the rows intact, so the
                        // user can correct them and save again.
                        ToastUtil.getInstanc(context).showToast(object.toString());
                    }
                }

                @Override
                public void onFailure(Object object) {
                    // A failure only hides the loading view and shows no message.
                    hideLoading();
                }
            });
        }
    }

    private void addViewItem() {
        // Inflating with attachToRoot false and then calling addView gives the row the container's
        // layout params without attaching it twice.
        final View viewItem = LayoutInflater.from(this).inflate(R.layout.activity_room_add_item, ll_vip_room_container, false);
        ll_vip_room_container.addView(viewItem);
        sortViewItem();

        // Posting the scroll delays it until after the new row has been laid out; otherwise
        // fullScroll would use the old content height.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Relabels every row from 1 and gives each row a fresh adapter and delete listener on every
     * call. For example, deleting the second of three rows leaves them labelled 房间信息1 and 房间信息2.
     */
    private void sortViewItem() {
        if (ll_vip_room_container == null) {
            return;
        }
        for (int i = 0; i < ll_vip_room_container.getChildCount(); i++) {
            final View viewItem = ll_vip_room_container.getChildAt(i);

            TextView tv_index = (TextView) viewItem.findViewById(R.id.tv_index);
            TextView delete_tv = (TextView) viewItem.findViewById(R.id.delete_tv);

            tv_index.setText("房间信息" + (i + 1));

            AutoCompleteTextView room_type_et = (AutoCompleteTextView) viewItem.findViewById(R.id.room_type_et);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
            room_type_et.setAdapter(stringArrayAdapter);
            // Each listener captures its own row view, so it still removes the right row after
            // earlier rows have been deleted and the rest renumbered.
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll_vip_room_container != null) {
                        ll_vip_room_container.removeView(viewItem);
                    }
                    sortViewItem();
                }
            });
        }
    }

    /**
     * Rows that lack any of the three fields are skipped without a message. Values are trimmed, so
     * a field holding only spaces counts as empty.
     */
    private List<Map<String, String>> getDataList() {
        List<Map<String, String>> dataList = new ArrayList<>();
        for (int i = 0; i < ll_vip_room_container.getChildCount(); i++) {
            View viewItem = ll_vip_room_container.getChildAt(i);
            EditText room_type_et = (EditText) viewItem.findViewById(R.id.room_type_et);
            EditText room_price_et = (EditText) viewItem.findViewById(R.id.room_price_et);
            EditText room_number_et = (EditText) viewItem.findViewById(R.id.room_number_et);
            if (room_type_et != null && room_price_et != null && room_number_et != null) {
                String room_type = room_type_et.getText().toString().trim();
                String room_price = room_price_et.getText().toString().trim();
                String room_number = room_number_et.getText().toString().trim();
                if (TextUtils.isEmpty(room_type)
                        || TextUtils.isEmpty(room_price)
                        || TextUtils.isEmpty(room_number)) {
                    ToastUtil.getInstanc(context).showToast("必填字段不能为空");
                    return null;
                }
                Map<String, String> data = new HashMap<>();
                data.put("room_type", room_type);
                data.put("room_price", room_price);
                // The room number goes under the key "room_no", the same name used for the whole
                // array in the request map.
                data.put("room_no", room_number);
                dataList.add(data);
            }
        }
        return dataList;
    }

}
