/*
 * Binds the add-goods form's views onto the target activity: the title, the right-hand text, the
 * package row, several selection labels, the confirm text, the name, price and discount inputs,
 * and the image list. Eight views receive debouncing click listeners that all call the activity's
 * single onClick, which tells them apart by view id. Each clickable view is also kept in a field
 * here, so that unbind can detach every listener after clearing the activity's fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to reject a second call.
   */
  private AddGoodsActivity target;

  /**
   * Each of these eight fields holds one clickable view, kept only so unbind can remove its
   * listener later.
   */
  private View viewRightTv;

  private View viewRlTcContent;

  private View viewTvSure;

  private View viewLeftIv;

  private View viewSelectValidRl;

  private View viewTimeRl;

  private View viewRuleRl;

  private View viewTagRl;

  /**
   * Takes the window's decor view as the root, so the activity must have set its content view
   * before binding.
   */
  public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Fails with an exception if the id is absent under source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    // The same view is cast and checked against TextView, then stored both on the activity and
    // locally for unbind.
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    viewRightTv = view;
    // Rapid repeat clicks are filtered out before doClick forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tc_content, "field 'rl_tc_content' and method 'onClick'");
    target.rl_tc_content = Utils.castView(view, R.id.rl_tc_content, "field 'rl_tc_content'", RelativeLayout.class);
    viewRlTcContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain display and input fields only get assigned; none of them receives a listener.
    target.tv_select_valid = Utils.findRequiredViewAsType(source, R.id.tv_select_valid, "field 'tv_select_valid'", TextView.class);
    target.tv_select_tag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tv_select_tag'", TextView.class);
    target.tv_select_tc = Utils.findRequiredViewAsType(source, R.id.tv_select_tc, "field 'tv_select_tc'", TextView.class);
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_select_rule = Utils.findRequiredViewAsType(source, R.id.tv_select_rule, "field 'tv_select_rule'", TextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.discount_et = Utils.findRequiredViewAsType(source, R.id.discount_et, "field 'discount_et'", EditText.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // Clickable views from here on have no activity field. They exist here only to route clicks
    // and to be released in unbind.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_valid_rl, "method 'onClick'");
    viewSelectValidRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_rl, "method 'onClick'");
    viewTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_rl, "method 'onClick'");
    viewRuleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_rl, "method 'onClick'");
    viewTagRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddGoodsActivity target = this.target;
    // Nulling target first turns any later unbind call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field this binding set on the activity, so the activity stops referencing
    // the view tree.
    target.title_tv = null;
    target.right_tv = null;
    target.rl_tc_content = null;
    target.tv_select_valid = null;
    target.tv_select_tag = null;
    target.tv_select_tc = null;
    target.tv_select_time = null;
    target.tv_sure = null;
    target.tv_select_rule = null;
    target.name_et = null;
    target.price_et = null;
    target.discount_et = null;
    target.rv_img = null;

    // Detaching each listener removes its reference to the activity. Every stored view is non-null
    // here because each was found by a required lookup in the constructor.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewRlTcContent.setOnClickListener(null);
    viewRlTcContent = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewSelectValidRl.setOnClickListener(null);
    viewSelectValidRl = null;
    viewTimeRl.setOnClickListener(null);
    viewTimeRl = null;
    viewRuleRl.setOnClickListener(null);
    viewRuleRl = null;
    viewTagRl.setOnClickListener(null);
    viewTagRl = null;
  }
}
