/*
 * Hosts a four-tab bottom bar on the activity_servicer layout, showing a BD home fragment, a BD
 * statistics fragment, an extend fragment and a mine fragment in fl_content. Tab clicks and the
 * public toServicer and toServiceMine calls each pair tabSelected, which highlights one tab, with
 * switchFragment, which hides the fragment in currentFragment and adds or reshows the target. At
 * start the home tab opens and the identity list is fetched. If more than one identity comes back,
 * a guide appears over the Mine area, and tapping it jumps to the Mine tab.
 */
package com.lanreren.fmstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.fragment.ServiceBDHomeFragment;
import com.lanreren.fmstore.fragment.ServiceBDStatisticsFragment;
import com.lanreren.fmstore.fragment.ServiceExtendFragment;
import com.lanreren.fmstore.fragment.ServiceMineFragment;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.GuideView;

import java.util.HashMap;
import java.util.List;

/**
 * 服务者首页
 */

public class ServicerBDActivity extends DarkBaseActivity {
    /**
     * Placeholder that gives the first switch something non-null to hide. From then on it tracks
     * the fragment most recently passed to switchFragment.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * The four tab fragments live for the whole activity, and each is added to the manager at most
     * once by switchFragment.
     */
    private ServiceBDHomeFragment homeFragment = new ServiceBDHomeFragment();
    private ServiceBDStatisticsFragment manageFragment = new ServiceBDStatisticsFragment();
    private ServiceExtendFragment extendFragment = new ServiceExtendFragment();
    private ServiceMineFragment mineFragment = new ServiceMineFragment();
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_manage)
    LinearLayout ll_manage;
    @BindView(R.id.ll_extend)
    LinearLayout ll_extend;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    @BindView(R.id.mine_rl)
    RelativeLayout mine_rl;
    /**
     * Lazily created arrow image and guide, reused if the guide is requested again.
     */
    private ImageView home_iv;
    private GuideView guideView;

    @Override
    public int setContentView() {
        return R.layout.activity_servicer;
    }

    @Override
    public void initView() {
        // Selects the home tab before the identity request, whose callback may open the guide
        // later.
        toServicer();
        diyUpdate();
        v2IdentityList();
    }

    /**
     * Shared handler for all four tabs. Each branch sets the highlight and the matching fragment
     * together.
     */
    @OnClick({R.id.ll_home, R.id.ll_manage, R.id.ll_extend, R.id.ll_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                tabSelected(ll_home);
                switchFragment(homeFragment);
                break;
            case R.id.ll_manage:
                tabSelected(ll_manage);
                switchFragment(manageFragment);
                break;
            case R.id.ll_extend:
                tabSelected(ll_extend);
                switchFragment(extendFragment);
                break;
            case R.id.ll_mine:
                tabSelected(ll_mine);
                switchFragment(mineFragment);
                break;
            default:
                break;
        }
    }

    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //如果当前容器下的targetFragment从来没有被添加的话，添加就行了
        if (!targetFragment.isAdded()) {
            //隐藏当前的
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // First visit to a tab: the fragment is added under its class-name tag after the
            // current one is hidden. For example, the first Extend tap hides homeFragment and adds
            // extendFragment.
            transaction.add(R.id.fl_content, targetFragment, targetFragment.getClass().getName());
        } else {
            // Later visits only flip visibility, so the fragment's view and state survive tab
            // changes.
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        if (!isFinishing()) {
            // Allowing state loss avoids the exception a plain commit throws after state is saved.
            // The commit is skipped entirely once the activity is finishing.
            transaction.commitAllowingStateLoss();
            // Executes the transaction now, so isAdded() reflects the add before another tab
            // switch can run.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 更改选中的tab
     */
    private void tabSelected(LinearLayout tab) {
        // Clearing all four first matters because the chosen tab is among them and would otherwise
        // lose its selected state.
        ll_home.setSelected(false);
        ll_manage.setSelected(false);
        ll_extend.setSelected(false);
        ll_mine.setSelected(false);
        //tab当然最后设置
        tab.setSelected(true);
    }

    /**
     * 去员工首页，重复跳转不重复加载
     */
    public void toServicer() {
        tabSelected(ll_home);
        switchFragment(homeFragment);
    }

    /**
     * 去员工我的，重复跳转不重复加载
     */
    public void toServiceMine() {
        tabSelected(ll_mine);
        switchFragment(mineFragment);
    }

    private void v2IdentityList() {
        HashMap<String, Object> map = new HashMap<>();
        // Empty request map. The callback only looks at how many entries come back.
        ServiceModelFactory.getInstance(context).v2IdentityList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // A code other than 200 shows the result object's text instead of checking the
                // list.
                if (code == 200) {
                    if (object != null) {
                        List<?> list = (List<?>) object;
                        // The guide is shown for two or more identities. An empty list or a single
                        // entry does nothing.
                        if (list.size() > 1) {
                            setHomeGuideView();
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                // A failed request only shows the error's text as a toast.
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Creates the arrow and the guide once, then shows the guide through showOnce each time it is
     * called.
     */
    private void setHomeGuideView() {
        if (home_iv == null) {
            home_iv = new ImageView(context);
            home_iv.setImageResource(R.mipmap.home_arrow);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            home_iv.setLayoutParams(lParams);
        }
        if (guideView == null) {
            // The guide points at mine_rl with a circular highlight and the arrow to its upper
            // left. Tapping it hides the guide and switches to the Mine tab.
            guideView = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(mine_rl)                              //设置目标
                    .setCustomGuideView(home_iv)                               //自定义的图片
                    .setDirction(GuideView.Direction.LEFT_TOP)                //引导图方向
                    .setShape(GuideView.MyShape.CIRCULAR)                     //引导图形态
                    .setBgColor(getResources().getColor(R.color.shadow))    //背景颜色
                    .setOnclickListener(new GuideView.OnClickCallback() {            //点击事件回调
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                            toServiceMine();
                        }
                    })
                    .build();
        }
        guideView.showOnce();
    }
}
