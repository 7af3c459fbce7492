/*
 * Hosts ClockFragment and ShiftTongjiFragment as tabs in fl_content, switching by hiding the
 * current fragment and then showing or adding the target. Each fragment is added with its class
 * name as tag, which lets initView reuse the instances the fragment manager restored after
 * recreation instead of adding duplicates. The tab highlight and the fragment switch always change
 * together, and every start selects the clock tab.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.fragment.ClockFragment;
import com.lanreren.fmstore.fragment.ShiftTongjiFragment;

public class ChangeShiftActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;//考勤
    @BindView(R.id.ll_manage)
    LinearLayout ll_manage;//交接班统计

    /**
     * A placeholder that is never added; it only gives the first switch something to hide.
     */
    private Fragment currentFragment=new Fragment();
    private ClockFragment clockFragment=new ClockFragment();//考勤
    private ShiftTongjiFragment shiftFragment=new ShiftTongjiFragment();//交接班统计

    @Override
    public void initView() {
        title_tv.setText("交接班");
        Fragment restoredClock=getSupportFragmentManager().findFragmentByTag(ClockFragment.class.getName());
        if(restoredClock instanceof ClockFragment){
            clockFragment=(ClockFragment) restoredClock;
        }
        Fragment restoredShift=getSupportFragmentManager().findFragmentByTag(ShiftTongjiFragment.class.getName());
        if(restoredShift instanceof ShiftTongjiFragment){
            shiftFragment=(ShiftTongjiFragment) restoredShift;
            // A restored shift fragment becomes current, so the following switch to the clock
            // hides it.
            currentFragment=shiftFragment;
        }
        toClock();
    }

    @OnClick({R.id.left_iv,R.id.ll_home,R.id.ll_manage})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.ll_home:
                tabSelected(ll_home);
                switchFragment(clockFragment);
                break;
            case R.id.ll_manage:
                tabSelected(ll_manage);
                switchFragment(shiftFragment);
                break;
        }
    }

    //切换fragment
    private void switchFragment(Fragment aim){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // A fragment is added once, tagged by class name to match the lookup in initView; later
        // switches only hide and show it.
        if(!aim.isAdded()){
            if(currentFragment!=null){
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content,aim,aim.getClass().getName());
        }else{
            transaction.hide(currentFragment).show(aim);
        }
        // Set before the finishing check, so it changes even when the transaction is never
        // committed.
        currentFragment=aim;
        if(!isFinishing()) {
            // The commit is allowed after state is saved, and executing pending transactions at
            // once makes isAdded true before the next switch.
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    //点击的显示
    private void tabSelected(LinearLayout selected){
        // Clears both tabs first so exactly one stays selected.
        ll_home.setSelected(false);
        ll_manage.setSelected(false);
        selected.setSelected(true);
    }

    /**
     * 切换到考勤
     */
    public void toClock() {
        tabSelected(ll_home);
        switchFragment(clockFragment);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_change_shift;
    }
}
