/*
 * Connects a JoinStep2Fragment to the views of its inflated layout and routes their clicks back to
 * it. The constructor looks up each view by resource id under the given root and stores it in a
 * field of the fragment. For the clickable views it also keeps its own reference and attaches a
 * debouncing listener that calls the fragment's single onClick method. unbind reverses this: it
 * drops the fragment reference, nulls every fragment field it set, then detaches and forgets each
 * listener. One binding serves one inflated view, and unbind may run only once.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.suke.widget.SwitchButton;

/**
 * Implementing Unbinder lets code that creates this binding hold it only as an Unbinder and
 * release it through unbind without knowing the fragment type.
 */
public class JoinStep2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, and a null value is also how a
   * second unbind call is detected.
   */
  private JoinStep2Fragment target;

  /**
   * Views that got a click listener in the constructor, kept only so unbind can remove that
   * listener; they are the same objects as the matching fragment fields, except rl_shop_typeView,
   * addr_rlView and scan_card_ivView, which have no fragment field at all.
   */
  private View rl_yxqView;
  private View yyzz_ivView;
  private View jyxkz_ivView;
  private View dmz_ivView;
  private View djz_ivView;
  private View mdzp_ivView;
  private View logo_ivView;
  private View indoor_ivView;
  private View interior_ivView;
  private View third_part_ivView;
  private View salesman_logo_ivView;
  private View cashier_ivView;
  private View alicashier_ivView;
  private View protocol_ivView;
  private View del_yyzz_ivView;
  private View del_xkz_ivView;
  private View del_dmz_ivView;
  private View del_djz_ivView;
  private View del_mdzp_ivView;
  private View del_logo_ivView;
  private View del_indoor_ivView;
  private View del_interior_ivView;
  private View del_third_part_ivView;
  private View del_salesman_logo_ivView;
  private View del_cashier_ivView;
  private View del_alicashier_ivView;
  private View del_protocol_ivView;
  private View next_tvView;
  private View rl_shop_typeView;
  private View addr_rlView;
  private View scan_card_ivView;

  /**
   * source is the root searched for every id, and target is final so the anonymous listeners below
   * can capture it. Every lookup is required: if an id is absent under source, or the view found
   * is not the requested class, ButterKnife throws an IllegalStateException whose message includes
   * the quoted description. Binding therefore fails here instead of leaving a null field. It must
   * run after the layout is inflated and before the fragment reads any of these fields.
   */
  public JoinStep2Fragment_ViewBinding(final JoinStep2Fragment target, View source) {
    this.target = target;

    // Scratch variable reused by every block that needs both a field and a listener; each block
    // overwrites it, so its value only matters until the next findRequiredView.
    View view;
    // Plain lookups with no click handling: findRequiredViewAsType finds and casts in one step, so
    // a different widget type in the layout, such as a TextView where EditText is expected, fails
    // at this point.
    target.rl_step2 = Utils.findRequiredViewAsType(source, R.id.rl_step2, "field 'rl_step2'", RelativeLayout.class);
    target.et_shop_alias_name = Utils.findRequiredViewAsType(source, R.id.et_shop_alias_name, "field 'et_shop_alias_name'", EditText.class);
    target.et_shop_name = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'et_shop_name'", EditText.class);
    target.et_license_name = Utils.findRequiredViewAsType(source, R.id.et_license_name, "field 'et_license_name'", EditText.class);
    target.et_license_num = Utils.findRequiredViewAsType(source, R.id.et_license_num, "field 'et_license_num'", EditText.class);
    target.et_detailAddr = Utils.findRequiredViewAsType(source, R.id.et_detailAddr, "field 'et_detailAddr'", EditText.class);
    target.et_addr_no = Utils.findRequiredViewAsType(source, R.id.et_addr_no, "field 'et_addr_no'", EditText.class);
    target.tv_shop_type = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tv_shop_type'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.select_valid_tv = Utils.findRequiredViewAsType(source, R.id.select_valid_tv, "field 'select_valid_tv'", TextView.class);
    target.xkz_flag_tv = Utils.findRequiredViewAsType(source, R.id.xkz_flag_tv, "field 'xkz_flag_tv'", TextView.class);
    // SwitchButton comes from the com.suke.widget library, so the layout must declare that exact
    // class or a subclass for the cast to succeed.
    target.sb_license = Utils.findRequiredViewAsType(source, R.id.sb_license, "field 'sb_license'", SwitchButton.class);
    target.sb_lvzhou = Utils.findRequiredViewAsType(source, R.id.sb_lvzhou, "field 'sb_lvzhou'", SwitchButton.class);
    target.sb_lanhai = Utils.findRequiredViewAsType(source, R.id.sb_lanhai, "field 'sb_lanhai'", SwitchButton.class);
    // Views that need both a field and a listener are found untyped first and then cast, so the
    // same View object can be kept for the listener; the description names both the field and the
    // method, so an error message points at either use.
    view = Utils.findRequiredView(source, R.id.rl_yxq, "field 'rl_yxq' and method 'onClick'");
    target.rl_yxq = Utils.castView(view, R.id.rl_yxq, "field 'rl_yxq'", RelativeLayout.class);
    rl_yxqView = view;
    // DebouncingOnClickListener runs doClick only while its enabled flag is set, clears the flag,
    // and posts a re-enable to the main thread, so a fast double tap reaches onClick once. In
    // ButterKnife that flag is static, so a tap on one bound view also blocks a near-simultaneous
    // tap on any other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same target.onClick, so the View passed in,
        // through its id, is the only thing that tells one tap source from another; the three
        // listener-only views further down have no fragment field to compare against.
        target.onClick(v);
      }
    });
    // These two layouts are bound as fields only; taps on them reach no handler set up by this
    // class.
    target.lvzhou_rl = Utils.findRequiredViewAsType(source, R.id.lvzhou_rl, "field 'lvzhou_rl'", RelativeLayout.class);
    target.lanhai_rl = Utils.findRequiredViewAsType(source, R.id.lanhai_rl, "field 'lanhai_rl'", RelativeLayout.class);
    // Same find, cast, remember and listen sequence as rl_yxq, repeated for each clickable
    // ImageView through protocol_iv, each forwarding to the one shared onClick.
    view = Utils.findRequiredView(source, R.id.yyzz_iv, "field 'yyzz_iv' and method 'onClick'");
    target.yyzz_iv = Utils.castView(view, R.id.yyzz_iv, "field 'yyzz_iv'", ImageView.class);
    yyzz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyxkz_iv, "field 'jyxkz_iv' and method 'onClick'");
    target.jyxkz_iv = Utils.castView(view, R.id.jyxkz_iv, "field 'jyxkz_iv'", ImageView.class);
    jyxkz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dmz_iv, "field 'dmz_iv' and method 'onClick'");
    target.dmz_iv = Utils.castView(view, R.id.dmz_iv, "field 'dmz_iv'", ImageView.class);
    dmz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.djz_iv, "field 'djz_iv' and method 'onClick'");
    target.djz_iv = Utils.castView(view, R.id.djz_iv, "field 'djz_iv'", ImageView.class);
    djz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mdzp_iv, "field 'mdzp_iv' and method 'onClick'");
    target.mdzp_iv = Utils.castView(view, R.id.mdzp_iv, "field 'mdzp_iv'", ImageView.class);
    mdzp_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_iv, "field 'logo_iv' and method 'onClick'");
    target.logo_iv = Utils.castView(view, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    logo_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indoor_iv, "field 'indoor_iv' and method 'onClick'");
    target.indoor_iv = Utils.castView(view, R.id.indoor_iv, "field 'indoor_iv'", ImageView.class);
    indoor_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interior_iv, "field 'interior_iv' and method 'onClick'");
    target.interior_iv = Utils.castView(view, R.id.interior_iv, "field 'interior_iv'", ImageView.class);
    interior_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_part_iv, "field 'third_part_iv' and method 'onClick'");
    target.third_part_iv = Utils.castView(view, R.id.third_part_iv, "field 'third_part_iv'", ImageView.class);
    third_part_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.salesman_logo_iv, "field 'salesman_logo_iv' and method 'onClick'");
    target.salesman_logo_iv = Utils.castView(view, R.id.salesman_logo_iv, "field 'salesman_logo_iv'", ImageView.class);
    salesman_logo_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashier_iv, "field 'cashier_iv' and method 'onClick'");
    target.cashier_iv = Utils.castView(view, R.id.cashier_iv, "field 'cashier_iv'", ImageView.class);
    cashier_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alicashier_iv, "field 'alicashier_iv' and method 'onClick'");
    target.alicashier_iv = Utils.castView(view, R.id.alicashier_iv, "field 'alicashier_iv'", ImageView.class);
    alicashier_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_iv, "field 'protocol_iv' and method 'onClick'");
    target.protocol_iv = Utils.castView(view, R.id.protocol_iv, "field 'protocol_iv'", ImageView.class);
    protocol_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The del_ views follow the same pattern and go to the same onClick; this class does not link
    // a del_ view to the image view with a similar name, so any pairing between them depends on
    // how the fragment handles the clicked view's id.
    view = Utils.findRequiredView(source, R.id.del_yyzz_iv, "field 'del_yyzz_iv' and method 'onClick'");
    target.del_yyzz_iv = Utils.castView(view, R.id.del_yyzz_iv, "field 'del_yyzz_iv'", ImageView.class);
    del_yyzz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_xkz_iv, "field 'del_xkz_iv' and method 'onClick'");
    target.del_xkz_iv = Utils.castView(view, R.id.del_xkz_iv, "field 'del_xkz_iv'", ImageView.class);
    del_xkz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_dmz_iv, "field 'del_dmz_iv' and method 'onClick'");
    target.del_dmz_iv = Utils.castView(view, R.id.del_dmz_iv, "field 'del_dmz_iv'", ImageView.class);
    del_dmz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_djz_iv, "field 'del_djz_iv' and method 'onClick'");
    target.del_djz_iv = Utils.castView(view, R.id.del_djz_iv, "field 'del_djz_iv'", ImageView.class);
    del_djz_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_mdzp_iv, "field 'del_mdzp_iv' and method 'onClick'");
    target.del_mdzp_iv = Utils.castView(view, R.id.del_mdzp_iv, "field 'del_mdzp_iv'", ImageView.class);
    del_mdzp_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_logo_iv, "field 'del_logo_iv' and method 'onClick'");
    target.del_logo_iv = Utils.castView(view, R.id.del_logo_iv, "field 'del_logo_iv'", ImageView.class);
    del_logo_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_indoor_iv, "field 'del_indoor_iv' and method 'onClick'");
    target.del_indoor_iv = Utils.castView(view, R.id.del_indoor_iv, "field 'del_indoor_iv'", ImageView.class);
    del_indoor_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_interior_iv, "field 'del_interior_iv' and method 'onClick'");
    target.del_interior_iv = Utils.castView(view, R.id.del_interior_iv, "field 'del_interior_iv'", ImageView.class);
    del_interior_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_third_part_iv, "field 'del_third_part_iv' and method 'onClick'");
    target.del_third_part_iv = Utils.castView(view, R.id.del_third_part_iv, "field 'del_third_part_iv'", ImageView.class);
    del_third_part_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_salesman_logo_iv, "field 'del_salesman_logo_iv' and method 'onClick'");
    target.del_salesman_logo_iv = Utils.castView(view, R.id.del_salesman_logo_iv, "field 'del_salesman_logo_iv'", ImageView.class);
    del_salesman_logo_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_cashier_iv, "field 'del_cashier_iv' and method 'onClick'");
    target.del_cashier_iv = Utils.castView(view, R.id.del_cashier_iv, "field 'del_cashier_iv'", ImageView.class);
    del_cashier_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_alicashier_iv, "field 'del_alicashier_iv' and method 'onClick'");
    target.del_alicashier_iv = Utils.castView(view, R.id.del_alicashier_iv, "field 'del_alicashier_iv'", ImageView.class);
    del_alicashier_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_protocol_iv, "field 'del_protocol_iv' and method 'onClick'");
    target.del_protocol_iv = Utils.castView(view, R.id.del_protocol_iv, "field 'del_protocol_iv'", ImageView.class);
    del_protocol_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text-only fields with no listener; binding them after the del_ block changes nothing,
    // because each lookup searches source on its own and no lookup depends on another.
    target.dmz_xin_tv = Utils.findRequiredViewAsType(source, R.id.dmz_xin_tv, "field 'dmz_xin_tv'", TextView.class);
    target.djz_xin_tv = Utils.findRequiredViewAsType(source, R.id.djz_xin_tv, "field 'djz_xin_tv'", TextView.class);
    target.protocol_xin_tv = Utils.findRequiredViewAsType(source, R.id.protocol_xin_tv, "field 'protocol_xin_tv'", TextView.class);
    target.third_part_xin_tv = Utils.findRequiredViewAsType(source, R.id.third_part_xin_tv, "field 'third_part_xin_tv'", TextView.class);
    target.salesman_logo_xin_tv = Utils.findRequiredViewAsType(source, R.id.salesman_logo_xin_tv, "field 'salesman_logo_xin_tv'", TextView.class);
    target.cashier_xin_tv = Utils.findRequiredViewAsType(source, R.id.cashier_xin_tv, "field 'cashier_xin_tv'", TextView.class);
    target.alicashier_xin_tv = Utils.findRequiredViewAsType(source, R.id.alicashier_xin_tv, "field 'alicashier_xin_tv'", TextView.class);
    // next_tv gets both a field and a listener like the image views; because of debouncing,
    // several quick taps on it call onClick once until the posted re-enable runs.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    next_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for the click only: the description names just the method, no fragment field is set,
    // and rl_shop_typeView is the sole reference kept, which unbind needs in order to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_shop_type, "method 'onClick'");
    rl_shop_typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same listener-only binding as rl_shop_type; the fragment gets no field for addr_rl.
    view = Utils.findRequiredView(source, R.id.addr_rl, "method 'onClick'");
    addr_rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last listener-only binding; scan_card_iv likewise has no fragment field, so the fragment
    // only sees it as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.scan_card_iv, "method 'onClick'");
    scan_card_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up, so this object stops referencing the fragment and
   * its views and the fragment stops receiving clicks from these views.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared at once while the fragment's fields stay
    // reachable for the nulling below.
    JoinStep2Fragment target = this.target;
    // A second call finds target already null and throws, so callers must call unbind at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so from this line on a repeated unbind fails at the check
    // above.
    this.target = null;

    // Nulls exactly the fragment fields the constructor assigned; rl_shop_type, addr_rl and
    // scan_card_iv are absent because no field was ever set for them. After this, fragment code
    // that reads any of these fields gets null.
    target.rl_step2 = null;
    target.et_shop_alias_name = null;
    target.et_shop_name = null;
    target.et_license_name = null;
    target.et_license_num = null;
    target.et_detailAddr = null;
    target.et_addr_no = null;
    target.tv_shop_type = null;
    target.tv_address = null;
    target.select_valid_tv = null;
    target.xkz_flag_tv = null;
    target.sb_license = null;
    target.sb_lvzhou = null;
    target.sb_lanhai = null;
    target.rl_yxq = null;
    target.lvzhou_rl = null;
    target.lanhai_rl = null;
    target.yyzz_iv = null;
    target.jyxkz_iv = null;
    target.dmz_iv = null;
    target.djz_iv = null;
    target.mdzp_iv = null;
    target.logo_iv = null;
    target.indoor_iv = null;
    target.interior_iv = null;
    target.third_part_iv = null;
    target.salesman_logo_iv = null;
    target.cashier_iv = null;
    target.alicashier_iv = null;
    target.protocol_iv = null;
    target.del_yyzz_iv = null;
    target.del_xkz_iv = null;
    target.del_dmz_iv = null;
    target.del_djz_iv = null;
    target.del_mdzp_iv = null;
    target.del_logo_iv = null;
    target.del_indoor_iv = null;
    target.del_interior_iv = null;
    target.del_third_part_iv = null;
    target.del_salesman_logo_iv = null;
    target.del_cashier_iv = null;
    target.del_alicashier_iv = null;
    target.del_protocol_iv = null;
    target.dmz_xin_tv = null;
    target.djz_xin_tv = null;
    target.protocol_xin_tv = null;
    target.third_part_xin_tv = null;
    target.salesman_logo_xin_tv = null;
    target.cashier_xin_tv = null;
    target.alicashier_xin_tv = null;
    target.next_tv = null;

    // Each listener is removed before its reference is dropped; nulling the reference first would
    // lose the only handle to that view and leave the listener attached. Removal is needed because
    // each listener captured the constructor's target parameter, not this.target, so clearing
    // this.target alone does not stop clicks from reaching the fragment.
    rl_yxqView.setOnClickListener(null);
    rl_yxqView = null;
    yyzz_ivView.setOnClickListener(null);
    yyzz_ivView = null;
    jyxkz_ivView.setOnClickListener(null);
    jyxkz_ivView = null;
    dmz_ivView.setOnClickListener(null);
    dmz_ivView = null;
    djz_ivView.setOnClickListener(null);
    djz_ivView = null;
    mdzp_ivView.setOnClickListener(null);
    mdzp_ivView = null;
    logo_ivView.setOnClickListener(null);
    logo_ivView = null;
    indoor_ivView.setOnClickListener(null);
    indoor_ivView = null;
    interior_ivView.setOnClickListener(null);
    interior_ivView = null;
    third_part_ivView.setOnClickListener(null);
    third_part_ivView = null;
    salesman_logo_ivView.setOnClickListener(null);
    salesman_logo_ivView = null;
    cashier_ivView.setOnClickListener(null);
    cashier_ivView = null;
    alicashier_ivView.setOnClickListener(null);
    alicashier_ivView = null;
    protocol_ivView.setOnClickListener(null);
    protocol_ivView = null;
    del_yyzz_ivView.setOnClickListener(null);
    del_yyzz_ivView = null;
    del_xkz_ivView.setOnClickListener(null);
    del_xkz_ivView = null;
    del_dmz_ivView.setOnClickListener(null);
    del_dmz_ivView = null;
    del_djz_ivView.setOnClickListener(null);
    del_djz_ivView = null;
    del_mdzp_ivView.setOnClickListener(null);
    del_mdzp_ivView = null;
    del_logo_ivView.setOnClickListener(null);
    del_logo_ivView = null;
    del_indoor_ivView.setOnClickListener(null);
    del_indoor_ivView = null;
    del_interior_ivView.setOnClickListener(null);
    del_interior_ivView = null;
    del_third_part_ivView.setOnClickListener(null);
    del_third_part_ivView = null;
    del_salesman_logo_ivView.setOnClickListener(null);
    del_salesman_logo_ivView = null;
    del_cashier_ivView.setOnClickListener(null);
    del_cashier_ivView = null;
    del_alicashier_ivView.setOnClickListener(null);
    del_alicashier_ivView = null;
    del_protocol_ivView.setOnClickListener(null);
    del_protocol_ivView = null;
    // next_tv's listener is removed here even though its fragment field was already nulled above;
    // the two references are separate, and nulling the fragment field does not detach anything.
    next_tvView.setOnClickListener(null);
    next_tvView = null;
    rl_shop_typeView.setOnClickListener(null);
    rl_shop_typeView = null;
    addr_rlView.setOnClickListener(null);
    addr_rlView = null;
    // Last listener removed; after this the object holds no views and no fragment, and it cannot
    // be bound again.
    scan_card_ivView.setOnClickListener(null);
    scan_card_ivView = null;
  }
}
