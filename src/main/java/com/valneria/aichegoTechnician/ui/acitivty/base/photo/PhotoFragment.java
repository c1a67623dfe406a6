/*
 * Shows one album's photos as a grid of square thumbnails, each with a chosen or unchosen mark.
 * The album's photo list and a count arrive in the arguments, which SelectPhotoActivity sets
 * before adding the fragment. The host activity is cast to OnPhotosSelectListener on attach. Item
 * clicks and scrolling go to PhotoItemClickListener and PhotoScrollListener, which receive this
 * fragment. Each photo's choose flag is what both getView and updateChooseState draw from.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.valneria.aichegoTechnician.domain.photo.PhotoSerializable;
import com.gogotown.app.sdk.business.photo.RotateImageViewAware;
import com.gogotown.app.sdk.business.photo.ThumbnailsUtil;
import com.gogotown.app.sdk.business.photo.UniversalImageLoadTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment {
	OnPhotosSelectListener selectListener;
	PhotoGridAdapter photoAdapter;
	List<PhotoInfo> list;
	private GridView photoGridView;
	/**
	 * Starts at 1 and is raised by the count argument in onActivityCreated, so a count of 2 makes
	 * it 3.
	 */
	int nextPhotoNumber = 1;
	private int count;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (selectListener == null) {
			// The host must implement OnPhotosSelectListener, or this cast throws.
			selectListener = (OnPhotosSelectListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.test_fragment_photoselect, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		photoGridView = (GridView) getView().findViewById(R.id.gridview);
		// The arguments must hold a PhotoSerializable under "list" and an int under "count".
		// Without arguments, bundle is null and this method throws.
		Bundle bundle = this.getArguments();
		PhotoSerializable ser = (PhotoSerializable) bundle.getSerializable("list");

		// A new list that holds the same PhotoInfo objects ser.getList() returns, so setting a
		// choose flag here changes those objects.
		list = new ArrayList<PhotoInfo>();
		list.addAll(ser.getList());
		count = bundle.getInt("count");
		nextPhotoNumber += count;
		photoAdapter = new PhotoGridAdapter(PhotoFragment.this.getActivity(), list,
				photoGridView);
		photoGridView.setAdapter(photoAdapter);
		photoGridView.setOnItemClickListener(new PhotoItemClickListener(this));
		photoGridView.setOnScrollListener(new PhotoScrollListener(this));

	}

	public class PhotoGridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private PhotoViewHolder holder;
		private List<PhotoInfo> list;
		/**
		 * A third of the width from ViewTool.getWidth, e.g. 1080 gives 360-pixel square cells. It
		 * is computed when the adapter is built, so the fragment must be attached then.
		 */
		private int width = ViewTool.getWidth(PhotoFragment.this.getActivity()) / 3;
		private GridView gridView;

		public PhotoGridAdapter(Context context, List<PhotoInfo> list, GridView gridView) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
			this.gridView = gridView;
		}

		public class PhotoViewHolder {
			@ViewInject(R.id.selectImage)
			public ImageView selectImage;
			@ViewInject(R.id.imageView)
			public ImageView image;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * gridView更新选中状态
		 * 
		 * @param index
		 */
		public void updateChooseState(int index) {
			// Turns the adapter index into a child index by subtracting the first visible
			// position, e.g. index 14 with 12 first visible is child 2. The index must be on
			// screen, because getChildAt gives null for any other index and getTag would then
			// throw.
			int visibleFirstPosi = gridView.getFirstVisiblePosition();
			View view = gridView.getChildAt(index - visibleFirstPosi);
			PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
			if (list.get(index).choose) {
				holder.selectImage.setImageResource(R.drawable.cb_shoppingcart_select);
			} else {
				holder.selectImage.setImageResource(R.drawable.cb_shoppingcart_unselect);
			}
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new PhotoViewHolder();
				convertView = mInflater.inflate(R.layout.test_item_selectphoto, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			// The mark is redrawn from the choose flag on every bind, so a recycled cell never
			// keeps the previous photo's mark.
			if (list.get(position).choose) {
				holder.selectImage.setImageResource(R.drawable.cb_shoppingcart_select);
			} else {
				holder.selectImage.setImageResource(R.drawable.cb_shoppingcart_unselect);
			}
			// Forces each thumbnail into a width-by-width square.
			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = width;
			holder.image.setLayoutParams(layoutParams);
			PhotoInfo photo = list.get(position);
			if (photo != null) {
				UniversalImageLoadTool.disPlay(ThumbnailsUtil.MapgetHashValue(photo.image_id, photo.path_file),
						new RotateImageViewAware(holder.image, photo.path_absolute), R.drawable.iv_defalut_image);
			}
			return convertView;
		}
	}

	public interface OnPhotosSelectListener {
		public void onPhotosSelected(List<PhotoInfo> list);
	}
}
