/*
 * Binds MemberManageActivity to its layout. Eight text views are looked up by id and stored in the
 * activity's fields. Nine clickable views each get a debounced listener that forwards the tapped
 * view to the activity's single onClick, which tells them apart by id. Each clickable view is also
 * kept in its own field so unbind can remove its listener. unbind then nulls the activity's fields
 * and throws if it is called twice.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which marks the binding as
   * cleared.
   */
  private MemberManageActivity target;

  /**
   * These view fields are kept only so unbind can detach the listeners set on them.
   */
  private View leftIvView;
  private View totalPersonRlView;
  private View totalBalanceRlView;
  private View totalRechargeRlView;
  private View totalConsumeRlView;
  private View llMembercardSetView;
  private View llMemberSetView;
  private View llMemberBankView;
  private View rlConsumptionView;

  /**
   * Uses the activity window's decor view as the root, so every id below must exist in the layout
   * the activity has already set.
   */
  public MemberManageActivity_ViewBinding(MemberManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.today_person_tv = Utils.findRequiredViewAsType(source, R.id.today_person_tv, "field 'today_person_tv'", TextView.class);
    target.today_consume_tv = Utils.findRequiredViewAsType(source, R.id.today_consume_tv, "field 'today_consume_tv'", TextView.class);
    target.today_recharge_tv = Utils.findRequiredViewAsType(source, R.id.today_recharge_tv, "field 'today_recharge_tv'", TextView.class);
    target.person_tv = Utils.findRequiredViewAsType(source, R.id.person_tv, "field 'person_tv'", TextView.class);
    target.recharge_tv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    target.consume_tv = Utils.findRequiredViewAsType(source, R.id.consume_tv, "field 'consume_tv'", TextView.class);
    View view;
    // One reused local holds each clickable view in turn: the view is found, saved in its field,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    // Debouncing ignores a click that follows another too quickly, so a fast double tap on a tile
    // starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_person_rl, "method 'onClick'");
    totalPersonRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The balance and recharge tiles get separate listeners, but onClick sends both to the same
    // screen.
    view = Utils.findRequiredView(source, R.id.total_balance_rl, "method 'onClick'");
    totalBalanceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_recharge_rl, "method 'onClick'");
    totalRechargeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_consume_rl, "method 'onClick'");
    totalConsumeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_membercard_set, "method 'onClick'");
    llMembercardSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_set, "method 'onClick'");
    llMemberSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_bank, "method 'onClick'");
    llMemberBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consumption, "method 'onClick'");
    rlConsumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the null check and the field clearing work on the same value
    // after this.target is nulled.
    MemberManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both halves are needed: clearing these fields releases the views held by the activity, and
    // removing the listeners below releases the activity captured by those listeners.
    target.title_tv = null;
    target.today_person_tv = null;
    target.today_consume_tv = null;
    target.today_recharge_tv = null;
    target.person_tv = null;
    target.recharge_tv = null;
    target.balance_tv = null;
    target.consume_tv = null;

    // Each listener is removed before its field is nulled, because the field is the only reference
    // this class keeps to the view.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    totalPersonRlView.setOnClickListener(null);
    totalPersonRlView = null;
    totalBalanceRlView.setOnClickListener(null);
    totalBalanceRlView = null;
    totalRechargeRlView.setOnClickListener(null);
    totalRechargeRlView = null;
    totalConsumeRlView.setOnClickListener(null);
    totalConsumeRlView = null;
    llMembercardSetView.setOnClickListener(null);
    llMembercardSetView = null;
    llMemberSetView.setOnClickListener(null);
    llMemberSetView = null;
    llMemberBankView.setOnClickListener(null);
    llMemberBankView = null;
    rlConsumptionView.setOnClickListener(null);
    rlConsumptionView = null;
  }
}
