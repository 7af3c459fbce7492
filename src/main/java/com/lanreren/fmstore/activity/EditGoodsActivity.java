/*
 * Shows one shop product package and lets the user put it on sale or take it off. initView sets up
 * the three-column image grid first. Then, when both shopId and productId extras are present,
 * obtainProduct fetches the detail and fills imgList, the labels, and the cached tag,
 * package-content and notice lists. Tapping an image opens ViewPagePicActivity with the whole list
 * and the tapped index. moveView passes the loaded detail to PreShopProductDetailActivity, and
 * tv_sure sends the opposite is_onsale through setProductOnsale, which on success posts
 * updateTaoCan and finishes.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.CommentGridAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopProductDetail;
import com.lanreren.fmstore.bean.ShopProductDetailItem;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ProductModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditGoodsActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.discount_tv)
    TextView discount_tv;
    @BindView(R.id.tv_select_tag)
    TextView tv_select_tag;
    @BindView(R.id.tv_select_tc)
    TextView tv_select_tc;
    @BindView(R.id.tv_select_valid)
    TextView tv_select_valid;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_select_rule)
    TextView tv_select_rule;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    private Intent intent;

    private String shop_id, product_id;
    /**
     * Set only by a 200 response with a non-null object. moveView and tv_sure do nothing while it
     * is null.
     */
    private ShopProductDetail productDetail;

    /**
     * The grid's backing list. obtainProduct clears and refills this same instance, and the image
     * click handler reads it directly.
     */
    private ArrayList<String> imgList;
    private CommentGridAdapter gridAdapter;

    private List<ShopTag> tagList;
    private List<ShopProductDetailItem> contentList;
    private List<ShopNotice> noticeList;

    /**
     * Validity end in milliseconds. It is -1 until a product with an end_time has loaded.
     */
    private long time = -1;
    private String use_time;

    @Override
    public int setContentView() {
        return R.layout.activity_edit_goods;
    }

    @Override
    public void initView() {
        title_tv.setText("套餐详情");

        // The adapter has to exist before obtainProduct runs, because its callback clears imgList
        // and calls gridAdapter.setNewData.
        initImgAdapter();

        shop_id = getIntent().getStringExtra("shopId");
        product_id = getIntent().getStringExtra("productId");

        if (!StringUtil.isEmpty(shop_id) && !StringUtil.isEmpty(product_id)) {
            obtainProduct();
        }
    }

    private void initImgAdapter() {
        imgList = new ArrayList<>();
        rv_img.setLayoutManager(new GridLayoutManager(context, 3));
        gridAdapter = new CommentGridAdapter(this);
        rv_img.setAdapter(gridAdapter);
        gridAdapter.setNewData(imgList);

        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(context, ViewPagePicActivity.class);
                // The full image list is sent with the tapped position, so the viewer gets every
                // image, not just the tapped one.
                intent.putExtra("imgList", imgList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.moveView, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.moveView:
                if (productDetail != null) {
                    intent = new Intent(context, PreShopProductDetailActivity.class);
                    intent.putExtra("productDetail", productDetail);
                    startActivity(intent);
                }
                break;
            case R.id.tv_sure:
                if (productDetail == null) {
                    return;
                }

                // The request asks for the opposite state: 0 sends "1" and 1 sends "0". Any other
                // value sends nothing.
                if (productDetail.is_onsale == 0) {
                    setProductOnsale("1");
                } else if (productDetail.is_onsale == 1){
                    setProductOnsale("0");
                }
                break;
        }
    }

    private void obtainProduct() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("product_id", product_id);
        ProductModelFactory.getInstance(context).productShow(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Non-200 codes and a null object are ignored with no message, unlike onFailure,
                // which shows a toast.
                if (code == 200) {
                    if (object != null) {
                        productDetail = (ShopProductDetail) object;
                        imgList.clear();
                        // A null or empty img leaves imgList empty, so setNewData clears the grid
                        // instead of keeping older images.
                        if (productDetail.img != null && productDetail.img.size() > 0) {
                            imgList.addAll(productDetail.img);
                        }
                        gridAdapter.setNewData(imgList);

                        name_tv.setText(productDetail.name);
                        price_tv.setText(productDetail.price);
                        discount_tv.setText(productDetail.discount_price);

                        // Every returned tag is marked selected in place. The label depends only
                        // on whether any tags exist.
                        tagList = setTagSelected(productDetail.tag);
                        if (tagList != null && tagList.size() > 0) {
                            tv_select_tag.setText("已添加");
                        } else {
                            tv_select_tag.setText("未添加");
                        }

                        // The package contents are kept as returned, and only their presence sets
                        // the label.
                        contentList = productDetail.taocan;
                        if (contentList != null && contentList.size() > 0) {
                            tv_select_tc.setText("已设置");
                        } else {
                            tv_select_tc.setText("未设置");
                        }

                        // end_time is scaled from seconds to milliseconds, for example 86400
                        // becomes 86400000. Zero or a negative result shows the unselected label
                        // instead of a date.
                        time = productDetail.end_time * 1000;
                        if (time > 0) {
                            tv_select_valid.setText(DateUtil.getDateStr(new Date(time)));
                        } else {
                            tv_select_valid.setText("未选择");
                        }

                        use_time = productDetail.use_time;
                        tv_select_time.setText(use_time);

                        // Notices are marked selected the same way as tags, and the rule label
                        // reflects only whether any exist.
                        noticeList = setNoticeSelected(productDetail.notice);
                        if (noticeList != null && noticeList.size() > 0) {
                            tv_select_rule.setText("已添加");
                        } else {
                            tv_select_rule.setText("未添加");
                        }

                        // Only is_onsale values 0 and 1 set the button text; other values leave
                        // the layout text.
                        if (productDetail.is_onsale == 0) {
                            tv_sure.setText("上架");
                        } else if (productDetail.is_onsale == 1){
                            tv_sure.setText("下架");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
        });
    }

    private void setProductOnsale(String isOnsale) {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("product_id", product_id);
        map.put("is_onsale", isOnsale);
        showLoading();
        ProductModelFactory.getInstance(context).setProductOnsale(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Loading is hidden only while the activity is not finishing, but the code check
                // below still runs either way.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    // Posted before finish so that subscribers on the default EventBus receive
                    // updateTaoCan.
                    EventBus.getDefault().post(new MsgEvent("updateTaoCan"));
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
        });
    }

    /**
     * Sets isSelect to true on every tag and returns the same list object. A null or empty list is
     * returned unchanged.
     */
    private List<ShopTag> setTagSelected(List<ShopTag> list) {
        if (list == null || list.size() == 0) {
            return list;
        } else {
            for (ShopTag tag : list) {
                if (!tag.isSelect) {
                    tag.isSelect = true;
                }
            }
        }
        return list;
    }

    /**
     * Works like setTagSelected but for notices: each one is marked selected in place, and null or
     * empty input comes back as is.
     */
    private List<ShopNotice> setNoticeSelected(List<ShopNotice> list) {
        if (list == null || list.size() == 0) {
            return list;
        } else {
            for (ShopNotice notice : list) {
                if (!notice.isSelect) {
                    notice.isSelect = true;
                }
            }
        }
        return list;
    }
}
