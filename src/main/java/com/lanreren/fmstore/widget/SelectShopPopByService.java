/*
 * Shows a bottom sheet with a title, a close icon and a RecyclerView of ShopManage rows. Tapping a
 * row closes the popup, marks that row in ShopSelectAdapter and passes its position to
 * OnBottomListListener. show() toggles the popup and dims the host window, and the dismiss
 * listener restores full alpha, so the Context must be an Activity.
 */
package com.lanreren.fmstore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopSelectAdapter;
import com.lanreren.fmstore.bean.ShopManage;

import java.util.List;

public class SelectShopPopByService extends PopupWindow {

    private Context context;
    private View mMenuView;

    private TextView title_tv;
    private ImageView cancel_iv;
    private RecyclerView shop_rv;
    private ShopSelectAdapter shopAdapter;
    private OnBottomListListener mListener;

    public SelectShopPopByService(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_list,null);

        title_tv = mMenuView.findViewById(R.id.title_tv);

        cancel_iv = mMenuView.findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shop_rv = mMenuView.findViewById(R.id.shop_rv);
        shop_rv.setLayoutManager(new LinearLayoutManager(context));
        shopAdapter = new ShopSelectAdapter(context);
        shop_rv.setAdapter(shopAdapter);

        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closing first means the dismiss listener has already restored the window alpha
                // before the caller's listener runs.
                dismiss();//选择之后  关闭窗口
                if (shopAdapter!=null){
                    // Stores the tapped position in the adapter as the selected row, so the list
                    // can mark it the next time it is shown.
                    shopAdapter.setSelctPosition(position);
                }
                if (mListener!=null){
                    // The position indexes the list last passed to setShopData, so the caller maps
                    // it back to a ShopManage itself.
                    mListener.onItemListener(position);
                }
            }
        });

        //融合至弹窗
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimation);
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

    private void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    public void setShopData(List<ShopManage> shopData){
        // A null or empty list is ignored, so the rows from the previous call stay on screen
        // rather than being cleared.
        if (shopData!=null&&shopData.size()>0){
            if (shopAdapter!=null){
                shopAdapter.setNewData(shopData);
            }
        }
    }

    public void setTitle(String title){
        if (title_tv!=null){
            title_tv.setText(title);
        }
    }

    /**
     * A second call while the popup is visible closes it instead of opening it again.
     */
    public void show(){
        if(isShowing()){
            this.dismiss();
        }else{
            setBackgroundAlpha(0.5f);
            this.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnItemListener(OnBottomListListener listener){
        mListener = listener;
    }

    public interface OnBottomListListener{
        void onItemListener(int position);
    }
}
