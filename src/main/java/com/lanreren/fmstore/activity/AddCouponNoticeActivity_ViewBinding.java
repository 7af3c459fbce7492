/*
 * Binds AddCouponNoticeActivity's title, confirm button and rule list to its fields with
 * ButterKnife, and sends confirm and back clicks to the activity's onClick(View). unbind() clears
 * those fields and removes both listeners, and fails if it is called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddCouponNoticeActivity_ViewBinding implements Unbinder
{
    private AddCouponNoticeActivity target;
    private View tvSureView;
    private View leftIvView2;

    /**
     * Searches the activity's decor view, so ids anywhere in its layout are found.
     */
    public AddCouponNoticeActivity_ViewBinding(AddCouponNoticeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddCouponNoticeActivity_ViewBinding(final AddCouponNoticeActivity target, View source) {
        this.target = target;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // tv_sure is both a field and a click source, so it is found once, cast to TextView and
        // given the listener; left_iv is only a click source.
        final View requiredView = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(requiredView, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        this.tvSureView = requiredView;
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        target.notice_rv = Utils.findRequiredViewAsType(source, R.id.notice_rv, "field 'notice_rv'", RecyclerView.class);
        final View requiredView2 = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        this.leftIvView2 = requiredView2;
        requiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final AddCouponNoticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind() hit the "already cleared" check.
        this.target = null;
        target.title_tv = null;
        target.tv_sure = null;
        target.notice_rv = null;
        this.tvSureView.setOnClickListener(null);
        this.tvSureView = null;
        this.leftIvView2.setOnClickListener(null);
        this.leftIvView2 = null;
    }
}
