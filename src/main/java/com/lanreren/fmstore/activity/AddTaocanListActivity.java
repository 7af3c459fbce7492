/*
 * Edits a list of ShopProductDetailItem entries. It starts from the "contentList" extra and shows
 * the list through ProductContentAdapter. AddTaocanContentActivity is opened to add or edit an
 * entry, and an entry is removed after a confirm dialog. On done the whole list is returned under
 * the same key. curPos links each launch of AddTaocanContentActivity to its result: -1 appends the
 * returned item and any other value replaces that row. Every change is made to detailList and is
 * followed by notifyDataSetChanged on the adapter.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ProductContentAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopProductDetailItem;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTaocanListActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * One Intent field is reused for each launch and for the final result.
     */
    private Intent intent;
    /**
     * Holds the rows; it is filled from the extra, changed by delete and by returned items, and
     * sent back on done.
     */
    private List<ShopProductDetailItem> detailList;
    private ProductContentAdapter productContentAdapter;

    /**
     * It is set before each launch and read in onActivityResult; for example, editing row 2 stores
     * 2, so the returned item replaces detailList[2].
     */
    private int curPos = -1;//当前点击的条目，-1为添加

    /**
     * Both add and edit use this request code; curPos is what tells the two apart when the result
     * comes back.
     */
    private final int ADD_CONTENT_RESULT = 8720;

    @Override
    public void initView() {
        title_tv.setText("套餐列表");
        right_tv.setText("添加");
        right_tv.setVisibility(View.VISIBLE);

        initAdapter();
    }

    private void initAdapter() {
        detailList = new ArrayList<>();

        // A missing extra yields null, and an empty list adds nothing; either way the screen
        // starts with an empty detailList.
        List<ShopProductDetailItem> contentList = (List<ShopProductDetailItem>) getIntent().getSerializableExtra("contentList");
        if (contentList != null && contentList.size() > 0) {
            detailList.addAll(contentList);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        productContentAdapter = new ProductContentAdapter(this);
        recyclerView.setAdapter(productContentAdapter);
        productContentAdapter.setNewData(detailList);

        // Tapping anywhere on a row asks whether to delete it.
        productContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
            }
        });

        productContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // curPos is recorded for every child click, but only the edit_iv branch depends on
                // it.
                curPos = position;

                switch (view.getId()) {
                    case R.id.edit_iv:
                        intent = new Intent(context, AddTaocanContentActivity.class);
                        // The selected row travels under "shopProductDetailItem", the same key
                        // onActivityResult reads back.
                        intent.putExtra("shopProductDetailItem", (Serializable) detailList.get(position));
                        startActivityForResult(intent, ADD_CONTENT_RESULT);
                        break;
                    case R.id.item_RecyclerView:
                        showDeleteDialog(position);
                        break;
                }
            }
        });
    }

    /**
     * 是否删除该套餐
     *
     * @param pos
     */
    private void showDeleteDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("确定删除此套餐吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // pos was captured when the dialog was built, and later rows shift down by one.
                // The toast shows the remaining count; for example, deleting one of three rows
                // shows "2".
                detailList.remove(pos);
                productContentAdapter.notifyDataSetChanged();

                ToastUtil.getInstanc(context).showToast(detailList.size() + "");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.done_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                //添加套餐
                curPos = -1;
                // curPos was reset to -1 just above, so the returned item is appended instead of
                // overwriting the row that was last edited.
                intent = new Intent(context, AddTaocanContentActivity.class);
                startActivityForResult(intent, ADD_CONTENT_RESULT);
                break;
            case R.id.done_tv:
                // An empty list blocks finishing, so the caller never receives an empty result
                // from done_tv.
                if (detailList == null || detailList.size() == 0) {
                    ToastUtil.getInstanc(context).showToast("套餐内容不能为空");
                    return;
                }

                Bundle bundle = new Bundle();
                // The result uses "contentList", the same key read at start, so a caller can pass
                // the list back in to edit it again.
                bundle.putSerializable("contentList", (Serializable) detailList);
                intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_CONTENT_RESULT && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ShopProductDetailItem detailItem = (ShopProductDetailItem) bundle.getSerializable("shopProductDetailItem");
                // If curPos is -1 the item is appended; otherwise it replaces the entry at curPos.
                if (curPos != -1) {
                    detailList.set(curPos, detailItem);
                } else {
                    detailList.add(detailItem);
                }
                productContentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_add_goods_content;
    }

}
