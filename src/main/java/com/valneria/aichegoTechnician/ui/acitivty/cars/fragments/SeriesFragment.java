/*
 * Lists the entries of one brand, loaded from the database and shown by category name. loadSeries
 * records the brand and starts a SeriesLoadThread, which replaces seriesList with the query result
 * and posts message 1 to mHandler. SeriesHandler then creates the adapter on the first load or
 * notifies it on later ones. Tapping a row passes that entry to the host CarSeriesActivity through
 * SeriesItemClickListener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Series for one brand. It reuses the brand row layout, so each row hides the logo and section bar.
 * The list is the plain ListView of fragment_car_type: its adapter has no sections.
 */
public class SeriesFragment extends BaseFragment {
	@ViewInject(R.id.lv_pinned)
	ListView listView;

	/**
	 * The load thread replaces this field rather than filling it, so the adapter reads the field
	 * on each call.
	 */
	List<CarInfomationDomain> seriesList;

	SeriesAdapter adapter;

	/**
	 * Built with no Looper argument, so its messages run on the thread that constructs the
	 * fragment.
	 */
	Handler mHandler = new SeriesHandler(this);

	/**
	 * The brand passed to the category query.
	 */
	CarInfomationDomain brandInfo;

	public SeriesFragment() {
		super();
	}

	public SeriesFragment(CarInfomationDomain brandinfo) {
		super();
		this.brandInfo = brandinfo;
	}

	@Override
	public void handleHttpResult(int status, int requestCode, Object content) {

	}

	public void loadSeries(CarInfomationDomain info) {
		// A null argument becomes an empty object, so the thread's query gets a non-null brand.
		if (info == null) {
			info = new CarInfomationDomain();
		}
		this.brandInfo = info;

		// Gives the adapter an empty list until the thread's result replaces it.
		if (seriesList == null) {
			seriesList = new ArrayList<CarInfomationDomain>();
		}

		new SeriesLoadThread(this).start();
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
		// Starts each view build with an empty list, then loads for the brand given to the
		// constructor.
		seriesList = new ArrayList<CarInfomationDomain>();
		loadSeries(brandInfo);
	}

	class SeriesAdapter extends BaseAdapter {

		// Outer fragment, read by the item click listeners
		final SeriesFragment fragment = SeriesFragment.this;

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public int getCount() {
			return seriesList == null ? 0 : seriesList.size();
		}

		public CarInfomationDomain getItemAt(int position) {
			return seriesList == null ? null : seriesList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SeriesViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (SeriesViewHolder) convertView.getTag();
			} else {
				holder = new SeriesViewHolder();
				convertView = inflater.inflate(R.layout.item_car_brand, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}

			holder.logoView.setVisibility(View.GONE);
			holder.categoryBar.setVisibility(View.GONE);

			bitmapUtils.display(holder.logoView,
					seriesList.get(position).brand_logo_url);

			// The row text is the entry's categoryname, not its brandname.
			holder.nameView.setText(seriesList.get(position).categoryname);
			// The listener keeps only the position and looks the entry up in seriesList at tap
			// time.
			convertView.setOnClickListener(new SeriesItemClickListener(
					SeriesAdapter.this, position));
			return convertView;
		}

		class SeriesViewHolder {

			@ViewInject(R.id.iv_logo)
			View logoView;
			@ViewInject(R.id.tv_name)
			TextView nameView;

			@ViewInject(R.id.ll_categorybar_parent)
			LinearLayout categoryBar;

		}
    }
}
