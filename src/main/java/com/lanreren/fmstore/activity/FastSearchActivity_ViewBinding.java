/*
 * Wires the views of FastSearchActivity's layout to its fields and sends every click registered
 * here to the activity's one onClick method. The bound views come in three numbered sets (1, 2,
 * 3). Each set has a name EditText, delete, save and edit TextViews, channel, way, date and
 * start-time labels, four RelativeLayouts named to match those labels, and four iv_jt ImageViews.
 * The constructor finds each required view by id and throws with the supplied description if one
 * is missing or has the wrong type. It keeps every clickable view in a field of its own. unbind
 * succeeds once: it nulls all fifty activity fields, removes all twenty-two listeners and forgets
 * the activity.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class FastSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. unbind nulls it up front, so a second
     * call fails at once instead of touching the views again.
     */
    private FastSearchActivity target;
    /**
     * These fields hold every view that received a click listener. unbind needs them because it
     * nulls the activity's copies before removing listeners, and left_iv has no activity field at
     * all.
     */
    private View view7f0a018f;
    private View view7f0a0600;
    private View view7f0a01d1;
    private View view7f0a0190;
    private View view7f0a0601;
    private View view7f0a01d2;
    private View view7f0a0191;
    private View view7f0a0602;
    private View view7f0a01d3;
    private View view7f0a0108;
    private View view7f0a08ec;
    private View view7f0a0167;
    private View view7f0a06c4;
    private View view7f0a010a;
    private View view7f0a08ee;
    private View view7f0a0169;
    private View view7f0a06c5;
    private View view7f0a010c;
    private View view7f0a08f0;
    private View view7f0a016b;
    private View view7f0a06c6;
    /**
     * The only reference to left_iv, which is bound for its click but never stored on the
     * activity.
     */
    private View view7f0a0343;

    public FastSearchActivity_ViewBinding(FastSearchActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view holding
        // these ids must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FastSearchActivity_ViewBinding(final FastSearchActivity target, View source) {
        this.target = target;

        View view;
        // Plain field bindings need no listener, so each is found and typed in one call and no
        // extra reference is kept.
        target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // For a view that is both a field and a click target, the lookup and the cast are split.
        // The same View instance then goes into the activity field, into view7f0a018f and gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.delete1_tv, "field 'delete1_tv' and method 'onClick'");
        target.delete1_tv = Utils.castView(view, R.id.delete1_tv, "field 'delete1_tv'", TextView.class);
        view7f0a018f = view;
        // Each listener here forwards the clicked view to target.onClick. The debouncing base
        // drops a click on any debounced view that arrives before an earlier click's posted
        // re-enable has run, so a quick double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // save1_tv follows the same find, cast, store and listen order as delete1_tv. Set 1's
        // three buttons all reach the same onClick, which must branch on the view id.
        view = Utils.findRequiredView(source, R.id.save1_tv, "field 'save1_tv' and method 'onClick'");
        target.save1_tv = Utils.castView(view, R.id.save1_tv, "field 'save1_tv'", TextView.class);
        view7f0a0600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // edit1_tv completes set 1's buttons; its view is held in view7f0a01d1 for unbind.
        view = Utils.findRequiredView(source, R.id.edit1_tv, "field 'edit1_tv' and method 'onClick'");
        target.edit1_tv = Utils.castView(view, R.id.edit1_tv, "field 'edit1_tv'", TextView.class);
        view7f0a01d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Set 2 repeats the delete, save and edit pattern with its own ids and its own listener
        // fields.
        view = Utils.findRequiredView(source, R.id.delete2_tv, "field 'delete2_tv' and method 'onClick'");
        target.delete2_tv = Utils.castView(view, R.id.delete2_tv, "field 'delete2_tv'", TextView.class);
        view7f0a0190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save2_tv, "field 'save2_tv' and method 'onClick'");
        target.save2_tv = Utils.castView(view, R.id.save2_tv, "field 'save2_tv'", TextView.class);
        view7f0a0601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit2_tv, "field 'edit2_tv' and method 'onClick'");
        target.edit2_tv = Utils.castView(view, R.id.edit2_tv, "field 'edit2_tv'", TextView.class);
        view7f0a01d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Set 3 does the same, so all nine buttons across the three sets share the one onClick
        // entry point.
        view = Utils.findRequiredView(source, R.id.delete3_tv, "field 'delete3_tv' and method 'onClick'");
        target.delete3_tv = Utils.castView(view, R.id.delete3_tv, "field 'delete3_tv'", TextView.class);
        view7f0a0191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save3_tv, "field 'save3_tv' and method 'onClick'");
        target.save3_tv = Utils.castView(view, R.id.save3_tv, "field 'save3_tv'", TextView.class);
        view7f0a0602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit3_tv, "field 'edit3_tv' and method 'onClick'");
        target.edit3_tv = Utils.castView(view, R.id.edit3_tv, "field 'edit3_tv'", TextView.class);
        view7f0a01d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three name EditTexts are field bindings only; no listener is attached to them here.
        target.name1_et = Utils.findRequiredViewAsType(source, R.id.name1_et, "field 'name1_et'", EditText.class);
        target.name2_et = Utils.findRequiredViewAsType(source, R.id.name2_et, "field 'name2_et'", EditText.class);
        target.name3_et = Utils.findRequiredViewAsType(source, R.id.name3_et, "field 'name3_et'", EditText.class);
        // The channel, way, date and start-time labels are also field-only. The clickable
        // RelativeLayouts with matching names are bound further down.
        target.channel1_tv = Utils.findRequiredViewAsType(source, R.id.channel1_tv, "field 'channel1_tv'", TextView.class);
        target.channel2_tv = Utils.findRequiredViewAsType(source, R.id.channel2_tv, "field 'channel2_tv'", TextView.class);
        target.channel3_tv = Utils.findRequiredViewAsType(source, R.id.channel3_tv, "field 'channel3_tv'", TextView.class);
        target.way1_tv = Utils.findRequiredViewAsType(source, R.id.way1_tv, "field 'way1_tv'", TextView.class);
        target.way2_tv = Utils.findRequiredViewAsType(source, R.id.way2_tv, "field 'way2_tv'", TextView.class);
        target.way3_tv = Utils.findRequiredViewAsType(source, R.id.way3_tv, "field 'way3_tv'", TextView.class);
        target.date1_tv = Utils.findRequiredViewAsType(source, R.id.date1_tv, "field 'date1_tv'", TextView.class);
        target.date2_tv = Utils.findRequiredViewAsType(source, R.id.date2_tv, "field 'date2_tv'", TextView.class);
        target.date3_tv = Utils.findRequiredViewAsType(source, R.id.date3_tv, "field 'date3_tv'", TextView.class);
        // Start-time labels are named start_timeN_tv, while the matching clickable layouts are
        // named startN_rl, so the names do not line up exactly.
        target.start_time1_tv = Utils.findRequiredViewAsType(source, R.id.start_time1_tv, "field 'start_time1_tv'", TextView.class);
        target.start_time2_tv = Utils.findRequiredViewAsType(source, R.id.start_time2_tv, "field 'start_time2_tv'", TextView.class);
        target.start_time3_tv = Utils.findRequiredViewAsType(source, R.id.start_time3_tv, "field 'start_time3_tv'", TextView.class);
        // The twelve RelativeLayouts are bound one set at a time in the order channel, way, date,
        // start. Each is stored on the activity and also given a click listener.
        view = Utils.findRequiredView(source, R.id.channel1_rl, "field 'channel1_rl' and method 'onClick'");
        target.channel1_rl = Utils.castView(view, R.id.channel1_rl, "field 'channel1_rl'", RelativeLayout.class);
        view7f0a0108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // way1_rl's clicks reach the same onClick as channel1_rl's, so the view id is the only
        // thing that tells them apart.
        view = Utils.findRequiredView(source, R.id.way1_rl, "field 'way1_rl' and method 'onClick'");
        target.way1_rl = Utils.castView(view, R.id.way1_rl, "field 'way1_rl'", RelativeLayout.class);
        view7f0a08ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // date1_rl is also kept in view7f0a0167 so unbind can still reach it after the activity's
        // date1_rl field has been nulled.
        view = Utils.findRequiredView(source, R.id.date1_rl, "field 'date1_rl' and method 'onClick'");
        target.date1_rl = Utils.castView(view, R.id.date1_rl, "field 'date1_rl'", RelativeLayout.class);
        view7f0a0167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // start1_rl closes set 1's layouts, and its view is held in view7f0a06c4.
        view = Utils.findRequiredView(source, R.id.start1_rl, "field 'start1_rl' and method 'onClick'");
        target.start1_rl = Utils.castView(view, R.id.start1_rl, "field 'start1_rl'", RelativeLayout.class);
        view7f0a06c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Set 2's layouts follow the same channel, way, date, start order, stored in their own
        // view fields.
        view = Utils.findRequiredView(source, R.id.channel2_rl, "field 'channel2_rl' and method 'onClick'");
        target.channel2_rl = Utils.castView(view, R.id.channel2_rl, "field 'channel2_rl'", RelativeLayout.class);
        view7f0a010a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.way2_rl, "field 'way2_rl' and method 'onClick'");
        target.way2_rl = Utils.castView(view, R.id.way2_rl, "field 'way2_rl'", RelativeLayout.class);
        view7f0a08ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.date2_rl, "field 'date2_rl' and method 'onClick'");
        target.date2_rl = Utils.castView(view, R.id.date2_rl, "field 'date2_rl'", RelativeLayout.class);
        view7f0a0169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start2_rl, "field 'start2_rl' and method 'onClick'");
        target.start2_rl = Utils.castView(view, R.id.start2_rl, "field 'start2_rl'", RelativeLayout.class);
        view7f0a06c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Set 3's layouts finish the RelativeLayouts; after start3_rl, every listener field except
        // view7f0a0343 has been filled.
        view = Utils.findRequiredView(source, R.id.channel3_rl, "field 'channel3_rl' and method 'onClick'");
        target.channel3_rl = Utils.castView(view, R.id.channel3_rl, "field 'channel3_rl'", RelativeLayout.class);
        view7f0a010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.way3_rl, "field 'way3_rl' and method 'onClick'");
        target.way3_rl = Utils.castView(view, R.id.way3_rl, "field 'way3_rl'", RelativeLayout.class);
        view7f0a08f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.date3_rl, "field 'date3_rl' and method 'onClick'");
        target.date3_rl = Utils.castView(view, R.id.date3_rl, "field 'date3_rl'", RelativeLayout.class);
        view7f0a016b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start3_rl, "field 'start3_rl' and method 'onClick'");
        target.start3_rl = Utils.castView(view, R.id.start3_rl, "field 'start3_rl'", RelativeLayout.class);
        view7f0a06c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The twelve iv_jt ImageViews are field bindings only and get no listener here.
        target.iv_jt11 = Utils.findRequiredViewAsType(source, R.id.iv_jt11, "field 'iv_jt11'", ImageView.class);
        target.iv_jt12 = Utils.findRequiredViewAsType(source, R.id.iv_jt12, "field 'iv_jt12'", ImageView.class);
        target.iv_jt13 = Utils.findRequiredViewAsType(source, R.id.iv_jt13, "field 'iv_jt13'", ImageView.class);
        target.iv_jt14 = Utils.findRequiredViewAsType(source, R.id.iv_jt14, "field 'iv_jt14'", ImageView.class);
        target.iv_jt21 = Utils.findRequiredViewAsType(source, R.id.iv_jt21, "field 'iv_jt21'", ImageView.class);
        target.iv_jt22 = Utils.findRequiredViewAsType(source, R.id.iv_jt22, "field 'iv_jt22'", ImageView.class);
        target.iv_jt23 = Utils.findRequiredViewAsType(source, R.id.iv_jt23, "field 'iv_jt23'", ImageView.class);
        target.iv_jt24 = Utils.findRequiredViewAsType(source, R.id.iv_jt24, "field 'iv_jt24'", ImageView.class);
        target.iv_jt31 = Utils.findRequiredViewAsType(source, R.id.iv_jt31, "field 'iv_jt31'", ImageView.class);
        target.iv_jt32 = Utils.findRequiredViewAsType(source, R.id.iv_jt32, "field 'iv_jt32'", ImageView.class);
        target.iv_jt33 = Utils.findRequiredViewAsType(source, R.id.iv_jt33, "field 'iv_jt33'", ImageView.class);
        target.iv_jt34 = Utils.findRequiredViewAsType(source, R.id.iv_jt34, "field 'iv_jt34'", ImageView.class);
        // left_iv is bound last and only for its click. A layout without it still fails
        // construction, even though the activity never holds it.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of unbind can
        // still reach the activity.
        FastSearchActivity target = this.target;
        // A second call to unbind on the same binding ends here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled, so the activity stops holding these
        // views; any later use of them by the activity hits null.
        target.root_rl = null;
        target.title_tv = null;
        target.delete1_tv = null;
        target.save1_tv = null;
        target.edit1_tv = null;
        target.delete2_tv = null;
        target.save2_tv = null;
        target.edit2_tv = null;
        target.delete3_tv = null;
        target.save3_tv = null;
        target.edit3_tv = null;
        target.name1_et = null;
        target.name2_et = null;
        target.name3_et = null;
        target.channel1_tv = null;
        target.channel2_tv = null;
        target.channel3_tv = null;
        target.way1_tv = null;
        target.way2_tv = null;
        target.way3_tv = null;
        target.date1_tv = null;
        target.date2_tv = null;
        target.date3_tv = null;
        target.start_time1_tv = null;
        target.start_time2_tv = null;
        target.start_time3_tv = null;
        target.channel1_rl = null;
        target.way1_rl = null;
        target.date1_rl = null;
        target.start1_rl = null;
        target.channel2_rl = null;
        target.way2_rl = null;
        target.date2_rl = null;
        target.start2_rl = null;
        target.channel3_rl = null;
        target.way3_rl = null;
        target.date3_rl = null;
        target.start3_rl = null;
        target.iv_jt11 = null;
        target.iv_jt12 = null;
        target.iv_jt13 = null;
        target.iv_jt14 = null;
        target.iv_jt21 = null;
        target.iv_jt22 = null;
        target.iv_jt23 = null;
        target.iv_jt24 = null;
        target.iv_jt31 = null;
        target.iv_jt32 = null;
        target.iv_jt33 = null;
        target.iv_jt34 = null;

        // Each stored click view loses its listener before the reference is dropped. The anonymous
        // listeners capture target, so leaving them would keep the activity reachable from its
        // views.
        view7f0a018f.setOnClickListener(null);
        view7f0a018f = null;
        view7f0a0600.setOnClickListener(null);
        view7f0a0600 = null;
        view7f0a01d1.setOnClickListener(null);
        view7f0a01d1 = null;
        view7f0a0190.setOnClickListener(null);
        view7f0a0190 = null;
        view7f0a0601.setOnClickListener(null);
        view7f0a0601 = null;
        view7f0a01d2.setOnClickListener(null);
        view7f0a01d2 = null;
        view7f0a0191.setOnClickListener(null);
        view7f0a0191 = null;
        view7f0a0602.setOnClickListener(null);
        view7f0a0602 = null;
        view7f0a01d3.setOnClickListener(null);
        view7f0a01d3 = null;
        // The RelativeLayout listeners are removed in the same set-by-set order they were
        // attached.
        view7f0a0108.setOnClickListener(null);
        view7f0a0108 = null;
        view7f0a08ec.setOnClickListener(null);
        view7f0a08ec = null;
        view7f0a0167.setOnClickListener(null);
        view7f0a0167 = null;
        view7f0a06c4.setOnClickListener(null);
        view7f0a06c4 = null;
        view7f0a010a.setOnClickListener(null);
        view7f0a010a = null;
        view7f0a08ee.setOnClickListener(null);
        view7f0a08ee = null;
        view7f0a0169.setOnClickListener(null);
        view7f0a0169 = null;
        view7f0a06c5.setOnClickListener(null);
        view7f0a06c5 = null;
        view7f0a010c.setOnClickListener(null);
        view7f0a010c = null;
        view7f0a08f0.setOnClickListener(null);
        view7f0a08f0 = null;
        view7f0a016b.setOnClickListener(null);
        view7f0a016b = null;
        view7f0a06c6.setOnClickListener(null);
        view7f0a06c6 = null;
        // left_iv is released last, matching the order in which it was bound.
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
