/*
 * Builds a payment screen list with a head row of type 0 and a tab row of type 1. The tab row
 * hosts a pager of two fragments titled current plan and order history. The host fills the list
 * returned by getPayFragments, the inner pager adapter reads fragments straight from it, and the
 * tab row passes its item's orders to the fragment at index 1.
 */
package com.elmetra.kids.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmetra.kids.R;
import com.elmetra.kids.fragment.PayFragment;
import com.elmetra.kids.net.data.UsageData;

import java.util.ArrayList;
import java.util.List;

public class Pay2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Shared with the host through the getter. It must hold at least two fragments before a tab
     * row binds, since index 1 is read and titles exist only for the first two pages.
     */
    List<PayFragment> payFragments=new ArrayList<>();
    FragmentActivity context;
    public List<PayFragment> getPayFragments() {
        return payFragments;
    }

    public Pay2Adapter(List<MultiItemEntity> data, FragmentActivity context) {
        super(data);
        this.context=context;
        addItemType(0, R.layout.item_pay_head);
        addItemType(1, R.layout.item_tab_pay);
    }

    /**
     * Page titles by index, read by getPageTitle; a third page would index past the end.
     */
    private String[] mTitles ={"当前套餐", "历史订单"};
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if(item.getItemType()==0){
            // Type-0 rows only cast the item; nothing is bound to the head layout.
            UsageData usageData= (UsageData) item;

        }else{
            // Items of any type other than 0 must be UsageData, or the cast throws
            // ClassCastException.
            UsageData usageData= (UsageData) item;
            SlidingTabLayout slidingTabLayout=helper.getView(R.id.tabLayout);
            ViewPager viewPager=helper.getView(R.id.viewpager);
            // Each bind creates a new pager adapter on the activity's fragment manager, and drops the
            // page listeners of the last bind (setViewPager and the one below add them again).
            viewPager.clearOnPageChangeListeners();
            viewPager.setAdapter(new MyPagerAdapter(context.getSupportFragmentManager()));
            slidingTabLayout.setViewPager(viewPager, mTitles);
            slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // The tab listener and this page listener mirror each other, so the strip and the
            // pager stay in step.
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
            // Hands this row's orders to the second page, the order-history fragment.
            payFragments.get(1).setOrderData(usageData.orders);
        }

    }

    /**
     * Pages and the page count come live from payFragments, so its size sets how many pages exist.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return payFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return payFragments.get(position);
        }
    }

}
