/*
 * Connects StoreAnalysisFragment's view fields to an inflated layout by id, and sends clicks on
 * four views (title_tv, question_iv, settle_iv and ll_4) to the fragment's single onClick. The
 * constructor does all the lookups and listener setup. unbind nulls every field and then detaches
 * the four listeners, using the View references it kept for that purpose. A second unbind throws.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StoreAnalysisFragment_ViewBinding implements Unbinder {
  private StoreAnalysisFragment target;

  /**
   * These hold the clickable views, typed only as View, so unbind can remove their listeners after
   * the typed fields on the target have been nulled.
   */
  private View titleTvView;
  private View questionIvView;
  private View settleIvView;
  private View llFourView;

  /**
   * target is final because every anonymous listener captures it to forward clicks. A missing id
   * or a view of the wrong class throws while binding.
   */
  public StoreAnalysisFragment_ViewBinding(final StoreAnalysisFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click sources are found as a plain View first and then cast.
    // The untyped reference is what gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
    target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    titleTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, and doClick forwards the surviving
    // click with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which has to tell the sources apart from the
        // view it is given.
        target.onClick(p0);
      }
    });
    target.rv_tag_time = Utils.findRequiredViewAsType(source, R.id.rv_tag_time, "field 'rv_tag_time'", RecyclerView.class);
    target.tv_receipt_amount = Utils.findRequiredViewAsType(source, R.id.tv_receipt_amount, "field 'tv_receipt_amount'", TextView.class);
    target.tv_diff_receipt_amount = Utils.findRequiredViewAsType(source, R.id.tv_diff_receipt_amount, "field 'tv_diff_receipt_amount'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_person_diff = Utils.findRequiredViewAsType(source, R.id.tv_person_diff, "field 'tv_person_diff'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_order_diff = Utils.findRequiredViewAsType(source, R.id.tv_order_diff, "field 'tv_order_diff'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_comment_diff = Utils.findRequiredViewAsType(source, R.id.tv_comment_diff, "field 'tv_comment_diff'", TextView.class);
    // Bound as a plain View with no cast, so any view class under that id is accepted.
    target.mViewAnalysisTransaction = Utils.findRequiredView(source, R.id.view_analysis_transaction, "field 'mViewAnalysisTransaction'");
    target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
    target.tv_diff_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_diff_pay_amount, "field 'tv_diff_pay_amount'", TextView.class);
    target.tv_receipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tv_receipt'", TextView.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_good = Utils.findRequiredViewAsType(source, R.id.tv_comment_good, "field 'tv_comment_good'", TextView.class);
    target.tv_comment_bad = Utils.findRequiredViewAsType(source, R.id.tv_comment_bad, "field 'tv_comment_bad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_iv, "field 'question_iv' and method 'onClick'");
    target.question_iv = Utils.castView(view, R.id.question_iv, "field 'question_iv'", ImageView.class);
    questionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settle_iv, "field 'settle_iv' and method 'onClick'");
    target.settle_iv = Utils.castView(view, R.id.settle_iv, "field 'settle_iv'", ImageView.class);
    settleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.date_rl = Utils.findRequiredViewAsType(source, R.id.date_rl, "field 'date_rl'", RelativeLayout.class);
    target.ll_zt1 = Utils.findRequiredViewAsType(source, R.id.ll_zt1, "field 'll_zt1'", LinearLayout.class);
    target.ll_zt2 = Utils.findRequiredViewAsType(source, R.id.ll_zt2, "field 'll_zt2'", LinearLayout.class);
    target.ll_zt3 = Utils.findRequiredViewAsType(source, R.id.ll_zt3, "field 'll_zt3'", LinearLayout.class);
    target.ll_zt4 = Utils.findRequiredViewAsType(source, R.id.ll_zt4, "field 'll_zt4'", LinearLayout.class);
    target.ll_zt5 = Utils.findRequiredViewAsType(source, R.id.ll_zt5, "field 'll_zt5'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // ll_4 only gets a click listener and no field on the fragment, so the fragment can reach it
    // only through onClick's argument.
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    llFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreAnalysisFragment target = this.target;
    // A repeated unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree. Code in the
    // fragment that runs after this needs to null-check these fields.
    target.title_tv = null;
    target.rv_tag_time = null;
    target.tv_receipt_amount = null;
    target.tv_diff_receipt_amount = null;
    target.tv_person = null;
    target.tv_person_diff = null;
    target.tv_order = null;
    target.tv_order_diff = null;
    target.tv_comment_num = null;
    target.tv_comment_diff = null;
    target.mViewAnalysisTransaction = null;
    target.tv_pay_amount = null;
    target.tv_diff_pay_amount = null;
    target.tv_receipt = null;
    target.tv_refund_amount = null;
    target.tv_comment = null;
    target.tv_comment_good = null;
    target.tv_comment_bad = null;
    target.question_iv = null;
    target.settle_iv = null;
    target.date_rl = null;
    target.ll_zt1 = null;
    target.ll_zt2 = null;
    target.ll_zt3 = null;
    target.ll_zt4 = null;
    target.ll_zt5 = null;
    target.srl = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // captured target. Each stored view is then nulled too.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    questionIvView.setOnClickListener(null);
    questionIvView = null;
    settleIvView.setOnClickListener(null);
    settleIvView = null;
    llFourView.setOnClickListener(null);
    llFourView = null;
  }
}
