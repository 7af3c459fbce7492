/*
 * Hosts the store home screen's six bottom tabs, which swap six fragments in one shared content
 * container. The fragments are created together with the activity. The intent extra is read when
 * the layout id is returned, and initView then uses it to decide whether the pre-auth tab shows
 * and whether diyUpdate runs. Each tab click goes through tabSelected, which leaves exactly one
 * tab selected, and then through switchFragment. That method adds a fragment on its first visit
 * and afterwards only hides the previous fragment and shows the new one, so each fragment keeps
 * its state across tab changes.
 */
package com.lanreren.fmstore;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.fragment.CashFragment;
import com.lanreren.fmstore.fragment.GoodsFragment;
import com.lanreren.fmstore.fragment.PreLicenseFragment;
import com.lanreren.fmstore.fragment.StoreAnalysisFragment;
import com.lanreren.fmstore.fragment.StoreHomeFragment;
import com.lanreren.fmstore.fragment.StoreMineFragment;
import com.lanreren.fmstore.util.UserUtil;

/**
 * 门店首页：首页、收款、核销、预授（酒店门店）、经营分析、我的
 */

public class StoreHomeActivity extends DarkBaseActivity {
    /**
     * Set from the "isShowBack" extra (the servicer's 我要学习): the tabs then show a read-only
     * store with shop id "0" and a back button.
     */
    public boolean isShowBack;
    /**
     * Holds the fragment last passed to switchFragment, which the next switch hides; the
     * placeholder value is replaced by the first call from initView.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Each tab reuses one fragment instance for the whole life of the activity.
     */
    private StoreHomeFragment homeFragment = new StoreHomeFragment();
    private CashFragment cashFragment = new CashFragment();
    private GoodsFragment goodsFragment = new GoodsFragment();
    private PreLicenseFragment preLicenseFragment = PreLicenseFragment.newInstance();
    private StoreAnalysisFragment analysisFragment = new StoreAnalysisFragment();
    private StoreMineFragment mineFragment = new StoreMineFragment();
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_cash)
    LinearLayout ll_cash;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.ll_pre_license)
    LinearLayout ll_pre_license;
    @BindView(R.id.ll_analysis)
    LinearLayout ll_analysis;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;

    @Override
    public int setContentView() {
        // Read together with the layout id; initView and the read-only checks depend on it being
        // set. The flag is false when the extra is absent.
        isShowBack = getIntent().getBooleanExtra("isShowBack", false);
        return R.layout.activity_store_home;
    }

    /**
     * The 预授 tab is shown for hotel stores and in the read-only demo, whose menu is the hotel one.
     */
    @Override
    public void initView() {
        LoginInfo loginInfo = UserUtil.getLoginInfo(context);
        // A missing login counts as not a hotel, so without login info the pre-auth tab only shows
        // in read-only mode.
        boolean hotel = isShowBack || (loginInfo != null && loginInfo.is_hotel == 1);
        ll_pre_license.setVisibility(hotel ? View.VISIBLE : View.GONE);
        // Home is selected and shown first, so currentFragment already holds homeFragment before
        // any click.
        tabSelected(ll_home);
        switchFragment(homeFragment);
        if (!isShowBack) {
            diyUpdate();
        }
    }

    @OnClick({R.id.ll_home, R.id.ll_cash, R.id.ll_goods, R.id.ll_pre_license, R.id.ll_analysis, R.id.ll_mine})
    public void onClick(View view) {
        // Each case pairs one tab's highlight with its fragment; an unlisted id leaves the current
        // tab unchanged.
        switch (view.getId()) {
            case R.id.ll_home:
                tabSelected(ll_home);
                switchFragment(homeFragment);
                break;
            case R.id.ll_cash:
                tabSelected(ll_cash);
                switchFragment(cashFragment);
                break;
            case R.id.ll_goods:
                tabSelected(ll_goods);
                switchFragment(goodsFragment);
                break;
            case R.id.ll_pre_license:
                tabSelected(ll_pre_license);
                switchFragment(preLicenseFragment);
                break;
            case R.id.ll_analysis:
                tabSelected(ll_analysis);
                switchFragment(analysisFragment);
                break;
            case R.id.ll_mine:
                tabSelected(ll_mine);
                switchFragment(mineFragment);
                break;
            default:
                break;
        }
    }

    /**
     * The first visit adds the fragment, later visits hide and show, as in ServicerActivity.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is not yet added is added under its class name as tag, after the current
        // fragment is hidden; adding it is what makes it visible.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, targetFragment, targetFragment.getClass().getName());
        } else {
            // An already-added fragment is shown and the current one hidden, so neither is
            // recreated. Tapping the current tab hides and shows the same fragment in one
            // transaction.
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated before the commit, so the field names the target even when the activity is
        // finishing and nothing is committed.
        currentFragment = targetFragment;
        if (!isFinishing()) {
            // commitAllowingStateLoss does not throw after the state has been saved. Executing
            // pending transactions right away applies the switch before this method returns.
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Clears all six tabs before selecting the given one, so exactly one tab is selected at a
     * time.
     */
    private void tabSelected(LinearLayout tab) {
        ll_home.setSelected(false);
        ll_cash.setSelected(false);
        ll_goods.setSelected(false);
        ll_pre_license.setSelected(false);
        ll_analysis.setSelected(false);
        ll_mine.setSelected(false);
        tab.setSelected(true);
    }
}
