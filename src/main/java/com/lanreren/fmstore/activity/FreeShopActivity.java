/*
 * Shows a free shop-opening screen with an auto-scrolling image banner and a button that submits a
 * shop application. initBanner fills matching lists of five image resources and five captions and
 * configures the banner before starting it. onResume and onPause start and stop the scrolling
 * along with the screen. The apply button calls applyShop behind a loading indicator. A successful
 * reply with data opens ShopEnterResultActivity with the returned ApplyShopInfo and closes this
 * screen.
 */
package com.lanreren.fmstore.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ApplyShopInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class FreeShopActivity extends DarkBaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Used only to open the result screen after a successful application.
     */
    private Intent intent;

    /**
     * Image resource ids and captions are matched by index, so both lists must keep the same order
     * and length.
     */
    private ArrayList<Integer> imagePath;
    private ArrayList<String> imageTitle;

    @Override
    public int setContentView() {
        return R.layout.activity_free_shop;
    }

    @Override
    public void initView() {
        title_tv.setText("免费开店");

        initBanner();

    }

    private void initBanner() {
        imagePath = new ArrayList<>();
        imagePath.add(R.mipmap.k_md_icon);
        imagePath.add(R.mipmap.k_dn_icon);
        imagePath.add(R.mipmap.k_yx_icon);
        imagePath.add(R.mipmap.k_yy_icon);
        imagePath.add(R.mipmap.k_card_icon);

        imageTitle = new ArrayList<String>();
        imageTitle.add("真实门店照片");
        imageTitle.add("真实店内环境照片");
        imageTitle.add("有效许可证");
        imageTitle.add("有效营业执照");
        imageTitle.add("有效身份证");

        // 设置banner样式
        banner.setBannerStyle(4);
        // 设置切换动画
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        // 设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitle);
        // 设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        // 设置指示器的位置
        banner.setIndicatorGravity(6);
        // 设置banner图片加载器
        banner.setImageLoader(new ImageLoader() {
            // path is one of the resource ids from imagePath. Glide receives the application
            // context, so the loads are not tied to this activity's lifecycle.
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                //Glide 加载图片
                Glide.with(context.getApplicationContext()).load(path).into(imageView);
            }
        });
        //设置图片的资源
        banner.setImages(imagePath);
        // banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    protected void onResume() {
        // Autoplay restarts each time the screen returns and stops in onPause, so the banner does
        // not scroll while hidden.
        super.onResume();
        //开始轮播
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @OnClick({R.id.left_iv, R.id.tv_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_shop:
                // 申请开店
                if (ClickUtil.isClick())
                    applyShop();
                break;
        }
    }

    private void applyShop() {
        // The loading indicator stays visible until one of the two callbacks hides it.
        showLoading();
        StoreModelFactory.getInstance(context).applyShop(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object json) {

                if (!isFinishing()) {
                    hideLoading();
                }

                // Only code 200 with a non-null payload leaves this screen. Any other code, or a
                // null payload, just hides the loading indicator and stays here without a message.
                if (code == 200) {
                    if (json != null) {
                        // The cast has no type check, so a 200 reply must carry an ApplyShopInfo
                        // or a ClassCastException is thrown.
                        ApplyShopInfo shopInfo = (ApplyShopInfo) json;

                        intent = new Intent(context, ShopEnterResultActivity.class);
                        intent.putExtra("applyShopInfo", shopInfo);
                        startActivity(intent);
                        // Finishing here removes this screen from the back stack, so pressing back
                        // on the result screen does not return here.
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Object json) {
                // The message comes from json.toString() and is shown only while the activity is
                // not finishing.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(json.toString());
                }
            }
        });
    }
}
