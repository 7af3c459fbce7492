/*
 * Runs a bottom popup where the user picks a province, then a city, then a district, using one
 * shared RecyclerView whose rows are swapped for each level. Each list click moves clickTabPos
 * from 0 to 1 to 2, stores the chosen item and refills rvData from that province's city list or
 * that city's area list. The tab labels jump back to an earlier level and clear the picks below
 * it. initPcdData must supply the province list before there is anything to pick. The confirm
 * label reports through OnPcdSureListener only once all three levels are set, and showing dims the
 * host window, so the Context must be an Activity.
 */
package com.lanreren.fmstore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.AddrSelectAdapter;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPcdWindow extends PopupWindow implements View.OnClickListener{

    private TextView province_tv,city_tv,district_tv,mTvSure;
    private View v_prov,v_city,v_dist;
    private Context context;
    private View mMenuView;
    private RelativeLayout city_rl, dist_rl;
    private RecyclerView mRvList;
    private AddrSelectAdapter addrSelectAdapter;

    /**
     * Holds the caller's list itself, not a copy; province clicks index straight into it, so later
     * changes by the caller shift what a position means.
     */
    private List<PcdBean> pcdList;//省份数据
    /**
     * This one list object is given to the adapter at every level; each level clears and refills
     * it rather than making a new list.
     */
    private List<PcdBean> rvData = new ArrayList<>();//点击分类 显示的列表数据
    private PcdBean mSelectProvice;//已选择省份
    private PcdBean mSelectCity;//已选择城市
    private PcdBean mSelectDistrict;//已选择区县

    private String defaultProvince = "请选择";
    private String defaultCity = "请选择";
    private String defaultDistrict = "请选择";

    private int unClickColor = Color.parseColor("#7B7B7B");//未选择字体颜色  灰色
    private int unSelectColor = Color.parseColor("#484848");//  省-市- 选择过的字体颜色  深灰
    private int selectColor = Color.parseColor("#4287FF");//蓝色

    /**
     * Decides what a row click means: 0 and 1 pick and move down a level, and 2 picks a district
     * and stays on that level.
     */
    private int clickTabPos;//当前正在选择第几个选项卡，0 省 1市 2区

    private OnPcdSureListener onPcdSureListener;

    public SelectPcdWindow(Context context) {
        super(context);
        this.context = context;
        initPcdView();
    }

    private void initPcdView(){
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_address_picker,null);

        mTvSure = (TextView) mMenuView.findViewById(R.id.tvSure);
        // Confirm starts grey because nothing is picked; the colour is only a cue, since clicks
        // still reach sure(), which does the real checks.
        mTvSure.setTextColor(unClickColor);
        mTvSure.setOnClickListener(this);
        //  省市区
        //初始省市区隐藏   点击省-市-区 显示
        city_rl = (RelativeLayout) mMenuView.findViewById(R.id.city_rl);
        dist_rl = (RelativeLayout) mMenuView.findViewById(R.id.dist_rl);

        province_tv = (TextView) mMenuView.findViewById(R.id.province_tv);
        province_tv.setOnClickListener(this);
        city_tv = (TextView) mMenuView.findViewById(R.id.city_tv);
        city_tv.setOnClickListener(this);
        district_tv = (TextView) mMenuView.findViewById(R.id.district_tv);
        district_tv.setOnClickListener(this);

        // - - - - - - - 分割线
        v_prov = mMenuView.findViewById(R.id.v_prov);
        v_city = mMenuView.findViewById(R.id.v_city);
        v_dist = mMenuView.findViewById(R.id.v_dist);

        //可滚动列表
        mRvList = (RecyclerView) mMenuView.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        addrSelectAdapter = new AddrSelectAdapter(context);
        mRvList.setAdapter(addrSelectAdapter);
        addrSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (clickTabPos){
                    case 0 :
                        clickTabPos = 1;//修改为第二个选项卡
                        // At level 0, rvData was filled from pcdList in the same order by
                        // initPcdData or the province tab, so the same position finds the same
                        // province in either list.
                        mSelectProvice = pcdList.get(position);//注意不是rvData
                        //点击之后先重置下一级
                        mSelectCity = null;
                        mSelectDistrict = null;

                        dist_rl.setVisibility(View.GONE);  // - - - 隐藏区县

                        city_rl.setVisibility(View.VISIBLE);
                        v_prov.setVisibility(View.GONE);// - - - 第1级分割线

                        province_tv.setTextColor(unSelectColor);
                        province_tv.setText(mSelectProvice.name);

                        v_city.setVisibility(View.VISIBLE);// -- -  第2级分割线
                        city_tv.setTextColor(selectColor);
                        city_tv.setText(defaultCity);
                        district_tv.setText(defaultDistrict);
                        mTvSure.setTextColor(unClickColor);

                        rvData.clear();
                        if (mSelectProvice!=null){
                            // The chosen province's city list must not be null, because addAll of
                            // null throws.
                            rvData.addAll(mSelectProvice.city);
                            addrSelectAdapter.setNewData(rvData);// 刷新 rvList
                            if (rvData.size() > 0) {
                                // Posting the scroll lets it run after the swapped data reaches
                                // the view, so the new level opens at its first row instead of
                                // keeping the old offset.
                                mRvList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRvList.scrollToPosition(0);
                                    }
                                }, 100);
                            }

                        }else {
                            ToastUtil.getInstanc(context).showToast("请您先选择省份");
                        }
                        break;
                    case 1 :
                        clickTabPos = 2;
                        // Here rvData holds the chosen province's cities, so the position indexes
                        // that list.
                        mSelectCity = rvData.get(position);
                        mSelectDistrict = null;//重置
                        dist_rl.setVisibility(View.VISIBLE);//显示区县

                        v_city.setVisibility(View.GONE);// - - - 第二级分割线
                        city_tv.setText(mSelectCity.name);
                        city_tv.setTextColor(unSelectColor);
                        v_dist.setVisibility(View.VISIBLE);//- - - 第3级分割线
                        district_tv.setTextColor(selectColor);//字体颜色
                        district_tv.setText(defaultDistrict);
                        mTvSure.setTextColor(unClickColor);//没选择市区  尚没有值

                        rvData.clear();
                        if (mSelectProvice != null && mSelectCity != null) {
                            // Each city's area list must not be null, for the same addAll reason
                            // as the city list.
                            rvData.addAll(mSelectCity.area);
                            addrSelectAdapter.setNewData(rvData);// 替换 rvList
                            if (rvData.size() > 0) {
                                mRvList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRvList.scrollToPosition(0);
                                    }
                                }, 100);
                            }
                        } else {
                            ToastUtil.getInstanc(context).showToast("请您先选择省份与城市");
                        }
                        break;
                        // Level 2 does not advance clickTabPos, so later clicks only replace the
                        // district; this is the only branch that highlights a row and turns
                        // confirm blue.
                        case 2:
                            mSelectDistrict = rvData.get(position);
                            district_tv.setText(mSelectDistrict.name);
                            addrSelectAdapter.setSelctPosition(position);
                            mTvSure.setTextColor(selectColor);
                            break;
                }
            }
        });

        //融合至弹窗
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimation);
        // A colour value of 0 has zero alpha, so the popup background is fully transparent and
        // only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        this.setBackgroundDrawable(dw);
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 初始化全国省份数据
     */
    public void initPcdData(List<PcdBean> data){
        // A null list is ignored, and the previous picks and rows stay as they were.
        if (data!=null){
            mSelectDistrict = null;
            mSelectCity = null;
            mSelectProvice = null;

            // Starting from level 0 with the city and district tabs hidden means the next row
            // click is read as a province pick.
            clickTabPos = 0;
            city_rl.setVisibility(View.GONE);
            dist_rl.setVisibility(View.GONE);

            province_tv.setText(defaultProvince);
            city_tv.setText(defaultCity);
            district_tv.setText(defaultDistrict);

            // rvData gets a copy of the items while pcdList keeps the reference, so the province
            // tab can later refill rvData from it.
            pcdList = data;
            rvData.clear();
            rvData.addAll(data);
            addrSelectAdapter.setNewData(rvData);
        }
    }

    /**
     * Changes the alpha of the whole Activity window: 0.5 dims everything behind the popup and 1
     * restores it. A non-Activity Context fails at the cast.
     */
    private void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * Works as a toggle: calling it while the popup is visible closes it, and the dismiss listener
     * then undoes the dimming.
     */
    public void show(){
        if(isShowing()){
            this.dismiss();
        }else{
            setBackgroundAlpha(0.5f);
            this.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab label returns to its level, clears the picks at that level and below, refills
        // the list and removes the row highlight with -1.
        switch (view.getId()) {
            case R.id.province_tv:
                clickTabPos = 0;
                //dist_rl city_rl 显示逻辑
                dist_rl.setVisibility(View.GONE);
                city_rl.setVisibility(View.GONE);

                v_prov.setVisibility(View.VISIBLE);//- - - - 分割线

                province_tv.setTextColor(selectColor);//字体颜色
                mTvSure.setTextColor(unClickColor);//没选择省份 尚没有值

                // Until initPcdData has run there is no province data, so only the tab styling
                // changes.
                if (pcdList != null) {
                    //数据重新加载
                    mSelectDistrict = null;
                    mSelectCity = null;
                    mSelectProvice = null;

                    rvData.clear();
                    rvData.addAll(pcdList);
                    addrSelectAdapter.setNewData(rvData);// 刷新 rvList
                    addrSelectAdapter.setSelctPosition(-1);
                    if (rvData.size() > 0) {
                        mRvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRvList.scrollToPosition(0);
                            }
                        }, 100);
                    }
                }
                break;
            // The district tab is hidden, but the city tab stays visible because a province is
            // assumed to be picked already.
            case R.id.city_tv:
                clickTabPos = 1;//第二步  选城市
                //dist_rl city_rl 显示逻辑
                dist_rl.setVisibility(View.GONE);

                v_prov.setVisibility(View.GONE);// - - - 第1级分割线
                province_tv.setTextColor(unSelectColor);//字体颜色

                v_city.setVisibility(View.VISIBLE);// -- -  第2级分割线
                city_tv.setTextColor(selectColor);//字体颜色

                mTvSure.setTextColor(unClickColor);//没选择省市 尚没有值
                //数据刷新
                if (mSelectProvice != null) {
                    mSelectDistrict = null;
                    mSelectCity = null;//更改分类时  重置
                    rvData.clear();
                    rvData.addAll(mSelectProvice.city);
                    addrSelectAdapter.setNewData(rvData);// 刷新 rvList
                    addrSelectAdapter.setSelctPosition(-1);
                    if (rvData.size() > 0) {
                        mRvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRvList.scrollToPosition(0);
                            }
                        }, 100);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast("请您先选择省份");
                }
                break;
            case R.id.district_tv:
                clickTabPos = 2;//第三步  选县区

                v_prov.setVisibility(View.GONE);// - - - 第1级分割线
                province_tv.setTextColor(unSelectColor);//字体颜色

                v_city.setVisibility(View.GONE);// -- -  第2级分割线
                city_tv.setTextColor(unSelectColor);//字体颜色

                v_dist.setVisibility(View.VISIBLE);// - - -  第3级分割线
                district_tv.setTextColor(selectColor);//字体颜色
                mTvSure.setTextColor(unClickColor);//没选择市区  尚没有值

                //数据刷新
                if (mSelectProvice != null && mSelectCity != null) {
                    mSelectDistrict = null;//更改分类时  重置
                    rvData.clear();
                    rvData.addAll(mSelectCity.area);
                    addrSelectAdapter.setNewData(rvData);// 刷新 rvList
                    addrSelectAdapter.setSelctPosition(-1);
                    if (rvData.size() > 0) {
                        mRvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRvList.scrollToPosition(0);
                            }
                        }, 100);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast("请您先选择省份与城市");
                }

                break;
            case R.id.tvSure:
                sure();
                break;
        }
    }

    //选择地区 确定
    private void sure() {
        if (mSelectProvice == null) {
            ToastUtil.getInstanc(context).showToast("请选择省份");
            return;
        }
        if (mSelectCity == null) {
            ToastUtil.getInstanc(context).showToast("请选择城市");
            return;
        }
        if (mSelectDistrict == null) {
            ToastUtil.getInstanc(context).showToast("请选择区县");
            return;
        }
        if (onPcdSureListener!=null){
            onPcdSureListener.onSureClick(mSelectProvice.name,mSelectCity.name,
                    mSelectDistrict.name,mSelectProvice.id,mSelectCity.id,mSelectDistrict.id);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnPcdSure(OnPcdSureListener onPcdSureListener){
        this.onPcdSureListener = onPcdSureListener;
    }

    public interface OnPcdSureListener{
        /**
         * Gives the three names first, then the three ids, each in province, city, district order.
         */
        void onSureClick(String pro, String city, String dist,
                         String proId,String cityId,String distId);
    }
}
