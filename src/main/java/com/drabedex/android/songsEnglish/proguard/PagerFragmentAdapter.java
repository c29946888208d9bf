/*
 * Drives a ViewPager whose pages are a fixed list of fragments. Each fragment is added to the
 * FragmentManager the first time its page is shown, and its view is placed in the pager directly.
 * The constructor installs this object as both the pager's adapter and its page-change listener,
 * so creating the adapter is enough to wire up the pager. Page events are forwarded to an optional
 * PageChangeListener. Selecting a page calls onPause on the previously selected fragment and
 * onResume on the new one.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerFragmentAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Index of the most recently selected page. It starts at 0, the pager's first page, and is
     * used to pause that fragment on the next selection.
     */
    private int currentPosition = 0;
    private ViewPager viewPager;
    private PageChangeListener pageListener;

    public PagerFragmentAdapter(FragmentManager fm, ViewPager pager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = pager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 移除一个条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached and the fragment stays added, so instantiateItem later reuses
        // it without a new transaction.
        Fragment fragment = fragments.get(position);
        container.removeView(fragment.getView());
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取一个条目(实例化一个条目)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fragment is added with a tag but no container id, so the manager does not place
            // its view; the adapter attaches the view to the pager below.
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成， 因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }
        // 父容器为空时才添加 防止重复添加
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());// 为viewpager增加布局
        }
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return fragment.getView();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 页面状态改变
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged2(state);
        }
    }

    /**
     * 页面划动
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * 页面滑动结束
     */
    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to page 2 pauses fragment 0, resumes fragment 2 if it is
        // added, then records 2 as current. These are direct method calls, not lifecycle changes
        // driven by the FragmentManager.
        fragments.get(currentPosition).onPause(); // 调用切换前Fargment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume(); // 调用切换后Fargment的onResume()
        }
        currentPosition = position;
        if (pageListener != null) {
            pageListener.onPageSelected2(position);
        }
    }

    /**
     * 页面变化回调，按需重写
     */
   public static class PageChangeListener {
        /**
         * 页面滑动状态改变
         */
        public void onPageScrollStateChanged2(int state) {
        }

        /**
         * 页面滑动
         */
        public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 页面切换成功
         */
        public void onPageSelected2(int position) {
        }
    }

}
