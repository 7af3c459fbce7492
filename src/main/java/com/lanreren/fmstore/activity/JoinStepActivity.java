/*
 * Runs a four-step store information form, showing one fragment per step in a shared container and
 * keeping a header of four icons and three connector lines in step with it. Setup waits on the
 * camera permission: initViewData reads the launch extras and opens step 1 only once the
 * permission is held or not needed. Navigation goes through the toJoinStep methods, which are
 * reached from the back icon, from MsgEvent messages, or by direct calls since they are public.
 * Each of them sets curStepIndex, redraws the header and swaps the fragment, and the save button
 * stores the current step's draft through SPUtil under a key built from type, a phone number and
 * the step index.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.JoinInfoStep1;
import com.lanreren.fmstore.bean.JoinInfoStep2;
import com.lanreren.fmstore.bean.JoinInfoStep3;
import com.lanreren.fmstore.bean.JoinInfoStep4;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.fragment.JoinStep1Fragment;
import com.lanreren.fmstore.fragment.JoinStep2Fragment;
import com.lanreren.fmstore.fragment.JoinStep3Fragment;
import com.lanreren.fmstore.fragment.JoinStep4Fragment;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinStepActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;


    @BindView(R.id.js_iv)
    ImageView js_iv;
    @BindView(R.id.qt_iv)
    ImageView qt_iv;
    @BindView(R.id.jy_iv)
    ImageView jy_iv;
    @BindView(R.id.jb_iv)
    ImageView jb_iv;

    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.line_3)
    View line_3;

    /**
     * Phone number used in draft keys. It is set from the "mobile" extra for the "help" type, and
     * it is replaced by the step-1 contact number whenever step 1's draft is saved.
     */
    public String mobile;
    /**
     * Index of the visible step, from 0 to 3. backStep and saveStepData switch on it, so it must
     * match the fragment on screen, which the toJoinStep methods ensure by setting it first.
     */
    private int curStepIndex;
    /**
     * Launch mode read from the "type" extra. Only "service", "help" and "BD" lead to a stored
     * draft; any other value, including null, makes saving write nothing.
     */
    public String type;

    public String merchant_type;
    public boolean isNew;
    public int reJoin;

    private LoginInfo loginInfo;

    private JoinInfoStep1 joinInfoStep1;
    /**
     * Set only when the intent carries a "verifyId" extra; otherwise it stays null.
     */
    public String verifyId;

    @Override
    public int setContentView() {
        return R.layout.activity_join_step;
    }

    @Override
    public void initView() {
        title_tv.setText("完善门店信息");
        right_tv.setText("保存");
        right_tv.setVisibility(View.VISIBLE);
        // saveStepData writes drafts only when this result is non-null.
        loginInfo = UserUtil.getLoginInfo(context);
        getCameraPermission();
    }

    private void getCameraPermission() {
        // Below API 23, camera access is granted at install time, so the form opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                initViewData();
            } else {
                // The answer comes back through onRequestPermissionsResult under the same request
                // code, 1001.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            initViewData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                boolean permissions_ok = false;
                // The result counts as granted only if a CAMERA entry is granted. An empty
                // grantResults, as with a cancelled request, leaves permissions_ok false and leads
                // to the dialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                        permissions_ok = true;
                    }
                }
                if (permissions_ok) {
                    initViewData();
                } else {
                    showCameraDialog();
                }
                break;
        }
    }

    /**
     * Tracks the fragment now shown. It starts as a placeholder that is not in the fragment
     * manager, and each switch replaces it with the target.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Each step fragment is created once and reused, so data entered in a step is still there
     * after moving back and forth between steps.
     */
    private JoinStep1Fragment step1Fragment = new JoinStep1Fragment();
    private JoinStep2Fragment step2Fragment = new JoinStep2Fragment();
    private JoinStep3Fragment step3Fragment = new JoinStep3Fragment();
    private JoinStep4Fragment step4Fragment = new JoinStep4Fragment();

    private void switchFragment(Fragment targetFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // On the first visit the target is added under its simple class name as tag. Later visits
        // only hide and show, so fragments are never removed or recreated here.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, targetFragment, targetFragment.getClass().getSimpleName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // This is updated even when the commit below is skipped because the activity is finishing.
        currentFragment = targetFragment;

        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
            // Running the transaction at once makes isAdded() true before the next switch. Without
            // it, a quick second switch to the same fragment would try to add it a second time.
            fm.executePendingTransactions();
        }
    }


    private void initViewData() {
        // A missing "reJoin" extra gives 0 and a missing "isNew" extra gives false.
        type = getIntent().getStringExtra("type");
        reJoin = getIntent().getIntExtra("reJoin", 0);
        isNew = getIntent().getBooleanExtra("isNew", false);

        if (getIntent().hasExtra("verifyId")) {
            verifyId = getIntent().getStringExtra("verifyId");
        }

        // Only the "help" type takes its draft phone number from the intent; the other types get
        // one when step 1 is saved.
        if ("help".equals(type)) {//协助类型入驻：以传入的手机号为key
            if (getIntent().hasExtra("mobile")) {
                mobile = getIntent().getStringExtra("mobile");
            }
        }

        // The form always opens at step 1, whatever the extras say.
        toJoinStep1();
    }


    /**
     * Each toJoinStep method keeps the same order: set curStepIndex, redraw the header from it,
     * then show the fragment. For example, toJoinStep3 sets index 2 and shows step3Fragment.
     */
    public void toJoinStep1() {
        curStepIndex = 0;
        stateChanged(curStepIndex);
        switchFragment(step1Fragment);
    }

    public void toJoinStep2() {
        curStepIndex = 1;
        stateChanged(curStepIndex);
        switchFragment(step2Fragment);
    }

    public void toJoinStep3() {
        curStepIndex = 2;
        stateChanged(curStepIndex);
        switchFragment(step3Fragment);
    }

    public void toJoinStep4() {
        curStepIndex = 3;
        stateChanged(curStepIndex);
        switchFragment(step4Fragment);
    }

    // 更新步骤指示图标和连线颜色
    private void stateChanged(int index) {
        // The current step's icon gets store_icon_sel, earlier steps get store_icon_nor and later
        // steps get store_icon_dis, taken in the order jb_iv, jy_iv, js_iv, qt_iv. The first
        // `index` lines are coloured 4287FF and the rest DADADA. For index 2: jb_iv and jy_iv are
        // nor, js_iv is sel, qt_iv is dis, line_1 and line_2 are blue and line_3 is grey. An index
        // outside 0–3 leaves the header unchanged.
        switch (index) {
            case 0:
                js_iv.setImageResource(R.mipmap.store_icon_dis);
                qt_iv.setImageResource(R.mipmap.store_icon_dis);
                jy_iv.setImageResource(R.mipmap.store_icon_dis);
                jb_iv.setImageResource(R.mipmap.store_icon_sel);

                line_1.setBackgroundResource(R.color.color_DADADA);
                line_2.setBackgroundResource(R.color.color_DADADA);
                line_3.setBackgroundResource(R.color.color_DADADA);

                break;
            case 1:
                js_iv.setImageResource(R.mipmap.store_icon_dis);
                qt_iv.setImageResource(R.mipmap.store_icon_dis);
                jy_iv.setImageResource(R.mipmap.store_icon_sel);
                jb_iv.setImageResource(R.mipmap.store_icon_nor);

                line_1.setBackgroundResource(R.color.color_4287FF);
                line_2.setBackgroundResource(R.color.color_DADADA);
                line_3.setBackgroundResource(R.color.color_DADADA);

                break;
            case 2:
                js_iv.setImageResource(R.mipmap.store_icon_sel);
                qt_iv.setImageResource(R.mipmap.store_icon_dis);
                jy_iv.setImageResource(R.mipmap.store_icon_nor);
                jb_iv.setImageResource(R.mipmap.store_icon_nor);

                line_1.setBackgroundResource(R.color.color_4287FF);
                line_2.setBackgroundResource(R.color.color_4287FF);
                line_3.setBackgroundResource(R.color.color_DADADA);
                break;
            case 3:
                js_iv.setImageResource(R.mipmap.store_icon_nor);
                qt_iv.setImageResource(R.mipmap.store_icon_sel);
                jy_iv.setImageResource(R.mipmap.store_icon_nor);
                jb_iv.setImageResource(R.mipmap.store_icon_nor);

                line_1.setBackgroundResource(R.color.color_4287FF);
                line_2.setBackgroundResource(R.color.color_4287FF);
                line_3.setBackgroundResource(R.color.color_4287FF);
                break;
        }
    }

    @OnClick({R.id.left_iv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                backStep();
                break;
            case R.id.right_tv://保存草稿
                saveStepData();
                break;
        }
    }

    private void backStep() {
        // Moves back one step by reusing the toJoinStep methods. Only step 0 finishes the
        // activity, so the back icon walks back through the form one step at a time.
        switch (curStepIndex) {
            case 0:
                finish();
                break;
            case 1:
                toJoinStep1();
                break;
            case 2:
                toJoinStep2();
                break;
            case 3:
                toJoinStep3();
                break;
        }
    }

    private void saveStepData() {
        // A draft is saved only when the visible step's fragment reports hasCaogao(). The toast is
        // shown whenever that check passes.
        switch (curStepIndex) {
            case 0:
                if (step1Fragment != null && step1Fragment.hasCaogao()) {
                    joinInfoStep1 = step1Fragment.getJoinInfoStep1();
                    if (loginInfo != null && joinInfoStep1 != null) {
                        // mobile is taken from the step-1 data before saving. Drafts for steps 2–4
                        // are keyed with this number, so they line up with the last saved step 1.
                        mobile = joinInfoStep1.concat_mobile;
                        saveSPByTel(curStepIndex, joinInfoStep1, mobile);
                    }
                    ToastUtil.getInstanc(context).showToast("草稿保存成功");
                }
                break;
            case 1:
                if (step2Fragment != null && step2Fragment.hasCaogao()) {
                    JoinInfoStep2 joinInfoStep2 = step2Fragment.getJoinInfoStep2();
                    if (loginInfo != null && joinInfoStep2 != null) {
                        saveSPByTel(curStepIndex, joinInfoStep2, mobile);
                    }
                    ToastUtil.getInstanc(context).showToast("草稿保存成功");
                }
                break;
            case 2:
                if (step3Fragment != null && step3Fragment.hasCaogao()) {
                    JoinInfoStep3 joinInfoStep3 = step3Fragment.getJoinInfoStep3();
                    if (loginInfo != null && joinInfoStep3 != null) {
                        saveSPByTel(curStepIndex, joinInfoStep3, mobile);
                    }
                    ToastUtil.getInstanc(context).showToast("草稿保存成功");
                }
                break;
            case 3:
                if (step4Fragment != null && step4Fragment.hasCaogao()) {
                    JoinInfoStep4 joinInfoStep4 = step4Fragment.getJoinInfoStep4();
                    if (loginInfo != null && joinInfoStep4 != null) {
                        saveSPByTel(curStepIndex, joinInfoStep4, mobile);
                    }
                    ToastUtil.getInstanc(context).showToast("草稿保存成功");
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Delivered on the main thread, so the fragment and header changes below run there. Each
        // message string maps to one step, and strings that are not recognised are ignored.
        String msg = event.getData();
        if ("joinStep1".equals(msg)) {
            toJoinStep1();
        }
        if ("joinStep2".equals(msg)) {
            toJoinStep2();
        }
        if ("joinStep3".equals(msg)) {
            toJoinStep3();
        }
        if ("joinStep4".equals(msg)) {
            toJoinStep4();
        }
    }

    /**
     * The key is type + phone + step. For example, type "service", username "abc" and step 2 give
     * "serviceabc2". Step 0 for "service" and "BD" leaves out the phone, giving "service0" or
     * "BD0". The "help" branch uses the mobile field with a literal "help" prefix and ignores
     * username. Any other type stores nothing.
     */
    private void saveSPByTel(int step, Object obj, String username) {
        if ("service".equals(type)) {
            if (step == 0) {
                SPUtil.putObject(context, type + step, obj);
            } else {
                SPUtil.putObject(context, type + username + step, obj);
            }
        } else if ("help".equals(type)) {
            SPUtil.putObject(context, "help" + mobile + step, obj);
        } else if ("BD".equals(type)) {
            if (step == 0) {
                SPUtil.putObject(context, type + step, obj);
            } else {
                SPUtil.putObject(context, type + username + step, obj);
            }
        }
    }

    /**
     * Works over draft keys for steps 0–3. A step of -1 removes all four, and any other step
     * removes every key except that step's. The "service" and "BD" branches build keys from
     * loginInfo.mobile, so loginInfo must be non-null for them.
     */
    private void removeSP(int step) {
        if ("service".equals(type)) {
            for (int i = 0; i < 4; i++) {
                if (step == -1) {//全部删除
                    SPUtil.remove(context, "service" + loginInfo.mobile + i);
                } else {
                    if (i != step) {
                        SPUtil.remove(context, "service" + loginInfo.mobile + i);
                    }
                }
            }
        } else if ("help".equals(type)) {
            for (int i = 0; i < 4; i++) {
                if (step == -1) {//全部删除
                    SPUtil.remove(context, "help" + mobile + i);
                } else {
                    if (i != step) {
                        SPUtil.remove(context, "help" + mobile + i);
                    }
                }
            }
        } else if ("BD".equals(type)) {
            for (int i = 0; i < 4; i++) {
                if (step == -1) {//全部删除
                    SPUtil.remove(context, "bd" + loginInfo.mobile + i);
                } else {
                    if (i != step) {
                        SPUtil.remove(context, "bd" + loginInfo.mobile + i);
                    }
                }
            }
        }
    }

    /**
     * Same rule as removeSP: keep one step or clear all. For "service" and "BD", however, the
     * index-0 key leaves out the phone number. For example, step 2 with type "service" and
     * username "abc" removes "service0", "serviceabc1" and "serviceabc3".
     */
    private void removeSPByTel(int step, String username) {
        if ("service".equals(type)) {
            for (int i = 0; i < 4; i++) {
                if (step == -1) {//全部删除
                    if (i == 0) {
                        SPUtil.remove(context, type + i);
                    } else {
                        SPUtil.remove(context, type + username + i);
                    }
                } else {
                    if (i != step) {
                        if (i == 0) {
                            SPUtil.remove(context, type + i);
                        } else {
                            SPUtil.remove(context, type + username + i);
                        }
                    }
                }
            }
        } else if ("help".equals(type)) {
            for (int i = 0; i < 4; i++) {
                if (step == -1) {//全部删除
                    SPUtil.remove(context, "help" + mobile + i);
                } else {
                    if (i != step) {
                        SPUtil.remove(context, "help" + mobile + i);
                    }
                }
            }
        } else if ("BD".equals(type)) {
            for (int i = 0; i < 4; i++) {
                if (step == -1) {//全部删除
                    if (i == 0) {
                        SPUtil.remove(context, "bd" + i);
                    } else {
                        SPUtil.remove(context, "bd" + username + i);
                    }
                } else {
                    if (i != step) {
                        if (i == 0) {
                            SPUtil.remove(context, "bd" + i);
                        } else {
                            SPUtil.remove(context, "bd" + username + i);
                        }
                    }
                }
            }
        }
    }
}
