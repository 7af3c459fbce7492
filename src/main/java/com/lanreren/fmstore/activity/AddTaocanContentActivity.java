/*
 * Edits the detail rows of one package content item and hands the result back to the caller.
 * initView takes the first item of a serialized "contentList" extra and copies its rows, or starts
 * a new item with one blank row whose quantity is "1"; TaocanContentAdapter shows and edits those
 * rows. The add button appends a row only when the last row has both a name and a price. The
 * confirm button runs isFullData, copies the adapter's rows into the item and returns a one-item
 * "contentList" with RESULT_OK.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.TaocanContentAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopProductDetailItem;
import com.lanreren.fmstore.bean.ShopProductDetailItemDetail;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加套餐内容
 */
public class AddTaocanContentActivity extends DarkBaseActivity {

    /**
     * List returned to the caller; on confirm it is cleared and then holds only
     * shopProductDetailItem.
     */
    private List<ShopProductDetailItem> contentList;
    private TaocanContentAdapter contentAdapter;
    /**
     * Rows last read from the adapter, refreshed on each button click and in isFullData.
     */
    private List<ShopProductDetailItemDetail> details;
    private List<ShopProductDetailItemDetail> detailList;
    /**
     * The item being edited; only the first entry of an incoming contentList is used.
     */
    private ShopProductDetailItem shopProductDetailItem;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.add_caipin_tv)
    TextView add_caipin_tv;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;



    @Override
    public int setContentView() {
        return R.layout.activity_add_taocan_content;
    }

    @Override
    public void initView() {
        title_tv.setText("套餐内容");
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);

        detailList = new ArrayList<>();

        contentList=new ArrayList<>();
        if (getIntent().hasExtra("contentList")){
            contentList= (List<ShopProductDetailItem>) getIntent().getSerializableExtra("contentList");
            // Only the first item is edited; any further items are dropped when the list is
            // rebuilt on confirm.
            if (contentList!=null && contentList.size()>0){
                //套餐内容项
                shopProductDetailItem = contentList.get(0);
                //内容明细
                List<ShopProductDetailItemDetail> list = shopProductDetailItem.list;
                if (list!=null && list.size()>0){
                    detailList.addAll(list);
                }
            }
        }else{
            shopProductDetailItem = new ShopProductDetailItem();
            ShopProductDetailItemDetail detail = new ShopProductDetailItemDetail();
            detail.name="";
            detail.price="";
            // A new item starts with one blank row whose quantity is 1, so the user can type into
            // it straight away.
            detail.num="1";
            detailList.add(detail);
        }
        contentAdapter = new TaocanContentAdapter(AddTaocanContentActivity.this, detailList);

        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.setNestedScrollingEnabled(false);
        rv_content.setAdapter(contentAdapter);
    }


    @OnClick({R.id.left_iv,R.id.add_caipin_tv,R.id.right_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_iv:
                finish();

                break;

            case R.id.add_caipin_tv:
                //检查是否有空字符
                details = contentAdapter.getList();
                // Only the last row is checked, so a new row is added only after the previous one
                // has a name and a price; an empty list always gets a row.
                if (details!=null){
                    if (details.size()>0){
                        String name = details.get(details.size() - 1).name;
                        String price = details.get(details.size() - 1).price;
                        if (StringUtil.isEmpty(name)){
                            ToastUtil.getInstanc(context).showToast("请输入内容明细");
                        }else if (StringUtil.isEmpty(price)){
                            ToastUtil.getInstanc(context).showToast("请输入金额");
                        }else{
                            contentAdapter.addContent();
                        }
                    }else{
                        contentAdapter.addContent();
                    }
                }


                break;

            case R.id.right_tv:
                //检查是否有空字符
                if (isFullData()){
                    //空对象
                    if (shopProductDetailItem.list==null){
                        ArrayList<ShopProductDetailItemDetail> detailList = new ArrayList<>();
                        shopProductDetailItem.list=detailList;
                    }
                    details = contentAdapter.getList();
                    // Replaces the item's stored rows with the adapter's current rows.
                    if (details!=null && details.size()>0){
                        shopProductDetailItem.list.clear();
                        for (ShopProductDetailItemDetail detail : details) {
                            shopProductDetailItem.list.add(detail);
                        }
                    }

                    // The result always holds exactly one item, whatever the incoming list
                    // contained.
                    contentList.clear();
                    contentList.add(shopProductDetailItem);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contentList", (Serializable) contentList);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    /**是否填满数据*/
    private boolean isFullData() {
        // Returns true only when there is at least one row and every row has a name and a price;
        // otherwise the first problem found is shown as a toast. Example: rows ("Rice","10") and
        // ("","5") stop at the second row with the detail-name prompt.
        details = contentAdapter.getList();
        if (details!=null){
            if (details.size()>0){

                for (ShopProductDetailItemDetail detail : details) {
                        if (StringUtil.isEmpty(detail.name)){
                            ToastUtil.getInstanc(context).showToast("请输入内容明细");
                            return false;
                        }else if (StringUtil.isEmpty(detail.price)){
                            ToastUtil.getInstanc(context).showToast("请输入金额");
                            return false;
                        }
                }
                return true;
            }else{
                ToastUtil.getInstanc(context).showToast("请添加菜品");
                return false;
            }
        }else{
            ToastUtil.getInstanc(context).showToast("适配器未初始化");
            return false;
        }
    }
}
