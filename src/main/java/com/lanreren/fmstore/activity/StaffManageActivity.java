/*
 * Lists the employees of one shop in a RecyclerView; the shop comes from the Intent extras
 * "shopId" and "shopName". More pages load as the user scrolls to the bottom, and buttons open the
 * search and add screens. getEmployeeList sends shop_id and the current page: type 1 appends the
 * page to the accumulated list, while type 0 clears it and shows only the returned page. The
 * scroll listener increments page and loads type 1 when the last item is fully visible, no request
 * is running and the previous response held 15 items. A failed type 1 load rolls page back, and
 * onRestart reloads from page 0 each time the screen comes back.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.StaffAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.EmloyeeBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.EmployeeModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffManageActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.staff_rv)
    RecyclerView staff_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.staff_name)
    TextView staff_name;
    /**
     * Both are taken from the Intent without checks and may be null; they are passed unchanged to
     * requests and to the next screens.
     */
    String shop_id;
    String shop_name;
    private StaffAdapter staffAdapter;
    /**
     * The last visible row's bottom edge, the list's inner bottom and that row's adapter position;
     * recomputed on every scroll to detect the end of the list.
     */
    int lastChildBottom;
    int recyclerBottom;
    int lastPosition;
    /**
     * Zero-based page index sent with each request.
     */
    private int page = 0;
    /**
     * True while a request is outstanding, which stops the scroll listener from starting a second
     * load.
     */
    private boolean loading;
    /**
     * list holds only the most recent response; lists accumulates pages and is the list the
     * adapter starts with.
     */
    private List<EmloyeeBean> list,lists;
    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_staff_manage;
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reloads from the first page with type 0, which shows only the page returned.
        page = 0;
        getEmployeeList(0);
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        shop_id = getIntent().getStringExtra("shopId");
        shop_name = getIntent().getStringExtra("shopName");
       
        title_tv.setText("员工管理");
        right_tv.setText("添加");
        right_tv.setVisibility(View.VISIBLE);
        empty_iv.setImageResource(R.drawable.empty_content);
        empty_tv.setText("暂无员工~");
        list = new ArrayList<>();
        lists = new ArrayList<>();
        staff_rv.setLayoutManager(new LinearLayoutManager(context));
        staffAdapter = new StaffAdapter(context, lists);
        staff_rv.setAdapter(staffAdapter);
        staff_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For a vertical LinearLayoutManager the last attached child is the bottom-most
                // row on screen.
                View last = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (last != null) {

                    lastChildBottom = last.getBottom();
                    // Subtracting the padding means the row counts as reached only when it is
                    // fully shown down to the content edge.
                    recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();

                    lastPosition = recyclerView.getLayoutManager().getPosition(last);

                } else {
                    // With no rows, itemCount - 1 is -1 and lastPosition 0 never matches it, so an
                    // empty list never triggers paging.
                    lastChildBottom = 0;
                    recyclerBottom = 0;
                    lastPosition = 0;
                }

                // Load the next page once the last item is fully visible and the previous page was full
                if (!loading && lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && list.size() == 15) {
                    // E.g. page 0 returned 15 rows and the last row is fully shown, so page 1 is
                    // requested; if it returns 7, list.size() becomes 7 and further scrolling
                    // stops loading.
                    page++;
                    getEmployeeList(1);
                }

            }
        });
        // The first load uses type 1 with page 0, which appends to the still-empty lists.
        getEmployeeList(1);
    }

    /*
     * 获取员工列表
     * */
    private void getEmployeeList(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("page", page);
        // Set before the request and cleared in both callbacks.
        loading = true;
        EmployeeModelFactory.getInstance(context).getEmployeeList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                loading = false;
                if (code == 200) {
                    // list is replaced by the response, which the scroll listener then uses to
                    // judge whether the page was full.
                    list = (List<EmloyeeBean>) obj;
                    // Type 0 discards earlier pages; e.g. after pages 0 and 1 are loaded, a
                    // restart leaves only page 0's rows.
                    if (type == 0) {
                        lists.clear();
                    }
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            lists.add(list.get(i));

                        }

                    }
                    if (type == 0){
                        // Type 0 hands the adapter the page list itself; the next type 1 load
                        // switches it back to the accumulated lists.
                        staffAdapter.setNewData(list);
                    }else {
                        staffAdapter.setNewData(lists);
                    }

                    // A null or empty shop name shows the "全部门店" label instead.
                    if (!"".equalsIgnoreCase(shop_name) && shop_name != null) {
                        staff_name.setText(shop_name);
                    } else {
                        staff_name.setText("全部门店");
                    }
                }else {
                    // Undoes the increment made by the scroll listener; page never goes below 0,
                    // and type 0 loads never adjust it.
                    if (type == 1 && page > 0) {
                        page--;
                    }
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                loading = false;
                if (type == 1 && page > 0) {
                    page--;
                }
                // String.valueOf also prints a null msg.
                ToastUtil.getInstanc(context).showToast(String.valueOf(msg));
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.search_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.search_rl:
                // Search and add both receive the same shop extras; returning from either runs
                // onRestart, which reloads page 0.
                intent = new Intent(context, StaffSearchActivity.class);
                intent.putExtra("shopId", shop_id);
                intent.putExtra("shopName", shop_name);
                startActivity(intent);
                break;
            case R.id.right_tv:
                intent = new Intent(context, StaffAddActivity.class);
                intent.putExtra("shopId", shop_id);
                intent.putExtra("shopName", shop_name);
                startActivity(intent);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MsgEvent event) {
        "updateStaffManage".equals(event.getData());
    }
}
