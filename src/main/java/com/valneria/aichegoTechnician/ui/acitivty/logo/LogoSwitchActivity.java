/*
 * Hosts a swipeable pager whose pages come from the pageViews list. The adapter adds each View to
 * the pager and removes it again.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;

import java.util.ArrayList;

public class LogoSwitchActivity extends BaseFragmentActivity {

	@ViewInject(R.id.viewpager)
	MyViewPager viewPager;

	ArrayList<View> pageViews;
	MyPagerAdapter pagerAdapter;

	@Override
	protected void reload() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_logoswitch);
	}

	@Override
	protected boolean intentData() {
		// Created empty, so the pager shows no pages until views are added to this list.
		pageViews = new ArrayList<View>();
		return true;
	}

	@Override
	protected void initData() {
		initPager();
	}

	private void initPager() {
		pagerAdapter = new MyPagerAdapter();
		viewPager.setSlideable(true);
		//启用左右滑动切换页面
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void handleHttpResult(int resultCode, int resultId, Object obj) {

	}

	public class MyPagerAdapter extends PagerAdapter {
		// 获取页面个数
		@Override
		public int getCount() {
			return pageViews.size();
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so identity ties a view to its key.
			return view == object;
		}

		// 销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// The list keeps the view, so a page removed here can be added again by
			// instantiateItem.
			view.removeView(pageViews.get(position));
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			view.addView(pageViews.get(position));
			// The returned view is the page key checked by isViewFromObject.
			return pageViews.get(position);
		}
	}
}
