/*
 * Shows one shop product's details: name, sales count, selected tags, an image carousel with a
 * page counter, validity date, use time, selected usage notices and the first package's item list.
 * initView first sets up the content list. It then fills the views from a ShopProductDetail passed
 * in the intent under "productDetail", or, if none was passed, requests one using the "shopId" and
 * "productId" extras and fills the views on a 200 response. setProDetailData is the one place
 * every view is filled, so productDetail must be set before it runs. Carousel auto-play is started
 * in onResume and stopped in onPause.
 */
package com.lanreren.fmstore.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ProContentAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopProductDetail;
import com.lanreren.fmstore.bean.ShopProductDetailItemDetail;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ProductModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreShopProductDetailActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.sold_num_tv)
    TextView sold_num_tv;
    @BindView(R.id.tag_tv)
    TextView tag_tv;
    @BindView(R.id.valid_date_tv)
    TextView valid_date_tv;
    @BindView(R.id.use_time_tv)
    TextView use_time_tv;
    @BindView(R.id.noti_ll)
    LinearLayout noti_ll;
    @BindView(R.id.content_rv)
    RecyclerView content_rv;

    /**
     * Set either from the intent or from the network response; setProDetailData reads everything
     * from it, and the page-change listener reads its image count again on every swipe.
     */
    private ShopProductDetail productDetail;

    /**
     * Scratch references reused for each inflated notice row, so after the loop only the last row
     * is still held here.
     */
    private TextView content_tv;
    private View view;

    private ProContentAdapter proContentAdapter;

    /**
     * Both ids are read only when the intent carried no detail object.
     */
    private String shop_id;
    private String product_id;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_product_detail;
    }

    @Override
    public void initView() {

        // The adapter is attached before either data path runs, so setProDetailData can hand it
        // items whether the data is already in the intent or arrives later from the request.
        initAdapter();

        productDetail = (ShopProductDetail) getIntent().getSerializableExtra("productDetail");

        if (productDetail != null)
        {
            setProDetailData();
        }else
        {
            shop_id=getIntent().getStringExtra("shopId");
            product_id=getIntent().getStringExtra("productId");
            // If either id is empty, no request is made and the views keep their layout defaults.
            if (!StringUtil.isEmpty(shop_id) && !StringUtil.isEmpty(product_id))
                obtainProduct();
        }
    }

    private void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content_rv.setLayoutManager(layoutManager);
        // Nested scrolling is off, so this list does not scroll on its own inside the page.
        content_rv.setNestedScrollingEnabled(false);

        proContentAdapter = new ProContentAdapter();
        content_rv.setAdapter(proContentAdapter);
    }

    private void obtainProduct() {

        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("product_id", product_id);
        // The request is asynchronous: the views are filled only for code 200 with a non-null
        // result, and any other code shows the returned object's text as a toast.
        ProductModelFactory.getInstance(context).productShow(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if (code == 200) {
                    if (t != null) {
                        // The result is cast straight to ShopProductDetail, so the request must
                        // deliver that type.
                        productDetail= (ShopProductDetail) t;
                        setProDetailData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(t.toString());
                }

            }

            @Override
            public void onFailure(Object s) {

                ToastUtil.getInstanc(context).showToast(s.toString());
            }
        });

    }

    private void setProDetailData() {

        name_tv.setText(productDetail.name);
        sold_num_tv.setText("销量 "+(productDetail.sold_num));
        if (productDetail.tag != null && productDetail.tag.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Example: tags A and B selected and C, the last, unselected build "A | B | ", which
            // is trimmed below to "A | B"; if only C is selected the text is just "C".
            for (int i = 0; i < productDetail.tag.size(); i++) {
                ShopTag shopTag = productDetail.tag.get(i);
                if (shopTag.isSelect) {

                    if (i == productDetail.tag.size() - 1) {
                        sb.append(shopTag.name);
                    } else {
                        sb.append(shopTag.name + " | ");
                    }
                }
            }

            // A separator follows every selected tag but the list's last, so one may trail.
            if (sb.toString().endsWith(" | ")) {
                // Cuts the three characters of " | ".
                sb.setLength(sb.length() - 3);
            }
            // If tags exist but none is selected, the text is empty but the view stays visible.
            tag_tv.setText(sb.toString());
        }else
        {
            // Hidden only when the tag list is null or empty.
            tag_tv.setVisibility(View.GONE);
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片集合
        banner.setImages(productDetail.img);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // The counter starts at 1 over the image count, for example "1/3" for three images.
        num_tv.setText(1+"/"+productDetail.img.size());

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // position is zero-based, so the third of three pages shows "3/3".
                num_tv.setText((position+1)+"/"+productDetail.img.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // end_time goes through DateUtil.formateDate and gets the same bullet prefix as use_time.
        valid_date_tv.setText("• "+(DateUtil.formateDate(productDetail.end_time)));
        use_time_tv.setText("• "+(productDetail.use_time));

        LayoutInflater from = LayoutInflater.from(context);
        if (productDetail.notice != null && productDetail.notice.size() > 0) {

            // Each selected notice becomes its own inflated row added to noti_ll; existing rows
            // are never removed first.
            for (ShopNotice shopNotice :
                    productDetail.notice) {
                if (shopNotice.isSelect) {

                    view = from.inflate(R.layout.use_notice_item, null);
                    content_tv = view.findViewById(R.id.content_tv);
                    content_tv.setText("• " + shopNotice.title);
                    noti_ll.addView(view);
                }
            }
        }
        if (productDetail.taocan!=null && productDetail.taocan.size()>0)
        {
            // Only the first package's items are shown, copied into a new list before they reach
            // the adapter.
            List<ShopProductDetailItemDetail> list=new ArrayList<>();
            list.addAll(productDetail.taocan.get(0).list);
            proContentAdapter.setNewData(list);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        if(banner != null){
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束轮播
        if(banner != null){
            banner.stopAutoPlay();
        }
    }

    @OnClick({R.id.left_iv})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The back arrow just closes the screen.
            case R.id.left_iv:

                finish();
                break;
        }
    }
}
