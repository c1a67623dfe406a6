/*
 * Lists the car types for one brand and category, always led by a catch-all entry. loadCarTypes
 * resets displayList to that entry and starts a CarTypeLoadThread. The thread queries the database
 * into loadedList and posts message 1 to mHandler. CarTypeHandler then appends loadedList on the
 * main thread and creates or refreshes the adapter. Tapping a row opens BookListActivity with that
 * entry through CarTypeItemClickListener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CarTypeFragment extends BaseFragment {
	@ViewInject(R.id.lv_pinned)
	ListView listView;

	/**
	 * Written by the load thread and read by the handler; it is never shown directly.
	 */
	List<CarInfomationDomain> loadedList;
	/**
	 * Rows shown: the catch-all entry first, then loadedList once the handler appends it.
	 */
	List<CarInfomationDomain> displayList;

	CarTypeAdapter adapter;

	/**
	 * Built with no Looper argument, so its messages run on the thread that constructs the
	 * fragment.
	 */
	Handler mHandler = new CarTypeHandler(this);

	/**
	 * The brand and category that both the query and the catch-all entry are built from.
	 */
	CarInfomationDomain selectedInfo;

	public CarTypeFragment(CarInfomationDomain info) {
		// A null argument becomes an empty object, so the catch-all entry can read its fields.
		if (info == null) {
			info = new CarInfomationDomain();
		}
		selectedInfo = info;
	}

	public CarTypeFragment() {
		super();
	}

	@Override
	public void handleHttpResult(int status, int requestCode, Object content) {

	}

	public void loadCarTypes(CarInfomationDomain selectedInfo) {
		if (selectedInfo == null) {
			selectedInfo = new CarInfomationDomain();
		}
		this.selectedInfo = selectedInfo;

		if (displayList == null) {
			displayList = new ArrayList<CarInfomationDomain>();
		}
		// Cleared before refilling, so a reload does not stack a second catch-all entry or old
		// results.
		displayList.clear();

		// The catch-all entry copies the selected brand and category ids and names, with 0 and the
		// label 不限车型 in the remaining slots.
		CarInfomationDomain info = new CarInfomationDomain(
				selectedInfo.brandid, selectedInfo.categoryid, 0, "不限车型",
				selectedInfo.brandname, selectedInfo.categoryname);
		displayList.add(info);

		// The query runs off the main thread; its results arrive through mHandler.
		new CarTypeLoadThread(this).start();
	}

	@Override
	protected void onRetry() {

	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_car_type, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		// A fresh list each time the views are built, so rows from an earlier view do not carry
		// over.
		displayList = new ArrayList<CarInfomationDomain>();
		loadCarTypes(selectedInfo);
	}

	class CarTypeAdapter extends BaseAdapter {

		// Outer fragment, read by the item click listeners
		final CarTypeFragment fragment = CarTypeFragment.this;

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public int getCount() {
			return displayList == null ? 0 : displayList.size();
		}

		public CarInfomationDomain getItemAt(int position) {
			return displayList == null ? null : displayList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarTypeViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (CarTypeViewHolder) convertView.getTag();
			} else {
				holder = new CarTypeViewHolder();
				convertView = inflater.inflate(R.layout.item_car_type, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}

			CarInfomationDomain info = displayList.get(position);
			holder.nameView.setText(info.seryname);
			// Each listener captures the entry itself rather than its position.
			convertView.setOnClickListener(new CarTypeItemClickListener(
					CarTypeAdapter.this, info));
			return convertView;
		}

		class CarTypeViewHolder {

			@ViewInject(R.id.tv_name)
			TextView nameView;
		}
	}

}
