/*
 * Connects the eleven view fields of DeviceBindAdapter.MyViewHolder to views inside a row and
 * releases them again. The constructor resolves each id inside the given source view. unbind drops
 * the target reference first, then nulls every field, so bindings can be released only once.
 */
package com.lanreren.fmstore.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class DeviceBindAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; null means the bindings were already cleared.
     */
    private DeviceBindAdapter.MyViewHolder target;

    @UiThread
    public DeviceBindAdapter$MyViewHolder_ViewBinding(DeviceBindAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not of the
        // given class. The quoted field name is used in that failure message.
        target.device_tv = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'device_tv'", TextView.class);
        target.device_name_tv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'device_name_tv'", TextView.class);
        target.device_code_et = Utils.findRequiredViewAsType(source, R.id.device_code_et, "field 'device_code_et'", EditText.class);
        target.shop_code_et = Utils.findRequiredViewAsType(source, R.id.shop_code_et, "field 'shop_code_et'", EditText.class);
        target.add_device_tv = Utils.findRequiredViewAsType(source, R.id.add_device_tv, "field 'add_device_tv'", TextView.class);
        target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
        target.scan_device_iv = Utils.findRequiredViewAsType(source, R.id.scan_device_iv, "field 'scan_device_iv'", ImageView.class);
        target.scan_shop_iv = Utils.findRequiredViewAsType(source, R.id.scan_shop_iv, "field 'scan_shop_iv'", ImageView.class);
        target.add_rl = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'add_rl'", RelativeLayout.class);
        target.select_device_rl = Utils.findRequiredViewAsType(source, R.id.select_device_rl, "field 'select_device_rl'", RelativeLayout.class);
        target.rl_shop_code = Utils.findRequiredViewAsType(source, R.id.rl_shop_code, "field 'rl_shop_code'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceBindAdapter.MyViewHolder target = this.target;
        // Makes unbind one-shot: a second call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the instance already reads as unbound
        // while they are being nulled.
        this.target = null;

        target.device_tv = null;
        target.device_name_tv = null;
        target.device_code_et = null;
        target.shop_code_et = null;
        target.add_device_tv = null;
        target.delete_iv = null;
        target.scan_device_iv = null;
        target.scan_shop_iv = null;
        target.add_rl = null;
        target.select_device_rl = null;
        target.rl_shop_code = null;
    }
}
