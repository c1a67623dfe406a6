/*
 * Pages through the photos passed in the "extra_photos" extra, opening at the index in
 * "extra_nowCurrent". intentData builds one PhotoPreviewView per photo. The pager adapter attaches
 * that view's root view when a page is instantiated and removes it when the page is destroyed, so
 * each view is built once and reused.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseSideslipView;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialogActivity extends BaseFragmentActivity {
	@ViewInject(R.id.viewpager)
	MyViewPager viewPager;
	ArrayList<PhotoInfo> photos;
	List<BaseSideslipView> previews;
	private MyPagerAdapter pagerAdapter;
	int currentIndex;

	@Override
	protected boolean intentData() {
		Intent intent = getIntent();
		photos = (ArrayList<PhotoInfo>) intent.getSerializableExtra("extra_photos");
		currentIndex = intent.getIntExtra("extra_nowCurrent", 0);
		// With no photos there is nothing to show, so the activity finishes and returns false.
		if (photos == null || photos.size() == 0) {
			finish();
			return false;
		}
		previews = new ArrayList<BaseSideslipView>();
		for (PhotoInfo photo : photos) {
			previews.add(new PhotoPreviewView(this, photo));
		}
		return true;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo_preview_dialog);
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
		pagerAdapter = new MyPagerAdapter();
		viewPager.setSlideable(true);
		viewPager.setAdapter(pagerAdapter);
		// With the limit at the page count, pages stay attached once added.
		viewPager.setOffscreenPageLimit(previews.size());
		// An index past the end falls back to the first page, e.g. 7 with five photos opens page
		// 0.
		if (currentIndex >= previews.size()) {
			currentIndex = 0;
		}
		viewPager.setCurrentItem(currentIndex);

	}

	private void initTitle() {

	}

	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(previews.get(position).getRootView());
		}

		@Override
		public int getCount() {
			return previews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseSideslipView view = previews.get(position);
			container.addView(view.getRootView());
			// The root view itself is the page key, so isViewFromObject compares by identity.
			return view.getRootView();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
