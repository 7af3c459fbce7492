/*
 * Butter Knife binding for TaocanContentAdapter.MyViewHolder: the constructor looks up the six row
 * views by id and assigns them to the holder's fields, and unbind clears them again.
 */
package com.lanreren.fmstore.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class TaocanContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TaocanContentAdapter.MyViewHolder target;

  public TaocanContentAdapter$MyViewHolder_ViewBinding(TaocanContentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has
    // another type, so a layout without any of these ids fails when the holder is created.
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.money_et = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
    target.sub_iv = Utils.findRequiredViewAsType(source, R.id.sub_iv, "field 'sub_iv'", ImageView.class);
    target.add_iv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'add_iv'", ImageView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaocanContentAdapter.MyViewHolder target = this.target;
    // A second unbind on the same binding is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_et = null;
    target.money_et = null;
    target.sub_iv = null;
    target.add_iv = null;
    target.num_tv = null;
    target.delete_iv = null;
  }
}
