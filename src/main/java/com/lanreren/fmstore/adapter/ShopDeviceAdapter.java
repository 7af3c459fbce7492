/*
 * Binds device rows with name, serial number, bound store and assigned BD name, plus two tappable
 * areas, one for binding and one for the BD column. Status 0 labels the button for binding and any
 * other status for viewing, and blue text marks a row with no store or no BD. A flag fixed at
 * construction hides the BD area.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopDevice;

public class ShopDeviceAdapter extends BaseQuickAdapter<ShopDevice, BaseViewHolder> {
    /**
     * Set only through the two-argument constructor; the one-argument form passes false.
     */
    private boolean isFromBd;

    public ShopDeviceAdapter(Context mContext) {
        this(mContext, false);
    }

    public ShopDeviceAdapter(Context mContext, boolean isFromBd) {
        super(R.layout.item_shop_device);
        this.mContext = mContext;
        this.isFromBd = isFromBd;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDevice item) {
        String statusStr = item.status == 0 ? "去绑定" : "查看";
        String shopName = item.shop_name;
        TextView tvBind = helper.getView(R.id.tv_item_shop_device_to_bind);

        // The flag is fixed for the adapter's life, so every row gets the same treatment and none
        // needs the area shown again.
        if (isFromBd) {
            helper.getView(R.id.view_item_shop_device_bd).setVisibility(View.GONE);
        }

        // The blue style needs both an empty shop name and status 0; for example, status 0 with a
        // shop name set gets the gray style while still reading as the bind action.
        if (TextUtils.isEmpty(shopName) && item.status == 0) {
            tvBind.setTextColor(mContext.getResources().getColor(R.color.color_4287FF));
            tvBind.setBackground(mContext.getResources().getDrawable(R.drawable.sp_circle_blue_stroke));
            shopName = "未绑定";
        } else {
            tvBind.setTextColor(mContext.getResources().getColor(R.color.color_484848));
            tvBind.setBackground(mContext.getResources().getDrawable(R.drawable.sp_circle_gray_stroke));
        }
        String bdName = item.bd_name;
        boolean isHasBD = true;
        // An empty bd_name shows a placeholder, and isHasBD then picks blue for it or gray for a
        // real name below.
        if (TextUtils.isEmpty(item.bd_name)) {
            isHasBD = false;
            bdName = "未划拨";
        }
        // Both the bind label and the BD area are child clicks, so the hosting screen decides what
        // each tap does.
        helper.addOnClickListener(R.id.tv_item_shop_device_to_bind)
                .addOnClickListener(R.id.view_item_shop_device_bd)
                .setText(R.id.tv_item_shop_device_name, item.device_name)
                .setText(R.id.tv_item_shop_device_to_bind, statusStr)
                .setText(R.id.tv_item_shop_device_sn, item.device_sn)
                .setText(R.id.tv_item_shop_device_store_name, shopName)
                .setText(R.id.tv_item_shop_device_bd_name, bdName)
                .setTextColor(R.id.tv_item_shop_device_bd_name, mContext.getResources().getColor(isHasBD ? R.color.color_484848 : R.color.color_4287FF));

    }

}
