/*
 * Shows categories in two linked lists: a left list of parent names and a right list where each
 * parent's header row is followed by its child rows. Tapping a left entry scrolls the right list
 * to that parent's header, using the header index stored in tPosition. Scrolling the right list
 * updates a floating title and, once scrolling stops, the selected left entry. initView must
 * create the lists and both adapters before the request, because the callback writes into them.
 * Tapping a child row returns its id, name and type to the caller and closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ScrollLeftAdapter;
import com.lanreren.fmstore.adapter.ScrollRightAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CateBean;
import com.lanreren.fmstore.bean.ScrollBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CateList_Activity extends DarkBaseActivity{

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rec_left)
    RecyclerView rec_left;
    @BindView(R.id.rec_right)
    RecyclerView rec_right;
    @BindView(R.id.right_title)
    TextView right_title;

    private ScrollLeftAdapter leftAdapter;
    private ScrollRightAdapter rightAdapter;
    private List<String> leftList;
    private List<ScrollBean> rightList;
    /**
     * Index in rightList of each header row, one per left entry and in the same order; filled
     * after rightList is built.
     */
    private List<Integer> tPosition;
    /**
     * Height of the floating title, read on each scroll-state change; it stays 0 until the first
     * such change.
     */
    private int tHeight;
    /**
     * Right-list position the floating title describes; starts at 0.
     */
    private int first=0;
    /**
     * The left click handler also uses this manager, so initRight must run before any left tap.
     */
    private GridLayoutManager rightManager;

    @Override
    public void initView() {
        title_tv.setText("经营品类");
        initData();
        initLeft();
        initRight();
        obtainCategory();
    }

    /**
     * Each list is created only while still null, so a second call keeps existing data.
     */
    private void initData(){
        if(leftList==null){
            leftList=new ArrayList<>();
        }
        if(rightList==null){
            rightList=new ArrayList<>();
        }
        if(tPosition==null){
            tPosition=new ArrayList<>();
        }
    }

    private void initLeft(){
        if(leftAdapter==null){
            // Starts with no data; obtainCategory supplies leftList later through setNewData.
            leftAdapter=new ScrollLeftAdapter(R.layout.scroll_left,null);
            rec_left.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
            rec_left.setAdapter(leftAdapter);
        }else{
            leftAdapter.notifyDataSetChanged();
        }
        // Set on every call, so a later call replaces the handler rather than adding a second one.
        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.item_rl){
                    leftAdapter.setSelctPosition(position);
                    // Left position maps to a header index. For example, with rightList [A, a1,
                    // a2, B, b1], where A and B are headers, tPosition is [0, 3], so tapping B
                    // puts row 3 at the top with zero offset.
                    rightManager.scrollToPositionWithOffset(tPosition.get(position),0);
                }
            }
        });
    }

    private void initRight(){
        // A one-span grid, so the right list lays out as a single column.
        rightManager=new GridLayoutManager(context,1);
        if(rightAdapter==null){
            rightAdapter=new ScrollRightAdapter(R.layout.scroll_right,R.layout.layout_right_title,null);
            rec_right.setLayoutManager(rightManager);
            rec_right.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(final Rect outRect, View view, final RecyclerView parent, final RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a 1dp gap below every row.
                    outRect.set(0,0,0, DensityUtil.dip2px(context,1.0F));
                }
            });
            rec_right.setAdapter(rightAdapter);
        }else{
            rightAdapter.notifyDataSetChanged();
        }
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no item and are ignored.
                if(rightList==null||rightList.size()<=0||rightList.get(position).isHeader) return;
                ScrollBean.ScrollItemBean bean=rightList.get(position).t;
                if(bean!=null){
                    Bundle bundle=new Bundle();
                    String surCate=bean.getType();
                    bundle.putString("cateId",bean.getId());
                    bundle.putString("cateName",bean.getText());
                    bundle.putString("surCateName",surCate);
                    // A surCate equal to this literal sets isFood true; any other value, null
                    // included, sets it false.
                    if("美食".equals(surCate)){
                        bundle.putBoolean("isFood",true);
                    }else{
                        bundle.putBoolean("isFood",false);
                    }
                    Intent intent=new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        rec_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sticky title: if the row after the tracked one is a header whose top is within
                // tHeight, the title is pushed up to top - tHeight. For example, top 30 and
                // tHeight 40 give y -10; otherwise y is 0.
                if (first + 1 < rightList.size() && rightList.get(first + 1).isHeader) {
                    View view = rightManager.findViewByPosition(first + 1);
                    if (view != null) {
                        if (view.getTop() <= tHeight) {
                            right_title.setY(view.getTop() - tHeight);
                        } else {
                            right_title.setY(0);
                        }
                    }
                }
                // When the first visible row changes, the title snaps back to y 0 and shows the
                // header text, or the item's type for a child row.
                int firstPosition = rightManager.findFirstVisibleItemPosition();
                // A negative position means no row is laid out, so nothing is updated.
                if (first != firstPosition&&firstPosition>=0) {
                    first = firstPosition;
                    right_title.setY(0);
                    String title ;
                    if (rightList.get(first).isHeader) {
                        title = rightList.get(first).header;
                        right_title.setText(title);
                    } else {
                        right_title.setText(rightList.get(first).t.getType());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(right_title!=null) {
                    tHeight = right_title.getHeight();
                    // State 0 is the idle state: the left entry whose name equals the title text
                    // is selected and scrolled into view. If several names match, each is selected
                    // in turn and the last one wins.
                    if(newState==0){
                        String firstname=right_title.getText().toString();
                        for (int i = 0; i < leftList.size(); i++) {
                            if(leftList.get(i).equals(firstname)){
                                rec_left.smoothScrollToPosition(i);
                                leftAdapter.setSelctPosition(i);
                            }
                        }
                    }
                }
                // Once the last right row is completely visible, the last left entry is selected
                // whatever the title says. For example, with five rows, position 4 selects the
                // final name.
                int itemPosition = rightManager.findLastCompletelyVisibleItemPosition();
                if (itemPosition == rightList.size() - 1) {
                    if(leftList!=null&&leftList.size()>0){
                        rec_left.smoothScrollToPosition(leftList.size()-1);
                        leftAdapter.setSelctPosition(leftList.size()-1);
                    }
                }
            }
        });
    }

    @OnClick({R.id.left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    private void obtainCategory() {
        // No network means a toast and no request, so both lists stay empty.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).category(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 200 && result != null) {
                    List<CateBean> cateBeans = (List<CateBean>) result;
                    LogUtil.d("size=="+cateBeans.size());
                    // An empty reply leaves the previous lists and adapters untouched.
                    if (cateBeans.size() > 0) {
                        leftList.clear();
                        rightList.clear();
                        tPosition.clear();
                        for (CateBean bean : cateBeans) {
                            leftList.add(bean.name);
                            // Every category adds its header before its children, so row 0 is
                            // always a header and tPosition ends with one index per leftList
                            // entry.
                            rightList.add(new ScrollBean(true,bean.name));
                            List<CateBean> children=bean.list;
                            for (CateBean subBean : children) {
                                rightList.add(new ScrollBean(new ScrollBean.ScrollItemBean(subBean.id,subBean.name,bean.name)));
                            }
                        }
                        // Header indices are collected in a second pass, once every row is in
                        // place.
                        for(int i=0;i<rightList.size();i++){
                            if(rightList.get(i).isHeader){
                                tPosition.add(i);
                            }
                        }
                        if(leftAdapter!=null) {
                            leftAdapter.setNewData(leftList);
                            // Selects the first left entry so it matches the list, which starts at
                            // its first header.
                            leftAdapter.setSelctPosition(0);
                        }
                        if(rightAdapter!=null){
                            rightAdapter.setNewData(rightList);
                        }
                        // first still holds its initial 0 here, and the loop above makes that row
                        // a header, so the title shows the first category's name.
                        if(rightList.get(first).isHeader){
                            right_title.setText(rightList.get(first).header);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                // Shows the error only while the activity is alive.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.activity_cate_list;
    }
}
