/*
 * Shows a full-screen, swipeable preview of the photos passed in the "photos" extra, one
 * PreviewFragment per photo, with an "n/total" title. intentData builds the fragment list, and
 * initData needs that list for the adapter and the page limit. A PreviewPageChangeListener built
 * with this activity is set on the pager. updatePageIndicator redraws the title from the pager's
 * current item.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseFragmentActivity {
	@ViewInject(R.id.viewpager)
	MyViewPager viewPager;
	ArrayList<PhotoInfo> photos;
	List<Fragment> fragments;
	@ViewInject(R.id.tv_title_info)
	TextView titleInfo;
	private TabFragmentPagerAdapter pagerAdapter;

	@Override
	protected boolean intentData() {
		photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photos");
		fragments = new ArrayList<Fragment>();
		// With no photos there is nothing to page through, so the activity finishes and returns
		// false.
		if (photos == null || photos.size() == 0) {
			finish();
			return false;
		}
		for (PhotoInfo photo : photos) {
			// Each page gets the photo's file URI.
			fragments.add(new PreviewFragment(photo.path_file));
		}
		return true;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo_preview);

	}

	@Override
	public void handleHttpResult(int resultCode, int requestId, Object result) {

	}

	@Override
	protected void reload() {

	}

	@Override
	protected void initData() {
		initTitle();
		pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setSlideable(true);
		viewPager.setAdapter(pagerAdapter);
		// The limit equals the page count, so every page stays created once built and swiping back
		// does not reload its image.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));

	}

	private void initTitle() {
		if (photos != null) {
			// Starts at "1/N" because the pager opens on the first page.
			ViewTool.setTitileInfo(this, "1/" + photos.size(), null, R.id.tv_title_info, R.id.iv_left);
		}

	}

	protected void updatePageIndicator() {
		// The current item is zero-based, so item 2 of 5 shows "3/5".
		int currentPager = viewPager.getCurrentItem() + 1;
		int totalCount = photos.size();
		titleInfo.setText(currentPager + "/" + totalCount);
	}

	/**
	 * viewPager的数据适配器
	 * 
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return super.isViewFromObject(view, object);
		}

	}

}
