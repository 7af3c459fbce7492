/*
 * Edits three fixed quick-search presets of one shop, each shown as a row with a name, a channel,
 * a way, a day range and a time range. On start the activity builds four pickers, then after a
 * short delay fetches the presets together with the channel and way lists; the result is passed
 * through a main-thread Handler to initFastData, which renders each row as editable when its id is
 * 0 and read-only otherwise. Pickers and the time screen write into fastList at the index held in
 * posi. The save, delete and edit buttons switch a row between modes and send the add, edit or
 * delete request for the object held in fastSearch, and EventBus messages can open the same
 * dialogs or start the same requests.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.FastPW;
import com.lanreren.fmstore.bean.FastSearchNew;
import com.lanreren.fmstore.bean.FastSearchNewBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses members it inherits from DarkBaseActivity, such as context, intent, showLoading,
 * hideLoading and closeInputMethod. The view fields below are annotated for Butter Knife binding
 * against the layout returned by setContentView, so any view id renamed in the layout must also be
 * renamed here.
 */
public class FastSearchActivity extends DarkBaseActivity {
    /**
     * Each preset row uses one set of views, and the digit in a name is the row number starting at
     * 1: a name EditText, channel, way, date and start containers (…_rl) with their label
     * TextViews, and save, delete and edit buttons. The three rows are handled by parallel code
     * that differs only in which set of views it touches.
     */
    @BindView(R.id.way2_tv)
    TextView way2_tv;
    @BindView(R.id.channel2_tv)
    TextView channel2_tv;
    @BindView(R.id.date1_tv)
    TextView date1_tv;
    @BindView(R.id.date2_tv)
    TextView date2_tv;
    @BindView(R.id.start_time2_tv)
    TextView start_time2_tv;
    @BindView(R.id.start_time3_tv)
    TextView start_time3_tv;
    @BindView(R.id.way3_tv)
    TextView way3_tv;
    @BindView(R.id.date3_tv)
    TextView date3_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.save1_tv)
    TextView save1_tv;
    @BindView(R.id.delete1_tv)
    TextView delete1_tv;
    @BindView(R.id.edit1_tv)
    TextView edit1_tv;
    /**
     * The arrow images are named row digit then slot digit, so iv_jt23 is row 2, fourth arrow.
     * They are shown while a row is editable and hidden while it is read-only, always switched
     * together with the enabled state of that row's containers.
     */
    @BindView(R.id.iv_jt12)
    ImageView iv_jt12;
    @BindView(R.id.iv_jt13)
    ImageView iv_jt13;
    @BindView(R.id.name1_et)
    EditText name1_et;
    @BindView(R.id.channel1_tv)
    TextView channel1_tv;
    @BindView(R.id.channel1_rl)
    RelativeLayout channel1_rl;
    @BindView(R.id.way1_tv)
    TextView way1_tv;
    @BindView(R.id.way1_rl)
    RelativeLayout way1_rl;
    @BindView(R.id.start_time1_tv)
    TextView start_time1_tv;
    @BindView(R.id.start1_rl)
    RelativeLayout start1_rl;
    @BindView(R.id.date1_rl)
    RelativeLayout date1_rl;
    @BindView(R.id.save2_tv)
    TextView save2_tv;
    @BindView(R.id.delete2_tv)
    TextView delete2_tv;
    @BindView(R.id.edit2_tv)
    TextView edit2_tv;
    @BindView(R.id.iv_jt21)
    ImageView iv_jt21;
    @BindView(R.id.iv_jt22)
    ImageView iv_jt22;
    @BindView(R.id.iv_jt23)
    ImageView iv_jt23;
    @BindView(R.id.iv_jt24)
    ImageView iv_jt24;
    @BindView(R.id.name2_et)
    EditText name2_et;
    @BindView(R.id.channel2_rl)
    RelativeLayout channel2_rl;
    @BindView(R.id.way2_rl)
    RelativeLayout way2_rl;
    @BindView(R.id.start2_rl)
    RelativeLayout start2_rl;
    @BindView(R.id.date2_rl)
    RelativeLayout date2_rl;
    @BindView(R.id.save3_tv)
    TextView save3_tv;
    @BindView(R.id.delete3_tv)
    TextView delete3_tv;
    @BindView(R.id.edit3_tv)
    TextView edit3_tv;
    @BindView(R.id.iv_jt31)
    ImageView iv_jt31;
    @BindView(R.id.iv_jt32)
    ImageView iv_jt32;
    @BindView(R.id.iv_jt33)
    ImageView iv_jt33;
    @BindView(R.id.iv_jt34)
    ImageView iv_jt34;
    @BindView(R.id.name3_et)
    EditText name3_et;
    @BindView(R.id.channel3_rl)
    RelativeLayout channel3_rl;
    @BindView(R.id.way3_rl)
    RelativeLayout way3_rl;
    @BindView(R.id.start3_rl)
    RelativeLayout start3_rl;
    @BindView(R.id.date3_rl)
    RelativeLayout date3_rl;
    @BindView(R.id.channel3_tv)
    TextView channel3_tv;
    @BindView(R.id.iv_jt11)
    ImageView iv_jt11;
    @BindView(R.id.iv_jt14)
    ImageView iv_jt14;
    /**
     * Root container, passed to closeInputMethod from onEvent when no tapped view is available.
     */
    @BindView(R.id.root_rl)
    RelativeLayout root_rl;
    /**
     * Read once from the launching Intent in initView and sent as "shop_id" with every request;
     * getStringExtra yields null when the extra is absent, and that null is what would then go
     * into the request maps.
     */
    private String shopId;

    /**
     * Built once in initView, shown on demand through the show…Dialog methods, and dismissed and
     * set to null in onDestroy; the show methods check for null so a call after destruction does
     * nothing.
     */
    private OptionsPickerView pvChannel;
    private OptionsPickerView pvWay;
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    /**
     * Filled from the fetch response and used for two things: as the item lists handed to the
     * channel and way pickers, and as lookup tables that turn a stored numeric id into the display
     * name in initFastData.
     */
    private List<FastPW> wayList;
    private List<FastPW> channelList;

    /**
     * Row index 0, 1 or 2 of the preset that the next picker selection applies to. It must be set
     * before a picker is shown, because every picker callback reads it to choose both the fastList
     * entry and the label to update.
     */
    private int posi;
    /**
     * Either "start" or "end", taken from the showTimeDialog event; the time picker callback acts
     * only on those two values, so any other value makes a selection do nothing.
     */
    private String start_or_end;

    /**
     * Two parallel lists: the same index gives the day count sent to the server and the label
     * shown to the user. For example index 3 gives "7" and "近7天", and index 0 gives "1" with the
     * label for today.
     */
    private List<String> optionList;
    private List<String> optionStrList;
    /**
     * The presets returned by the server. Most handlers require exactly three entries and return
     * early otherwise; index i corresponds to view row i + 1.
     */
    private List<FastSearchNew> fastList;
    /**
     * The preset currently targeted by addFastSearch, editFastSearch and deleteFastSearch, which
     * read it rather than taking a parameter. Many handlers reassign it, and the delete response
     * zeroes the id of whatever object it holds when that response arrives.
     */
    private FastSearchNew fastSearch;

    @Override
    public int setContentView() {
        return R.layout.activity_fast_search;
    }

    /**
     * Runs the setup in a fixed order: lists first, then pickers, then the delayed fetch.
     */
    @Override
    public void initView() {
        title_tv.setText("快速搜索设置");
        // The shop id comes from the caller; this screen never changes it.
        shopId = getIntent().getStringExtra("shopId");
        // initData must run before the pickers so that channelList and wayList are non-null when a
        // picker is first shown; obtainData runs last so the response can only arrive after every
        // picker exists.
        initData();
        initChannelPicker();
        initWayPicker();
        initOptPicker();
        initTimePicker();
        obtainData();
    }

    /**
     * Fills the fixed day-range options and makes sure the channel and way lists exist as empty
     * lists before any data arrives.
     */
    private void initData() {
        optionList = new ArrayList<>();
        optionList.add("1");
        optionList.add("2");
        optionList.add("3");
        optionList.add("7");
        optionList.add("10");
        optionList.add("15");
        optionList.add("30");
        optionStrList = new ArrayList<>();
        optionStrList.add("今天");
        optionStrList.add("近2天");
        optionStrList.add("近3天");
        optionStrList.add("近7天");
        optionStrList.add("近10天");
        optionStrList.add("近15天");
        optionStrList.add("近30天");
        // Kept if already created, so a picker shown before the fetch completes displays an empty
        // list instead of receiving null.
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        if (wayList == null) {
            wayList = new ArrayList<>();
        }
    }

    /**
     * Shows the loading indicator and starts the preset fetch 200 ms later on the main thread;
     * hideLoading is called in the fetch callback.
     */
    private void obtainData() {
        showLoading();
        // The Handler is created here on the main thread, so the Runnable and therefore the
        // request call run on the main thread too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fastSearchNew();
            }
        }, 200);
    }

    /**
     * Fetches the three presets plus the channel and way lists for shopId. On code 200 with a
     * non-null body the three lists are refilled in place and rendering is requested through the
     * handler; any other code on the success path only hides the loading indicator, with no
     * message. This method is also called after a successful add to reload the rows.
     */
    private void fastSearchNew() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        StoreOrderModelFactory.getInstance(context).fastSearchNew(map, new OnReqResultListener() {
            public void onSuccess(int code, Object data) {
                // The loading indicator is only touched while the activity is not finishing, so a
                // response arriving after the user has left does not operate on a closing screen.
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                // Only code 200 updates state; the cast below assumes the model delivers a
                // FastSearchNewBean for this request.
                if (code == 200) {
                    FastSearchNewBean dataBean = (FastSearchNewBean) data;
                    if (dataBean != null) {
                        // Created lazily on the first successful response; before that every
                        // handler that checks fastList returns early.
                        if (fastList == null)
                            fastList = new ArrayList<>();
                        fastList.clear();
                        fastList.addAll(dataBean.list);
                        // clear plus addAll keeps the same list objects, so the pickers and the id
                        // lookups keep pointing at current data.
                        channelList.clear();
                        channelList.addAll(dataBean.platform_list);
                        wayList.clear();
                        wayList.addAll(dataBean.way_list);
                        // Rendering goes through the handler, which was created on the main
                        // thread, so initFastData touches the views on that thread whatever thread
                        // this callback runs on.
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                // On failure the loading indicator is hidden and the model's failure object is
                // shown as text; the rows keep whatever they last displayed.
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Created during field initialisation, which happens on the main thread, so messages are
     * processed there; only message 0 is handled, and it triggers a full re-render of the three
     * rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the one sent after a successful fetch.
            if (msg.what == 0) {
                initFastData();
            }
        }
    };

    /**
     * Renders the three rows from fastList and does nothing unless there are exactly three
     * entries. For each row it chooses editable mode when id is 0 and read-only mode otherwise,
     * resolves channel and way names by id in read-only mode, then fills name, channel, way, day
     * and time labels. It reuses the shared fastSearch field as its cursor, so afterwards
     * fastSearch points at the third preset.
     */
    private void initFastData() {
        if (fastList == null || fastList.size() != 3)
            return;
        // First row; the same steps repeat below for indexes 1 and 2 with the row 2 and row 3
        // views.
        fastSearch = fastList.get(0);
        // An id of 0 means the slot has no server record yet, so it is shown ready for input; a
        // non-zero id means a saved preset, shown locked with only the edit button.
        if (fastSearch.id == 0) {
            edit1_tv.setVisibility(View.GONE);
            delete1_tv.setVisibility(View.VISIBLE);
            save1_tv.setVisibility(View.VISIBLE);
            iv_jt11.setVisibility(View.VISIBLE);
            iv_jt12.setVisibility(View.VISIBLE);
            iv_jt13.setVisibility(View.VISIBLE);
            iv_jt14.setVisibility(View.VISIBLE);
            name1_et.setEnabled(true);
            channel1_rl.setEnabled(true);
            way1_rl.setEnabled(true);
            date1_rl.setEnabled(true);
            start1_rl.setEnabled(true);
        } else {
            delete1_tv.setVisibility(View.GONE);
            save1_tv.setVisibility(View.GONE);
            edit1_tv.setVisibility(View.VISIBLE);
            iv_jt11.setVisibility(View.GONE);
            iv_jt12.setVisibility(View.GONE);
            iv_jt13.setVisibility(View.GONE);
            iv_jt14.setVisibility(View.GONE);
            name1_et.setEnabled(false);
            channel1_rl.setEnabled(false);
            way1_rl.setEnabled(false);
            date1_rl.setEnabled(false);
            start1_rl.setEnabled(false);
            // Looks up the display name by id, stopping at the first match. For example a platform
            // of 5 matches the channel whose id is 5 and copies its name; with no match,
            // platformStr keeps its previous value.
            if (channelList != null && channelList.size() > 0) {
                for (FastPW channel : channelList) {
                    if (channel.id == fastSearch.platform) {
                        fastSearch.platformStr = channel.name;
                        break;
                    }
                }
            }
            // Same lookup for the way, matched on way.id and stored in wayStr.
            if (wayList != null && wayList.size() > 0) {
                for (FastPW way : wayList) {
                    if (way.id == fastSearch.way) {
                        fastSearch.wayStr = way.name;
                        break;
                    }
                }
            }
        }
        // Labels are filled in both modes, so an unsaved slot still shows any values the server
        // returned for it.
        name1_et.setText(fastSearch.name);
        channel1_tv.setText(fastSearch.platformStr);
        way1_tv.setText(fastSearch.wayStr);
        // Day label: empty text when no range is set, the label for today for "1", otherwise 近N天
        // built from the stored value. For example "7" gives 近7天, and a value outside optionList
        // such as "5" still renders as 近5天.
        if (StringUtil.isEmpty(fastSearch.recent_days))
            date1_tv.setText("");
        else {
            if ("1".equals(fastSearch.recent_days))
                date1_tv.setText("今天");
            else
                date1_tv.setText("近" + fastSearch.recent_days + "天");
        }
        // The time label is written only when both ends are present, joined with " 至 "; if either
        // end is empty the label keeps its earlier text.
        if (!StringUtil.isEmpty(fastSearch.time_start) && !StringUtil.isEmpty(fastSearch.time_end))
            start_time1_tv.setText(fastSearch.time_start + " 至 " + fastSearch.time_end);
        // Second row, same steps as the first with the row 2 views.
        fastSearch = fastList.get(1);
        if (fastSearch.id == 0) {
            edit2_tv.setVisibility(View.GONE);
            save2_tv.setVisibility(View.VISIBLE);
            delete2_tv.setVisibility(View.VISIBLE);
            iv_jt21.setVisibility(View.VISIBLE);
            iv_jt22.setVisibility(View.VISIBLE);
            iv_jt23.setVisibility(View.VISIBLE);
            iv_jt24.setVisibility(View.VISIBLE);
            name2_et.setEnabled(true);
            channel2_rl.setEnabled(true);
            way2_rl.setEnabled(true);
            date2_rl.setEnabled(true);
            start2_rl.setEnabled(true);
        } else {
            save2_tv.setVisibility(View.GONE);
            delete2_tv.setVisibility(View.GONE);
            edit2_tv.setVisibility(View.VISIBLE);
            iv_jt21.setVisibility(View.GONE);
            iv_jt22.setVisibility(View.GONE);
            iv_jt23.setVisibility(View.GONE);
            iv_jt24.setVisibility(View.GONE);
            name2_et.setEnabled(false);
            channel2_rl.setEnabled(false);
            way2_rl.setEnabled(false);
            date2_rl.setEnabled(false);
            start2_rl.setEnabled(false);
            if (channelList != null && channelList.size() > 0) {
                for (FastPW channel : channelList) {
                    if (channel.id == fastSearch.platform) {
                        fastSearch.platformStr = channel.name;
                        break;
                    }
                }
            }
            if (wayList != null && wayList.size() > 0) {
                for (FastPW way : wayList) {
                    if (way.id == fastSearch.way) {
                        fastSearch.wayStr = way.name;
                        break;
                    }
                }
            }
        }
        name2_et.setText(fastSearch.name);
        channel2_tv.setText(fastSearch.platformStr);
        way2_tv.setText(fastSearch.wayStr);
        if (StringUtil.isEmpty(fastSearch.recent_days))
            date2_tv.setText("");
        else {
            if ("1".equals(fastSearch.recent_days))
                date2_tv.setText("今天");
            else
                date2_tv.setText("近" + fastSearch.recent_days + "天");
        }
        if (!StringUtil.isEmpty(fastSearch.time_start) && !StringUtil.isEmpty(fastSearch.time_end))
            start_time2_tv.setText(fastSearch.time_start + " 至 " + fastSearch.time_end);
        // Third row, same steps as the first with the row 3 views.
        fastSearch = fastList.get(2);
        if (fastSearch.id == 0) {
            edit3_tv.setVisibility(View.GONE);
            save3_tv.setVisibility(View.VISIBLE);
            delete3_tv.setVisibility(View.VISIBLE);
            iv_jt31.setVisibility(View.VISIBLE);
            iv_jt32.setVisibility(View.VISIBLE);
            iv_jt33.setVisibility(View.VISIBLE);
            iv_jt34.setVisibility(View.VISIBLE);
            name3_et.setEnabled(true);
            channel3_rl.setEnabled(true);
            way3_rl.setEnabled(true);
            date3_rl.setEnabled(true);
            start3_rl.setEnabled(true);
        } else {
            save3_tv.setVisibility(View.GONE);
            delete3_tv.setVisibility(View.GONE);
            edit3_tv.setVisibility(View.VISIBLE);
            iv_jt31.setVisibility(View.GONE);
            iv_jt32.setVisibility(View.GONE);
            iv_jt33.setVisibility(View.GONE);
            iv_jt34.setVisibility(View.GONE);
            name3_et.setEnabled(false);
            channel3_rl.setEnabled(false);
            way3_rl.setEnabled(false);
            date3_rl.setEnabled(false);
            start3_rl.setEnabled(false);
            if (channelList != null && channelList.size() > 0) {
                for (FastPW channel : channelList) {
                    if (channel.id == fastSearch.platform) {
                        fastSearch.platformStr = channel.name;
                        break;
                    }
                }
            }
            if (wayList != null && wayList.size() > 0) {
                for (FastPW way : wayList) {
                    if (way.id == fastSearch.way) {
                        fastSearch.wayStr = way.name;
                        break;
                    }
                }
            }
        }
        name3_et.setText(fastSearch.name);
        channel3_tv.setText(fastSearch.platformStr);
        way3_tv.setText(fastSearch.wayStr);
        if (StringUtil.isEmpty(fastSearch.recent_days))
            date3_tv.setText("");
        else {
            if ("1".equals(fastSearch.recent_days))
                date3_tv.setText("今天");
            else
                date3_tv.setText("近" + fastSearch.recent_days + "天");
        }
        if (!StringUtil.isEmpty(fastSearch.time_start) && !StringUtil.isEmpty(fastSearch.time_end))
            start_time3_tv.setText(fastSearch.time_start + " 至 " + fastSearch.time_end);
    }

    /**
     * Single handler for every button and container on the screen, dispatched by view id. Channel,
     * way and date containers set posi to the row index before opening a picker. Start containers
     * open FastSearchTimesActivity with request code 301, 302 or 303 for rows 1 to 3, which
     * onActivityResult maps back to fastList index 0, 1 or 2.
     */
    @OnClick({R.id.left_iv, R.id.channel1_rl, R.id.way1_rl, R.id.date1_rl, R.id.start1_rl,
            R.id.channel2_rl, R.id.way2_rl, R.id.date2_rl, R.id.start2_rl,
            R.id.channel3_rl, R.id.way3_rl, R.id.date3_rl, R.id.start3_rl,
            R.id.save1_tv, R.id.delete1_tv, R.id.edit1_tv,
            R.id.save2_tv, R.id.delete2_tv, R.id.edit2_tv,
            R.id.save3_tv, R.id.delete3_tv, R.id.edit3_tv})
    public void onClick(View view) {
        // Disabled containers do not receive clicks, so in read-only mode only the edit buttons
        // and back reach this handler for a row.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // Removes focus from all name fields and hides the soft keyboard from the tapped view
            // before the picker opens.
            case R.id.channel1_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 0;
                showChannelDialog();
                break;
            case R.id.way1_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 0;
                showWayDialog();
                break;
            case R.id.date1_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 0;
                showOptionDialog();
                break;
            // The time range is chosen on a separate screen instead of with pvTime; posi is not
            // set here because the request code already identifies the row.
            case R.id.start1_rl:
                clearFocus();
                closeInputMethod(view);
                // intent is the inherited field, overwritten on each launch.
                intent = new Intent(FastSearchActivity.this.context, FastSearchTimesActivity.class);
                startActivityForResult(intent, 301);
                break;
            case R.id.channel2_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 1;
                showChannelDialog();
                break;
            case R.id.way2_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 1;
                showWayDialog();
                break;
            case R.id.date2_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 1;
                showOptionDialog();
                break;
            case R.id.start2_rl:
                clearFocus();
                closeInputMethod(view);
                intent = new Intent(FastSearchActivity.this.context, FastSearchTimesActivity.class);
                startActivityForResult(intent, 302);
                break;
            case R.id.channel3_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 2;
                showChannelDialog();
                break;
            case R.id.way3_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 2;
                showWayDialog();
                break;
            case R.id.date3_rl:
                clearFocus();
                closeInputMethod(view);
                posi = 2;
                showOptionDialog();
                break;
            case R.id.start3_rl:
                clearFocus();
                closeInputMethod(view);
                intent = new Intent(FastSearchActivity.this.context, FastSearchTimesActivity.class);
                startActivityForResult(intent, 303);
                break;
            // Save for row 1: copies the trimmed name into the model, validates it with checkdata,
            // and only on success locks the row and sends add when id is 0 or edit otherwise. The
            // row is locked before the request returns, so a failed request leaves it read-only
            // with the values still in the model.
            case R.id.save1_tv:
                clearFocus();
                // Only the empty case is guarded here; index 0 exists whenever the list is
                // non-empty.
                if (fastList == null || fastList.size() == 0)
                    return;
                fastSearch = fastList.get(0);
                // The name is the only field read from a view at save time; channel, way, days and
                // times were already written into the model by the pickers and onActivityResult.
                fastSearch.name = name1_et.getText().toString().trim();
                // checkdata shows its own toast on failure, so a failed check leaves the row
                // editable without any other feedback.
                if (checkdata(fastSearch)) {
                    save1_tv.setVisibility(View.GONE);
                    delete1_tv.setVisibility(View.GONE);
                    edit1_tv.setVisibility(View.VISIBLE);
                    iv_jt11.setVisibility(View.GONE);
                    iv_jt12.setVisibility(View.GONE);
                    iv_jt13.setVisibility(View.GONE);
                    iv_jt14.setVisibility(View.GONE);
                    name1_et.setEnabled(false);
                    channel1_rl.setEnabled(false);
                    way1_rl.setEnabled(false);
                    date1_rl.setEnabled(false);
                    start1_rl.setEnabled(false);
                    // The id decides between creating a new preset and updating an existing one;
                    // after a delete the response resets it to 0, so the next save creates a new
                    // one.
                    if (fastSearch.id == 0)
                        addFastSearch();
                    else
                        editFastSearch();
                }
                break;
            // Delete for row 1: the labels are cleared first, even if fastList is not loaded. The
            // model's name, times and day fields are then emptied, but platform and way keep their
            // ids. A server delete is sent only for a saved preset; for id 0 the clear is local
            // only, and the row's mode is not changed.
            case R.id.delete1_tv:
                clearFocus();
                name1_et.setText("");
                channel1_tv.setText("");
                way1_tv.setText("");
                date1_tv.setText("");
                start_time1_tv.setText("");
                // Returning here leaves the labels cleared while the model, if any, is untouched.
                if (fastList == null || fastList.size() == 0)
                    return;
                fastSearch = fastList.get(0);
                fastSearch.name = "";
                fastSearch.time_end = "";
                fastSearch.time_start = "";
                fastSearch.recent_days = "";
                fastSearch.recent_days_str = "";
                // Slots that were never saved have nothing on the server to delete.
                if (fastSearch.id != 0)
                    deleteFastSearch();
                break;
            // Edit for row 1: the exact reverse of the locked state set by save, then focus goes
            // to the name field.
            case R.id.edit1_tv:
                edit1_tv.setVisibility(View.GONE);
                save1_tv.setVisibility(View.VISIBLE);
                delete1_tv.setVisibility(View.VISIBLE);
                iv_jt11.setVisibility(View.VISIBLE);
                iv_jt12.setVisibility(View.VISIBLE);
                iv_jt13.setVisibility(View.VISIBLE);
                iv_jt14.setVisibility(View.VISIBLE);
                name1_et.setEnabled(true);
                channel1_rl.setEnabled(true);
                way1_rl.setEnabled(true);
                date1_rl.setEnabled(true);
                start1_rl.setEnabled(true);
                // Places the caret after the existing name so typing appends to it.
                name1_et.requestFocus();
                name1_et.setSelection(name1_et.getText().length());
                break;
            // Save for row 2, same steps as row 1 with fastList index 1.
            case R.id.save2_tv:
                clearFocus();
                if (fastList == null || fastList.size() == 0)
                    return;
                fastSearch = fastList.get(1);
                fastSearch.name = name2_et.getText().toString().trim();
                if (checkdata(fastSearch)) {
                    save2_tv.setVisibility(View.GONE);
                    delete2_tv.setVisibility(View.GONE);
                    edit2_tv.setVisibility(View.VISIBLE);
                    iv_jt21.setVisibility(View.GONE);
                    iv_jt22.setVisibility(View.GONE);
                    iv_jt23.setVisibility(View.GONE);
                    iv_jt24.setVisibility(View.GONE);
                    name2_et.setEnabled(false);
                    channel2_rl.setEnabled(false);
                    way2_rl.setEnabled(false);
                    date2_rl.setEnabled(false);
                    start2_rl.setEnabled(false);
                    if (fastSearch.id == 0)
                        addFastSearch();
                    else
                        editFastSearch();
                }
                break;
            // Delete for row 2, same steps as row 1 with fastList index 1.
            case R.id.delete2_tv:
                clearFocus();
                name2_et.setText("");
                channel2_tv.setText("");
                way2_tv.setText("");
                date2_tv.setText("");
                start_time2_tv.setText("");
                if (fastList == null || fastList.size() == 0)
                    return;
                fastSearch = fastList.get(1);
                fastSearch.name = "";
                fastSearch.time_end = "";
                fastSearch.time_start = "";
                fastSearch.recent_days = "";
                fastSearch.recent_days_str = "";
                if (fastSearch.id != 0)
                    deleteFastSearch();
                break;
            // Edit for row 2, same steps as row 1.
            case R.id.edit2_tv:
                edit2_tv.setVisibility(View.GONE);
                save2_tv.setVisibility(View.VISIBLE);
                delete2_tv.setVisibility(View.VISIBLE);
                iv_jt21.setVisibility(View.VISIBLE);
                iv_jt22.setVisibility(View.VISIBLE);
                iv_jt23.setVisibility(View.VISIBLE);
                iv_jt24.setVisibility(View.VISIBLE);
                name2_et.setEnabled(true);
                channel2_rl.setEnabled(true);
                way2_rl.setEnabled(true);
                date2_rl.setEnabled(true);
                start2_rl.setEnabled(true);
                name2_et.requestFocus();
                name2_et.setSelection(name2_et.getText().length());
                break;
            // Save for row 3, same steps as row 1 with fastList index 2.
            case R.id.save3_tv:
                clearFocus();
                if (fastList == null || fastList.size() == 0)
                    return;
                fastSearch = fastList.get(2);
                fastSearch.name = name3_et.getText().toString().trim();
                if (checkdata(fastSearch)) {
                    save3_tv.setVisibility(View.GONE);
                    delete3_tv.setVisibility(View.GONE);
                    edit3_tv.setVisibility(View.VISIBLE);
                    iv_jt31.setVisibility(View.GONE);
                    iv_jt32.setVisibility(View.GONE);
                    iv_jt33.setVisibility(View.GONE);
                    iv_jt34.setVisibility(View.GONE);
                    name3_et.setEnabled(false);
                    channel3_rl.setEnabled(false);
                    way3_rl.setEnabled(false);
                    date3_rl.setEnabled(false);
                    start3_rl.setEnabled(false);
                    if (fastSearch.id == 0)
                        addFastSearch();
                    else
                        editFastSearch();
                }
                break;
            // Delete for row 3, same steps as row 1 with fastList index 2.
            case R.id.delete3_tv:
                clearFocus();
                name3_et.setText("");
                channel3_tv.setText("");
                way3_tv.setText("");
                date3_tv.setText("");
                start_time3_tv.setText("");
                if (fastList == null || fastList.size() == 0)
                    return;
                fastSearch = fastList.get(2);
                fastSearch.name = "";
                fastSearch.time_end = "";
                fastSearch.time_start = "";
                fastSearch.recent_days = "";
                fastSearch.recent_days_str = "";
                if (fastSearch.id != 0)
                    deleteFastSearch();
                break;
            // Edit for row 3, same steps as row 1.
            case R.id.edit3_tv:
                edit3_tv.setVisibility(View.GONE);
                save3_tv.setVisibility(View.VISIBLE);
                delete3_tv.setVisibility(View.VISIBLE);
                iv_jt31.setVisibility(View.VISIBLE);
                iv_jt32.setVisibility(View.VISIBLE);
                iv_jt33.setVisibility(View.VISIBLE);
                iv_jt34.setVisibility(View.VISIBLE);
                name3_et.setEnabled(true);
                channel3_rl.setEnabled(true);
                way3_rl.setEnabled(true);
                date3_rl.setEnabled(true);
                start3_rl.setEnabled(true);
                name3_et.requestFocus();
                name3_et.setSelection(name3_et.getText().length());
                break;
        }
    }

    /**
     * Receives the time range chosen in FastSearchTimesActivity. Request codes 301, 302 and 303
     * map to fastList index 0, 1 and 2; the "startTime" and "endTime" extras are stored on that
     * preset and shown as "start 至 end". Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 301:
                // Cancelling the time screen leaves the stored times and the label as they were.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if(bundle!=null){
                        // The row is updated only when all three presets are loaded; otherwise the
                        // chosen times are dropped.
                        if (fastList == null || fastList.size() != 3)
                            return;
                        fastSearch = fastList.get(0);
                        // Both ends are replaced together, so a result always overwrites the whole
                        // range.
                        fastSearch.time_start = bundle.getString("startTime");
                        fastSearch.time_end = bundle.getString("endTime");
                        start_time1_tv.setText(fastSearch.time_start + " 至 " + fastSearch.time_end);
                    }
                }
                break;
            case 302:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if(bundle!=null){
                        if (fastList == null || fastList.size() != 3)
                            return;
                        fastSearch = fastList.get(1);
                        fastSearch.time_start = bundle.getString("startTime");
                        fastSearch.time_end = bundle.getString("endTime");
                        start_time2_tv.setText(fastSearch.time_start + " 至 " + fastSearch.time_end);
                    }
                }
                break;
            case 303:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if(bundle!=null){
                        if (fastList == null || fastList.size() != 3)
                            return;
                        fastSearch = fastList.get(2);
                        fastSearch.time_start = bundle.getString("startTime");
                        fastSearch.time_end = bundle.getString("endTime");
                        start_time3_tv.setText(fastSearch.time_start + " 至 " + fastSearch.time_end);
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when name, recent_days, time_start and time_end are all non-empty, checked
     * in that order, with the same toast for whichever check fails first. Platform and way are not
     * checked. For example name "A", recent_days "7" and an empty time_start fails at the third
     * check.
     */
    private boolean checkdata(FastSearchNew fastSearch) {
        if (fastSearch == null)
            return false;
        else {
            if (StringUtil.isEmpty(fastSearch.name)) {
                ToastUtil.getInstanc(context).showToast("请填写完整的信息");
                return false;
            } else {
                if (StringUtil.isEmpty(fastSearch.recent_days)) {
                    ToastUtil.getInstanc(context).showToast("请填写完整的信息");
                    return false;
                } else {
                    if (StringUtil.isEmpty(fastSearch.time_start)) {
                        ToastUtil.getInstanc(context).showToast("请填写完整的信息");
                        return false;
                    } else {
                        if (StringUtil.isEmpty(fastSearch.time_end)) {
                            ToastUtil.getInstanc(context).showToast("请填写完整的信息");
                            return false;
                        } else
                            return true;
                    }
                }
            }
        }
    }

    /**
     * Clears focus from all three name fields so that no field keeps the cursor while a picker or
     * another screen is shown.
     */
    private void clearFocus() {
        name1_et.clearFocus();
        name2_et.clearFocus();
        name3_et.clearFocus();
    }

    /**
     * Channel picker: options1 indexes channelList, the same list passed in showChannelDialog, so
     * the index lines up as long as the list is not refilled between show and selection. The
     * chosen id goes into platform and its name into platformStr of the row given by posi, and
     * only that row's label is updated.
     */
    private void initChannelPicker() {
        //条件选择器
        pvChannel = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (fastList == null || fastList.size() != 3)
                    return;
                // posi was set by the click handler that opened this picker.
                fastSearch = fastList.get(posi);
                // The numeric id is what addFastSearch and editFastSearch send to the server; the
                // name is only for display.
                fastSearch.platform = channelList.get(options1).id;
                fastSearch.platformStr = channelList.get(options1).name;
                switch (posi) {
                    case 0:
                        channel1_tv.setText(fastSearch.platformStr);
                        break;
                    case 1:
                        channel2_tv.setText(fastSearch.platformStr);
                        break;
                    case 2:
                        channel3_tv.setText(fastSearch.platformStr);
                        break;
                }
            }
        }).setSubCalSize(14).setCancelColor(0xFF212121).setSubmitColor(0xFF4287FF).build();
    }

    /**
     * Way picker, with the same flow as the channel picker but writing way and wayStr from wayList
     * and updating the way label of the row given by posi.
     */
    private void initWayPicker() {
        //条件选择器
        pvWay = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (fastList == null || fastList.size() != 3)
                    return;
                fastSearch = fastList.get(posi);
                fastSearch.way = wayList.get(options1).id;
                fastSearch.wayStr = wayList.get(options1).name;
                switch (posi) {
                    case 0:
                        way1_tv.setText(fastSearch.wayStr);
                        break;
                    case 1:
                        way2_tv.setText(fastSearch.wayStr);
                        break;
                    case 2:
                        way3_tv.setText(fastSearch.wayStr);
                        break;
                }
            }
        }).setSubCalSize(14).setCancelColor(0xFF212121).setSubmitColor(0xFF4287FF).build();
    }

    /**
     * Day-range picker: the selected index is applied to both parallel lists, so for example index
     * 1 stores "2" in recent_days and 近2天 in recent_days_str, and the label of the row given by
     * posi shows the text.
     */
    private void initOptPicker() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (fastList == null || fastList.size() != 3)
                    return;
                fastSearch = fastList.get(posi);
                // Both fields are taken from the same index, which keeps value and label in step.
                fastSearch.recent_days_str = optionStrList.get(options1);
                fastSearch.recent_days = optionList.get(options1);
                switch (posi) {
                    case 0:
                        date1_tv.setText(fastSearch.recent_days_str);
                        break;
                    case 1:
                        date2_tv.setText(fastSearch.recent_days_str);
                        break;
                    case 2:
                        date3_tv.setText(fastSearch.recent_days_str);
                        break;
                }
                // Choosing any range other than "近2天" clears an end that is earlier than the
                // start. The end label is not refreshed here, so the text can still show the old
                // range while time_end is empty.
                if (!"2".equals(fastSearch.recent_days) && !StringUtil.isEmpty(fastSearch.time_start) && !StringUtil.isEmpty(fastSearch.time_end)) {
                    Date startDate = DateUtil.HmsToDate(fastSearch.time_start);
                    Date endDate = DateUtil.HmsToDate(fastSearch.time_end);
                    if (endDate.getTime() < startDate.getTime()) {
                        fastSearch.time_end = "";
                        ToastUtil.getInstanc(context).showToast("结束时间不能小于开始时间");
                    }
                }
            }
        }).setSubCalSize(14).setCancelColor(0xFF212121).setSubmitColor(0xFF4287FF).build();
    }

    /**
     * Time picker, opened only through the showTimeDialog event, with start_or_end deciding which
     * end is set. When no day range is chosen and the new start is later than the end, the code
     * forces the two-day range and locks the date row; for example a start of 23 o'clock and an
     * end of 1 o'clock sets recent_days to "2". When a range other than "2" is chosen, a start
     * later than the end is rejected and cleared. The builder's six setType flags follow the
     * library's year-to-second order, so only the last three wheels are shown.
     */
    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if ("start".equals(start_or_end)) {
                    // Logs the selected time in seconds since the epoch.
                    LogUtil.d("startDate==" + date.getTime() / 1000L);
                    fastSearch = fastList.get(posi);
                    fastSearch.time_start = DateUtil.getHMSStr(date);
                    // Without a chosen range the order of start and end decides the range: start
                    // after end sets the two-day option, otherwise the date row is unlocked.
                    if (StringUtil.isEmpty(fastSearch.recent_days)) {
                        //未选日期 则修改日期为近2天
                        if (!StringUtil.isEmpty(fastSearch.time_end)) {
                            Date endDate = DateUtil.HmsToDate(fastSearch.time_end);
                            Date startTime = DateUtil.HmsToDate(fastSearch.time_start);
                            // Both values are parsed with DateUtil.HmsToDate and compared by
                            // getTime.
                            if (startTime.getTime() > endDate.getTime()) {
                                // Value and label are set together to match entry 1 of optionList
                                // and optionStrList.
                                fastSearch.recent_days = "2";
                                fastSearch.recent_days_str = "近2天";
                                switch (posi) {
                                    case 0:
                                        date1_tv.setText(fastSearch.recent_days_str);
                                        date1_rl.setEnabled(false);
                                        break;
                                    case 1:
                                        date2_tv.setText(fastSearch.recent_days_str);
                                        date2_rl.setEnabled(false);
                                        break;
                                    case 2:
                                        date3_tv.setText(fastSearch.recent_days_str);
                                        date3_rl.setEnabled(false);
                                        break;
                                }
                            } else {
                                // When the order is valid the date row is unlocked again, undoing
                                // any lock from an earlier selection.
                                switch (posi) {
                                    case 0:
                                        date1_rl.setEnabled(true);
                                        break;
                                    case 1:
                                        date2_rl.setEnabled(true);
                                        break;
                                    case 2:
                                        date3_rl.setEnabled(true);
                                        break;
                                }
                            }
                        }
                    } else {
                        // With a range already chosen, the date row is always unlocked before the
                        // order check below.
                        switch (posi) {
                            case 0:
                                date1_rl.setEnabled(true);
                                break;
                            case 1:
                                date2_rl.setEnabled(true);
                                break;
                            case 2:
                                date3_rl.setEnabled(true);
                                break;
                        }
                        // The two-day range allows a start later than the end; for any other range
                        // that order empties time_start and shows a toast.
                        if (!"2".equals(fastSearch.recent_days) && !StringUtil.isEmpty(fastSearch.time_end)) {
                            Date endDate = DateUtil.HmsToDate(fastSearch.time_end);
                            Date startTime = DateUtil.HmsToDate(fastSearch.time_start);
                            if (startTime.getTime() > endDate.getTime()) {
                                fastSearch.time_start = "";
                                ToastUtil.getInstanc(context).showToast("开始时间不能大于结束时间");
                            }
                        }
                    }
                    // Shows only the start value in the row's time label, which is empty if the
                    // check above cleared it.
                    switch (posi) {
                        case 0:
                            start_time1_tv.setText(fastSearch.time_start);
                            break;
                        case 1:
                            start_time2_tv.setText(fastSearch.time_start);
                            break;
                        case 2:
                            start_time3_tv.setText(fastSearch.time_start);
                            break;
                    }
                } else if ("end".equals(start_or_end)) {
                    // End branch: mirrors the start branch with the roles swapped, comparing the
                    // new end against the stored start.
                    LogUtil.d("onTimeSelect==" + date.getTime() / 1000L);
                    fastSearch = fastList.get(posi);
                    fastSearch.time_end = DateUtil.getHMSStr(date);
                    // With no range chosen, an end earlier than the start switches the row to the
                    // two-day range and locks its date row; otherwise the row is unlocked.
                    if (StringUtil.isEmpty(fastSearch.recent_days)) {
                        //未选日期 则修改日期为近2天
                        if (!StringUtil.isEmpty(fastSearch.time_start)) {
                            Date startDate = DateUtil.HmsToDate(fastSearch.time_start);
                            Date endTime = DateUtil.HmsToDate(fastSearch.time_end);
                            if (endTime.getTime() < startDate.getTime()) {
                                fastSearch.recent_days = "2";
                                fastSearch.recent_days_str = "近2天";
                                switch (posi) {
                                    case 0:
                                        date1_tv.setText(fastSearch.recent_days_str);
                                        date1_rl.setEnabled(false);
                                        break;
                                    case 1:
                                        date2_tv.setText(fastSearch.recent_days_str);
                                        date2_rl.setEnabled(false);
                                        break;
                                    case 2:
                                        date3_tv.setText(fastSearch.recent_days_str);
                                        date3_rl.setEnabled(false);
                                        break;
                                }
                            } else {
                                switch (posi) {
                                    case 0:
                                        date1_rl.setEnabled(true);
                                        break;
                                    case 1:
                                        date2_rl.setEnabled(true);
                                        break;
                                    case 2:
                                        date3_rl.setEnabled(true);
                                        break;
                                }
                            }
                        }
                    } else {
                        switch (posi) {
                            case 0:
                                date1_rl.setEnabled(true);
                                break;
                            case 1:
                                date2_rl.setEnabled(true);
                                break;
                            case 2:
                                date3_rl.setEnabled(true);
                                break;
                        }
                        // With a range other than "2", an end earlier than the start empties
                        // time_end and shows a toast.
                        if (!"2".equals(fastSearch.recent_days) && !StringUtil.isEmpty(fastSearch.time_start)) {
                            Date startDate = DateUtil.HmsToDate(fastSearch.time_start);
                            Date endTime = DateUtil.HmsToDate(fastSearch.time_end);
                            if (endTime.getTime() < startDate.getTime()) {
                                fastSearch.time_end = "";
                                ToastUtil.getInstanc(context).showToast("结束时间不能小于开始时间");
                            }
                        }
                    }
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, true}).setSubCalSize(14).setCancelColor(0xFF212121).setSubmitColor(0xFF4287FF).isCenterLabel(false).isDialog(true).build();
        // The picker is built in dialog mode; its container is made full width and anchored to the
        // bottom, and its window gets a slide animation, bottom gravity and a 0.3 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Zero side margins together with MATCH_PARENT make the picker span the full screen
            // width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * EventBus subscriber delivered on the main thread. "showOptionDialog" and "showTimeDialog"
     * carry the row index as object data (the latter also "start" or "end" as data), and
     * "addFastSearch", "editFastSearch" and "deleteFastSearch" carry a FastSearchNew that replaces
     * fastSearch before the request is sent. The checks are separate ifs, but a message string can
     * match only one of them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        String what = msgEvent.getMsg();
        if ("showOptionDialog".equals(what)) {
            closeInputMethod(root_rl);
            // The cast unboxes the object data, so it must be an Integer; any other type throws
            // ClassCastException.
            posi = (int) msgEvent.getObjectData();
            showOptionDialog();
        }
        if ("showTimeDialog".equals(what)) {
            closeInputMethod(root_rl);
            // Must be "start" or "end" for the time picker callback to act on the selection.
            start_or_end = msgEvent.getData();
            posi = (int) msgEvent.getObjectData();
            showTimeDialog();
        }
        //添加快速搜索
        if ("addFastSearch".equals(what)) {
            // The event's object becomes the target of the request, replacing whichever row
            // fastSearch pointed at.
            fastSearch = (FastSearchNew) msgEvent.getObjectData();
            if (fastSearch != null)
                addFastSearch();
        }
        // 编辑快速搜索
        if ("editFastSearch".equals(what)) {
            fastSearch = (FastSearchNew) msgEvent.getObjectData();
            if (fastSearch != null)
                editFastSearch();
        }
        // 删除快速搜索
        if ("deleteFastSearch".equals(what)) {
            fastSearch = (FastSearchNew) msgEvent.getObjectData();
            if (fastSearch != null)
                deleteFastSearch();
        }
    }

    /**
     * Creates a preset from the fields of fastSearch together with shopId. On code 200 it shows
     * the server message, posts "updateFastSearch" for other subscribers, and reloads all presets,
     * so the new record's id arrives from the server and the row is then rendered as saved. Other
     * codes and failures only show the message.
     */
    private void addFastSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("name", fastSearch.name);
        map.put("platform", fastSearch.platform);
        map.put("way", fastSearch.way);
        map.put("recent_days", fastSearch.recent_days);
        map.put("time_start", fastSearch.time_start);
        map.put("time_end", fastSearch.time_end);
        // fastSearchNew does not call showLoading, so the reload after a successful add runs
        // without an indicator once this one is hidden.
        showLoading();
        StoreOrderModelFactory.getInstance(context).addFastSearch(map, new OnReqResultListener() {
            public void onSuccess(int code, Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                if (code == 200) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    // Posted before the reload completes, so subscribers are notified as soon as
                    // the server accepts the add.
                    EventBus.getDefault().post(new MsgEvent("updateFastSearch"));
                    // Re-fetching replaces fastList with fresh objects and re-renders every row,
                    // discarding any unsaved edits in the other rows.
                    fastSearchNew();
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Updates an existing preset, identified by fast_search_id, with the current fields of
     * fastSearch. Unlike addFastSearch it does not reload afterwards; the row keeps the values
     * already in the model, and other subscribers are told through "updateFastSearch".
     */
    private void editFastSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("name", fastSearch.name);
        map.put("platform", fastSearch.platform);
        map.put("way", fastSearch.way);
        // The stored id selects which record the server updates; it is non-zero whenever the save
        // button chose this path.
        map.put("fast_search_id", fastSearch.id);
        map.put("recent_days", fastSearch.recent_days);
        map.put("time_start", fastSearch.time_start);
        map.put("time_end", fastSearch.time_end);
        showLoading();
        StoreOrderModelFactory.getInstance(context).editFastSearch(map, new OnReqResultListener() {
            public void onSuccess(int code, Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                if (code == 200) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    // Other subscribers learn of the change from this event.
                    EventBus.getDefault().post(new MsgEvent("updateFastSearch"));
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Deletes the preset with the id of fastSearch for this shop. On code 200 that object's id is
     * set back to 0, so a later save of the row goes through addFastSearch; no reload follows, and
     * the row's cleared labels stay as the click handler left them.
     */
    private void deleteFastSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("fast_search_id", fastSearch.id);
        map.put("shop_id", shopId);
        showLoading();
        StoreOrderModelFactory.getInstance(context).deleteFastSearch(map, new OnReqResultListener() {
            public void onSuccess(int code, Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                if (code == 200) {
                    // Reads fastSearch at response time, not at request time, so the object whose
                    // id is zeroed is whichever one the field holds when the response arrives.
                    if (fastSearch != null)
                        fastSearch.id = 0;
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    EventBus.getDefault().post(new MsgEvent("updateFastSearch"));
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!FastSearchActivity.this.isFinishing()) {
                    FastSearchActivity.this.hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Each show passes the current list again, so the picker always reflects the latest fetched
     * data; before the first fetch the list is empty.
     */
    private void showChannelDialog() {
        if (pvChannel != null) {
            pvChannel.setPicker(channelList);
            pvChannel.show();
        }
    }

    private void showWayDialog() {
        if (pvWay != null) {
            pvWay.setPicker(wayList);
            pvWay.show();
        }
    }

    /**
     * The day picker always shows the fixed labels from optionStrList, whose indexes line up with
     * optionList.
     */
    private void showOptionDialog() {
        if (pvOptions != null) {
            pvOptions.setPicker(optionStrList);
            pvOptions.show();
        }
    }

    /**
     * Unlike the other pickers, the time picker has no list to refresh, and its target end is
     * chosen by start_or_end.
     */
    private void showTimeDialog() {
        if (pvTime != null) {
            pvTime.show();
        }
    }

    /**
     * Dismisses every picker and drops the references before the base teardown, so no picker
     * dialog stays attached to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (pvChannel != null) {
            pvChannel.dismiss();
            pvChannel = null;
        }
        if (pvWay != null) {
            pvWay.dismiss();
            pvWay = null;
        }
        if (pvOptions != null) {
            pvOptions.dismiss();
            pvOptions = null;
        }
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        // Runs last so the pickers are already dismissed when the base class tears down.
        super.onDestroy();
    }
}
