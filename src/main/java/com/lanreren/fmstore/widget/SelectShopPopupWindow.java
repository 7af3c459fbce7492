/*
 * Shows the same bottom-list popup for StoreBean rows: tapping a row closes it, marks the row in
 * StoreSelectAdapter and passes the position to OnBottomListListener. Unlike the ShopManage
 * variant, show() never dims the window and no dismiss listener restores alpha. setBackgroundAlpha
 * is public, so any dimming and undoing it rest with the caller.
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
import com.lanreren.fmstore.adapter.StoreSelectAdapter;
import com.lanreren.fmstore.bean.StoreBean;

import java.util.List;

public class SelectShopPopupWindow extends PopupWindow {

    private Context context;
    private View mMenuView;

    private TextView title_tv;
    private ImageView cancel_iv;
    private RecyclerView shop_rv;
    private StoreSelectAdapter shopAdapter;
    private OnBottomListListener mListener;

    public SelectShopPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        // Gets the inflater from the system service; the root is inflated with no parent, and the
        // popup sets its own width and height below.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_bottom_list,null);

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
        shopAdapter = new StoreSelectAdapter(context);
        shop_rv.setAdapter(shopAdapter);

        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before the listener runs, so the listener sees it already
                // hidden.
                dismiss();//选择之后  关闭窗口
                if (shopAdapter!=null){
                    shopAdapter.setSelctPosition(position);
                }
                if (mListener!=null){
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
        // A colour value of 0 is fully transparent, leaving only the layout's own drawing visible.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * Casts the Context to Activity and sets the alpha of its whole window; nothing in this class
     * calls it.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    public void setShopData(List<StoreBean> shopData){
        // Null or empty input leaves the previous rows in place.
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
     * Only opens the popup; calling it while visible does nothing, and closing goes through
     * dismiss() or the close icon.
     */
    public void show(){
        if(!isShowing()){
            this.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnItemListener(OnBottomListListener listener){
        mListener = listener;
    }

    /**
     * Receives the index of the tapped row in the list last given to setShopData.
     */
    public interface OnBottomListListener{
        void onItemListener(int position);
    }
}
