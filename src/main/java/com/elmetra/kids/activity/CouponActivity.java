/*
 * Shows a coupon screen with two tabs, each a CouponFragment built with status "0" or "1". The
 * fragments and titles are held in parallel lists at the same index. A FragmentPagerAdapter serves
 * the fragments to a ViewPager, and the sliding tab bar and pager keep each other's selection in
 * step through two listeners.
 */
package com.elmetra.kids.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.BaseRecyclerAdapter;
import com.elmetra.kids.domain.CouponItem;
import com.elmetra.kids.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/coupon")
public class CouponActivity extends BaseActivity {


    @BindView(R.id.img_left)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.viewPapger)
    ViewPager viewPager;

    @BindView(R.id.coupont_tab)
    SlidingTabLayout slidingTabLayout;

    /**
     * Order must match mTitles: index 0 is the "0" fragment under the first title.
     */
    private List<Fragment> couponFragments = new ArrayList<>();

    private String[] mTitles = {"未使用", "已使用"};
    private int lastIndex;

    BaseRecyclerAdapter<CouponItem> baseRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before initView sets the adapter, which reads this list for its count and pages.
        couponFragments.add(CouponFragment.getInstance("0"));
        couponFragments.add(CouponFragment.getInstance("1"));
        setContentView(R.layout.activity_my_counpon);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();
    }


    @OnClick(R.id.img_left)
    public void onClick() {
        finish();
    }


    public void initView() {
        title.setText("我的卡券");
        back.setImageResource(R.mipmap.title_back);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Both the tab titles and the adapter's page titles come from mTitles, so its length must
        // equal the fragment count.
        slidingTabLayout.setViewPager(viewPager, mTitles);
        // A tab tap moves the pager; the page listener below moves the tab back when the user
        // swipes, keeping both on the same index.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the held instances rather than new ones; FragmentPagerAdapter asks for an item only
     * when no fragment for that position is already in the manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return couponFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return couponFragments.get(position);
        }
    }
}
