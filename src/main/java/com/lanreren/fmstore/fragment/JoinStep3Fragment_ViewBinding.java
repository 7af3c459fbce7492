/*
 * Connects the views of a layout to the fields of a JoinStep3Fragment and sends clicks on many of
 * those views to the fragment's single onClick method, then undoes both on unbind. The constructor
 * looks up each view by resource id inside the given root view, casts it to the field's declared
 * type and stores it on the fragment. For clickable views it also keeps its own untyped reference
 * and attaches a debouncing listener that forwards to target.onClick. unbind may run only once,
 * after the constructor, and clears each fragment field and each listener the constructor set, so
 * that neither the fragment nor this object keeps the view tree alive.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.suke.widget.SwitchButton;

/**
 * Implements Butter Knife's Unbinder, so the owner can hold one of these from binding time and
 * call unbind when the fragment's views are torn down. Nothing here re-binds, so a new view tree
 * needs a new instance.
 */
public class JoinStep3Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until the first unbind,
   * which sets it to null so that a second unbind can be detected and rejected.
   */
  private JoinStep3Fragment target;

  /**
   * Each of the untyped View fields below keeps a reference to one view that received a click
   * listener. unbind needs these to detach the listeners even after the typed fields on the
   * fragment have been nulled, and even for views the fragment never stores.
   */
  private View rlSettleAccountView;

  private View rlFrYxqView;

  private View rlFrKsView;

  private View rlJsYxqView;

  private View rlJsKsView;

  private View frCardAIvView;

  private View frCardBIvView;

  private View jsCardAIvView;

  private View jsCardBIvView;

  private View holdCardIvView;

  private View bankAIvView;

  private View bankBIvView;

  private View ffSqsIvView;

  private View bankLicenseIvView;

  private View delFrAIvView;

  private View delFrBIvView;

  private View delJsAIvView;

  private View delJsBIvView;

  private View delHoldIvView;

  private View delBankAIvView;

  private View delBankBIvView;

  private View delSqsIvView;

  private View delXkzIvView;

  private View nextTvView;

  /**
   * This field and the click-target fields after it belong to views the fragment has no field for.
   * This object therefore holds the only reference that unbind can use to reach them.
   */
  private View rlSettleTypeView;

  private View dgBankNameRlView;

  private View dgBankAddrRlView;

  private View dgSubBankRlView;

  private View bankNameRlView;

  private View bankAddrRlView;

  private View subBankRlView;

  private View sqsPicTvView;

  private View scanFrIvView;

  private View scanJsIvView;

  private View scanCompIvView;

  private View scanBankIvView;

  /**
   * Runs all lookups eagerly, in declaration order, against source, which must be the root of the
   * inflated layout that contains every id used below. If any id is missing, or a view has the
   * wrong class, the lookup throws an IllegalStateException naming the quoted field or method, and
   * the fragment is left partly bound.
   */
  public JoinStep3Fragment_ViewBinding(final JoinStep3Fragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a typed field and a listener. After the
    // cast it is copied into the matching untyped field so the listener can be removed later.
    View view;
    // findRequiredViewAsType combines the lookup and the cast in one call. It is used for views
    // the fragment only reads or changes and never receives clicks from, so no untyped copy is
    // kept for them.
    target.et_fr_name = Utils.findRequiredViewAsType(source, R.id.et_fr_name, "field 'et_fr_name'", EditText.class);
    target.et_fr_idcard = Utils.findRequiredViewAsType(source, R.id.et_fr_idcard, "field 'et_fr_idcard'", EditText.class);
    target.et_js_name = Utils.findRequiredViewAsType(source, R.id.et_js_name, "field 'et_js_name'", EditText.class);
    target.et_js_idcard = Utils.findRequiredViewAsType(source, R.id.et_js_idcard, "field 'et_js_idcard'", EditText.class);
    target.et_kh_name = Utils.findRequiredViewAsType(source, R.id.et_kh_name, "field 'et_kh_name'", EditText.class);
    target.et_kh_account = Utils.findRequiredViewAsType(source, R.id.et_kh_account, "field 'et_kh_account'", EditText.class);
    target.tv_settle_type = Utils.findRequiredViewAsType(source, R.id.tv_settle_type, "field 'tv_settle_type'", TextView.class);
    target.tv_settle_account = Utils.findRequiredViewAsType(source, R.id.tv_settle_account, "field 'tv_settle_account'", TextView.class);
    target.select_frvalid_tv = Utils.findRequiredViewAsType(source, R.id.select_frvalid_tv, "field 'select_frvalid_tv'", TextView.class);
    target.select_frvalid_tv_ks = Utils.findRequiredViewAsType(source, R.id.select_frvalid_tv_ks, "field 'select_frvalid_tv_ks'", TextView.class);
    target.select_jsvalid_tv = Utils.findRequiredViewAsType(source, R.id.select_jsvalid_tv, "field 'select_jsvalid_tv'", TextView.class);
    target.select_jsksvalid_tv = Utils.findRequiredViewAsType(source, R.id.select_jsksvalid_tv, "field 'select_jsksvalid_tv'", TextView.class);
    target.select_bnkname_tv = Utils.findRequiredViewAsType(source, R.id.select_bnkname_tv, "field 'select_bnkname_tv'", TextView.class);
    target.tv_bank_address = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tv_bank_address'", TextView.class);
    target.select_subbank_tv = Utils.findRequiredViewAsType(source, R.id.select_subbank_tv, "field 'select_subbank_tv'", TextView.class);
    // Clickable views with a field are looked up untyped first. The description string mentions
    // both the field and onClick, so a failure message points to both uses of the id.
    view = Utils.findRequiredView(source, R.id.rl_settle_account, "field 'rl_settle_account' and method 'onClick'");
    // castView checks the same view against the field's declared type. For example, if
    // rl_settle_account were inflated as a LinearLayout, this step would throw, even though the
    // untyped lookup above succeeded.
    target.rl_settle_account = Utils.castView(view, R.id.rl_settle_account, "field 'rl_settle_account'", RelativeLayout.class);
    // The untyped reference is saved before the listener is attached. unbind clears the listener
    // through this field rather than through target.rl_settle_account, which it has already set to
    // null by then.
    rlSettleAccountView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After one click is handled, further clicks on any debounced view are ignored until the main
    // thread re-enables the flag. This protects against double taps, for example on next_tv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor's final target parameter, not
        // this.target. Clearing this.target in unbind therefore does not cut this reference; only
        // removing the listener does. Every click, whatever the view, ends in the same onClick,
        // which receives the clicked view as its only argument.
        target.onClick(v);
      }
    });
    // Plain containers and inputs that the fragment only shows, hides or reads are bound as typed
    // fields without listeners. These include this layout and the rate input that follows it.
    target.rl_settle_rate = Utils.findRequiredViewAsType(source, R.id.rl_settle_rate, "field 'rl_settle_rate'", RelativeLayout.class);
    target.et_settle_rate = Utils.findRequiredViewAsType(source, R.id.et_settle_rate, "field 'et_settle_rate'", EditText.class);
    target.rl_fr_name = Utils.findRequiredViewAsType(source, R.id.rl_fr_name, "field 'rl_fr_name'", RelativeLayout.class);
    target.rl_fr_card = Utils.findRequiredViewAsType(source, R.id.rl_fr_card, "field 'rl_fr_card'", RelativeLayout.class);
    target.rl_fr_isvalid = Utils.findRequiredViewAsType(source, R.id.rl_fr_isvalid, "field 'rl_fr_isvalid'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_fr_yxq, "field 'rl_fr_yxq' and method 'onClick'");
    target.rl_fr_yxq = Utils.castView(view, R.id.rl_fr_yxq, "field 'rl_fr_yxq'", RelativeLayout.class);
    rlFrYxqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fr_ks, "field 'rl_fr_ks' and method 'onClick'");
    target.rl_fr_ks = Utils.castView(view, R.id.rl_fr_ks, "field 'rl_fr_ks'", RelativeLayout.class);
    rlFrKsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_js_name = Utils.findRequiredViewAsType(source, R.id.rl_js_name, "field 'rl_js_name'", RelativeLayout.class);
    target.rl_js_card = Utils.findRequiredViewAsType(source, R.id.rl_js_card, "field 'rl_js_card'", RelativeLayout.class);
    target.rl_js_isvalid = Utils.findRequiredViewAsType(source, R.id.rl_js_isvalid, "field 'rl_js_isvalid'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_js_yxq, "field 'rl_js_yxq' and method 'onClick'");
    target.rl_js_yxq = Utils.castView(view, R.id.rl_js_yxq, "field 'rl_js_yxq'", RelativeLayout.class);
    rlJsYxqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_js_ks, "field 'rl_js_ks' and method 'onClick'");
    target.rl_js_ks = Utils.castView(view, R.id.rl_js_ks, "field 'rl_js_ks'", RelativeLayout.class);
    rlJsKsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A LinearLayout grouping the comp_ inputs that follow. Its class must match exactly what the
    // layout inflates, or the cast throws during construction.
    target.comp_acc_bank_ll = Utils.findRequiredViewAsType(source, R.id.comp_acc_bank_ll, "field 'comp_acc_bank_ll'", LinearLayout.class);
    target.et_comp_name = Utils.findRequiredViewAsType(source, R.id.et_comp_name, "field 'et_comp_name'", EditText.class);
    target.et_comp_account = Utils.findRequiredViewAsType(source, R.id.et_comp_account, "field 'et_comp_account'", EditText.class);
    target.select_comp_bnkname_tv = Utils.findRequiredViewAsType(source, R.id.select_comp_bnkname_tv, "field 'select_comp_bnkname_tv'", TextView.class);
    target.tv_comp_bank_address = Utils.findRequiredViewAsType(source, R.id.tv_comp_bank_address, "field 'tv_comp_bank_address'", TextView.class);
    target.select_comp_subbank_tv = Utils.findRequiredViewAsType(source, R.id.select_comp_subbank_tv, "field 'select_comp_subbank_tv'", TextView.class);
    // SwitchButton is a third-party widget class. The cast in findRequiredViewAsType requires the
    // inflated view at this id to be that class or a subclass of it.
    target.sb_fr_idcard = Utils.findRequiredViewAsType(source, R.id.sb_fr_idcard, "field 'sb_fr_idcard'", SwitchButton.class);
    target.sb_js_idcard = Utils.findRequiredViewAsType(source, R.id.sb_js_idcard, "field 'sb_js_idcard'", SwitchButton.class);
    // Image views that are tapped get the same three-step pattern: untyped lookup, typed cast onto
    // the fragment, and a saved untyped reference plus a forwarding listener. Each one also gets a
    // matching line in unbind.
    view = Utils.findRequiredView(source, R.id.fr_card_a_iv, "field 'fr_card_a_iv' and method 'onClick'");
    target.fr_card_a_iv = Utils.castView(view, R.id.fr_card_a_iv, "field 'fr_card_a_iv'", ImageView.class);
    frCardAIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_card_b_iv, "field 'fr_card_b_iv' and method 'onClick'");
    target.fr_card_b_iv = Utils.castView(view, R.id.fr_card_b_iv, "field 'fr_card_b_iv'", ImageView.class);
    frCardBIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.js_card_a_iv, "field 'js_card_a_iv' and method 'onClick'");
    target.js_card_a_iv = Utils.castView(view, R.id.js_card_a_iv, "field 'js_card_a_iv'", ImageView.class);
    jsCardAIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.js_card_b_iv, "field 'js_card_b_iv' and method 'onClick'");
    target.js_card_b_iv = Utils.castView(view, R.id.js_card_b_iv, "field 'js_card_b_iv'", ImageView.class);
    jsCardBIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hold_card_iv, "field 'hold_card_iv' and method 'onClick'");
    target.hold_card_iv = Utils.castView(view, R.id.hold_card_iv, "field 'hold_card_iv'", ImageView.class);
    holdCardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_a_iv, "field 'bank_a_iv' and method 'onClick'");
    target.bank_a_iv = Utils.castView(view, R.id.bank_a_iv, "field 'bank_a_iv'", ImageView.class);
    bankAIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_b_iv, "field 'bank_b_iv' and method 'onClick'");
    target.bank_b_iv = Utils.castView(view, R.id.bank_b_iv, "field 'bank_b_iv'", ImageView.class);
    bankBIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_sqs_iv, "field 'ff_sqs_iv' and method 'onClick'");
    target.ff_sqs_iv = Utils.castView(view, R.id.ff_sqs_iv, "field 'ff_sqs_iv'", ImageView.class);
    ffSqsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_license_iv, "field 'bank_license_iv' and method 'onClick'");
    target.bank_license_iv = Utils.castView(view, R.id.bank_license_iv, "field 'bank_license_iv'", ImageView.class);
    bankLicenseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These nine TextViews are bound without listeners. Each one pairs by name with an image view
    // above and with a del_ view below, but nothing here links them; any relation is up to the
    // fragment.
    target.fr_a_xin_tv = Utils.findRequiredViewAsType(source, R.id.fr_a_xin_tv, "field 'fr_a_xin_tv'", TextView.class);
    target.fr_b_xin_tv = Utils.findRequiredViewAsType(source, R.id.fr_b_xin_tv, "field 'fr_b_xin_tv'", TextView.class);
    target.js_a_xin_tv = Utils.findRequiredViewAsType(source, R.id.js_a_xin_tv, "field 'js_a_xin_tv'", TextView.class);
    target.js_b_xin_tv = Utils.findRequiredViewAsType(source, R.id.js_b_xin_tv, "field 'js_b_xin_tv'", TextView.class);
    target.hold_xin_tv = Utils.findRequiredViewAsType(source, R.id.hold_xin_tv, "field 'hold_xin_tv'", TextView.class);
    target.bank_a_xin_tv = Utils.findRequiredViewAsType(source, R.id.bank_a_xin_tv, "field 'bank_a_xin_tv'", TextView.class);
    target.bank_b_xin_tv = Utils.findRequiredViewAsType(source, R.id.bank_b_xin_tv, "field 'bank_b_xin_tv'", TextView.class);
    target.sqs_xin_tv = Utils.findRequiredViewAsType(source, R.id.sqs_xin_tv, "field 'sqs_xin_tv'", TextView.class);
    target.xkz_xin_tv = Utils.findRequiredViewAsType(source, R.id.xkz_xin_tv, "field 'xkz_xin_tv'", TextView.class);
    // The del_ image views follow the same clickable pattern. Their clicks reach the same onClick
    // as the image they sit next to, so the fragment must tell the two apart from the view it is
    // passed.
    view = Utils.findRequiredView(source, R.id.del_fr_a_iv, "field 'del_fr_a_iv' and method 'onClick'");
    target.del_fr_a_iv = Utils.castView(view, R.id.del_fr_a_iv, "field 'del_fr_a_iv'", ImageView.class);
    delFrAIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_fr_b_iv, "field 'del_fr_b_iv' and method 'onClick'");
    target.del_fr_b_iv = Utils.castView(view, R.id.del_fr_b_iv, "field 'del_fr_b_iv'", ImageView.class);
    delFrBIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_js_a_iv, "field 'del_js_a_iv' and method 'onClick'");
    target.del_js_a_iv = Utils.castView(view, R.id.del_js_a_iv, "field 'del_js_a_iv'", ImageView.class);
    delJsAIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_js_b_iv, "field 'del_js_b_iv' and method 'onClick'");
    target.del_js_b_iv = Utils.castView(view, R.id.del_js_b_iv, "field 'del_js_b_iv'", ImageView.class);
    delJsBIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_hold_iv, "field 'del_hold_iv' and method 'onClick'");
    target.del_hold_iv = Utils.castView(view, R.id.del_hold_iv, "field 'del_hold_iv'", ImageView.class);
    delHoldIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_bank_a_iv, "field 'del_bank_a_iv' and method 'onClick'");
    target.del_bank_a_iv = Utils.castView(view, R.id.del_bank_a_iv, "field 'del_bank_a_iv'", ImageView.class);
    delBankAIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_bank_b_iv, "field 'del_bank_b_iv' and method 'onClick'");
    target.del_bank_b_iv = Utils.castView(view, R.id.del_bank_b_iv, "field 'del_bank_b_iv'", ImageView.class);
    delBankBIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_sqs_iv, "field 'del_sqs_iv' and method 'onClick'");
    target.del_sqs_iv = Utils.castView(view, R.id.del_sqs_iv, "field 'del_sqs_iv'", ImageView.class);
    delSqsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_xkz_iv, "field 'del_xkz_iv' and method 'onClick'");
    target.del_xkz_iv = Utils.castView(view, R.id.del_xkz_iv, "field 'del_xkz_iv'", ImageView.class);
    delXkzIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four text fields bound without listeners here are nulled near the end of unbind, just
    // before next_tv.
    target.tv_shjc = Utils.findRequiredViewAsType(source, R.id.tv_shjc, "field 'tv_shjc'", TextView.class);
    target.tv_zzmc = Utils.findRequiredViewAsType(source, R.id.tv_zzmc, "field 'tv_zzmc'", TextView.class);
    target.tv_frks = Utils.findRequiredViewAsType(source, R.id.tv_frks, "field 'tv_frks'", TextView.class);
    target.tv_fryxq = Utils.findRequiredViewAsType(source, R.id.tv_fryxq, "field 'tv_fryxq'", TextView.class);
    // next_tv is the last view that gets both a fragment field and a listener. All lookups after
    // it are click-only.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only binding: the description names just the method, and the view is never cast or
    // stored on the fragment. findRequiredView still throws if rl_settle_type is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_settle_type, "method 'onClick'");
    rlSettleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dg_ rows and the plain bank rows are bound the same way and forward to the same onClick.
    // The distinction lies only in the ids, which the fragment sees through the view passed to it.
    view = Utils.findRequiredView(source, R.id.dg_bank_name_rl, "method 'onClick'");
    dgBankNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dg_bank_addr_rl, "method 'onClick'");
    dgBankAddrRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dg_sub_bank_rl, "method 'onClick'");
    dgSubBankRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_name_rl, "method 'onClick'");
    bankNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_addr_rl, "method 'onClick'");
    bankAddrRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_bank_rl, "method 'onClick'");
    subBankRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqs_pic_tv, "method 'onClick'");
    sqsPicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scan_ views are also click-only. Their untyped fields here are the sole references this
    // object keeps for removing their listeners.
    view = Utils.findRequiredView(source, R.id.scan_fr_iv, "method 'onClick'");
    scanFrIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_js_iv, "method 'onClick'");
    scanJsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_comp_iv, "method 'onClick'");
    scanCompIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last listener attached. If the lookup above throws, every earlier binding and
    // listener stays in place, and unbind is never reachable, because the constructor did not
    // return an instance.
    view = Utils.findRequiredView(source, R.id.scan_bank_iv, "method 'onClick'");
    scanBankIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must be called at most once, after the
   * constructor has completed normally. A second call throws instead of silently passing, so a
   * lifecycle mistake such as unbinding twice shows up at once.
   */
  @Override
  public void unbind() {
    // The field is read into a local so the fragment can still be reached after this.target is set
    // to null two lines below.
    JoinStep3Fragment target = this.target;
    // A null target can only mean an earlier unbind ran, because the constructor always assigns
    // target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the per-field work. Even if a later line threw, this object
    // would no longer keep the fragment alive, and any retry would fail at the check above.
    this.target = null;

    // Each fragment field the constructor assigned is set back to null, in the same order, so the
    // fragment stops holding views from a destroyed layout. After this point, fragment code that
    // touches these fields gets null.
    target.et_fr_name = null;
    target.et_fr_idcard = null;
    target.et_js_name = null;
    target.et_js_idcard = null;
    target.et_kh_name = null;
    target.et_kh_account = null;
    target.tv_settle_type = null;
    target.tv_settle_account = null;
    target.select_frvalid_tv = null;
    target.select_frvalid_tv_ks = null;
    target.select_jsvalid_tv = null;
    target.select_jsksvalid_tv = null;
    target.select_bnkname_tv = null;
    target.tv_bank_address = null;
    target.select_subbank_tv = null;
    target.rl_settle_account = null;
    target.rl_settle_rate = null;
    target.et_settle_rate = null;
    target.rl_fr_name = null;
    target.rl_fr_card = null;
    target.rl_fr_isvalid = null;
    target.rl_fr_yxq = null;
    target.rl_fr_ks = null;
    target.rl_js_name = null;
    target.rl_js_card = null;
    target.rl_js_isvalid = null;
    target.rl_js_yxq = null;
    target.rl_js_ks = null;
    target.comp_acc_bank_ll = null;
    target.et_comp_name = null;
    target.et_comp_account = null;
    target.select_comp_bnkname_tv = null;
    target.tv_comp_bank_address = null;
    target.select_comp_subbank_tv = null;
    target.sb_fr_idcard = null;
    target.sb_js_idcard = null;
    target.fr_card_a_iv = null;
    target.fr_card_b_iv = null;
    target.js_card_a_iv = null;
    target.js_card_b_iv = null;
    target.hold_card_iv = null;
    target.bank_a_iv = null;
    target.bank_b_iv = null;
    target.ff_sqs_iv = null;
    target.bank_license_iv = null;
    target.fr_a_xin_tv = null;
    target.fr_b_xin_tv = null;
    target.js_a_xin_tv = null;
    target.js_b_xin_tv = null;
    target.hold_xin_tv = null;
    target.bank_a_xin_tv = null;
    target.bank_b_xin_tv = null;
    target.sqs_xin_tv = null;
    target.xkz_xin_tv = null;
    target.del_fr_a_iv = null;
    target.del_fr_b_iv = null;
    target.del_js_a_iv = null;
    target.del_js_b_iv = null;
    target.del_hold_iv = null;
    target.del_bank_a_iv = null;
    target.del_bank_b_iv = null;
    target.del_sqs_iv = null;
    target.del_xkz_iv = null;
    target.tv_shjc = null;
    target.tv_zzmc = null;
    target.tv_frks = null;
    target.tv_fryxq = null;
    target.next_tv = null;

    // Detaching each listener removes the view's reference to the anonymous listener, and with it
    // the listener's captured reference to the fragment. Then the untyped field is cleared so this
    // object drops the view as well.
    rlSettleAccountView.setOnClickListener(null);
    rlSettleAccountView = null;
    rlFrYxqView.setOnClickListener(null);
    rlFrYxqView = null;
    rlFrKsView.setOnClickListener(null);
    rlFrKsView = null;
    rlJsYxqView.setOnClickListener(null);
    rlJsYxqView = null;
    rlJsKsView.setOnClickListener(null);
    rlJsKsView = null;
    frCardAIvView.setOnClickListener(null);
    frCardAIvView = null;
    frCardBIvView.setOnClickListener(null);
    frCardBIvView = null;
    jsCardAIvView.setOnClickListener(null);
    jsCardAIvView = null;
    jsCardBIvView.setOnClickListener(null);
    jsCardBIvView = null;
    holdCardIvView.setOnClickListener(null);
    holdCardIvView = null;
    bankAIvView.setOnClickListener(null);
    bankAIvView = null;
    bankBIvView.setOnClickListener(null);
    bankBIvView = null;
    ffSqsIvView.setOnClickListener(null);
    ffSqsIvView = null;
    bankLicenseIvView.setOnClickListener(null);
    bankLicenseIvView = null;
    delFrAIvView.setOnClickListener(null);
    delFrAIvView = null;
    delFrBIvView.setOnClickListener(null);
    delFrBIvView = null;
    delJsAIvView.setOnClickListener(null);
    delJsAIvView = null;
    delJsBIvView.setOnClickListener(null);
    delJsBIvView = null;
    delHoldIvView.setOnClickListener(null);
    delHoldIvView = null;
    delBankAIvView.setOnClickListener(null);
    delBankAIvView = null;
    delBankBIvView.setOnClickListener(null);
    delBankBIvView = null;
    delSqsIvView.setOnClickListener(null);
    delSqsIvView = null;
    delXkzIvView.setOnClickListener(null);
    delXkzIvView = null;
    // next_tv's listener is removed like the others, so a queued or late click after unbind cannot
    // reach onClick on a fragment whose fields are already null.
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    // Click-only views are detached through these fields alone, since the fragment has no fields
    // for them that could be used instead.
    rlSettleTypeView.setOnClickListener(null);
    rlSettleTypeView = null;
    dgBankNameRlView.setOnClickListener(null);
    dgBankNameRlView = null;
    dgBankAddrRlView.setOnClickListener(null);
    dgBankAddrRlView = null;
    dgSubBankRlView.setOnClickListener(null);
    dgSubBankRlView = null;
    bankNameRlView.setOnClickListener(null);
    bankNameRlView = null;
    bankAddrRlView.setOnClickListener(null);
    bankAddrRlView = null;
    subBankRlView.setOnClickListener(null);
    subBankRlView = null;
    sqsPicTvView.setOnClickListener(null);
    sqsPicTvView = null;
    scanFrIvView.setOnClickListener(null);
    scanFrIvView = null;
    scanJsIvView.setOnClickListener(null);
    scanJsIvView = null;
    scanCompIvView.setOnClickListener(null);
    scanCompIvView = null;
    // The last listener removed matches the last one attached in the constructor. Every untyped
    // view field is now null and this instance holds no views.
    scanBankIvView.setOnClickListener(null);
    scanBankIvView = null;
  }
}
