/*
 * Lists the device's image albums, each row showing a cover thumbnail, the album name and its
 * photo count, and reports the tapped album's photos to the host activity. When the view is ready,
 * a background task runs two queries. The first fills ThumbnailsUtil with a thumbnail URI for each
 * image id. The second groups all images, newest first, into AlbumInfo entries by bucket name.
 * When the task ends, an adapter is built over albums. AlbumItemClickListener reads albums and
 * albumListener by position, so both must be in place before rows can be tapped.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.photo.AlbumInfo;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.gogotown.app.sdk.business.photo.RotateImageViewAware;
import com.gogotown.app.sdk.business.photo.ThumbnailsUtil;
import com.gogotown.app.sdk.business.photo.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoFolderFragment extends Fragment {
	private ListView albumListView;

	private ContentResolver contentResolver;
	/**
	 * Read by AlbumItemClickListener when an album row is tapped.
	 */
	OnAlbumSelectListener albumListener;
	/**
	 * Albums in the order their bucket first appears in the newest-first image query. The
	 * background task fills it; the adapter and the click listener read it by position.
	 */
	List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
	private LinearLayout loadingLayout;
	private AlbumAdapter albumAdapter;

	public interface OnAlbumSelectListener {
		public void onAlbumSelected(List<PhotoInfo> photos);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnAlbumSelectListener, or this cast throws. A listener
		// that is already set is kept.
		if (albumListener == null) {
			albumListener = (OnAlbumSelectListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.test_fragment_photofolder, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		albumListView = (ListView) getView().findViewById(R.id.listView);
		loadingLayout = (LinearLayout) getView().findViewById(R.id.loadingLay);
		contentResolver = this.getActivity().getContentResolver();
		// Cleared before each load, so recreating the view does not append a second copy of every
		// album.
		albums.clear();
		new LoadAlbumsTask().execute();
		albumListView.setOnItemClickListener(new AlbumItemClickListener(this));

	}

	private class LoadAlbumsTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected Object doInBackground(Void... params) {
			// Empties the thumbnail map before refilling it, so ids from an earlier load do not
			// linger.
			ThumbnailsUtil.clear();
			String[] projection = {
					MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA
			};
			// 只查询缩略图
			Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
					null,
					null, null);

			// 把缩略图存入ThumunailsUtil里
			if (cursor != null && cursor.moveToFirst()) {
				int image_id;
				String image_path;
				int image_idColumn = cursor
						.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				// Maps each original image id to a file URI for its thumbnail; rows look this up
				// by image id when they are drawn.
				do {
					// Get the field values
					image_id = cursor.getInt(image_idColumn);
					image_path = cursor.getString(dataColumn);
					ThumbnailsUtil.put(image_id, "file://" + image_path);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			// 下面查询所有图片，缩略图大的，清晰
			cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
					MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
			// Finds a bucket's album by name in one lookup, while albums keeps the display order.
			HashMap<String, AlbumInfo> albumsByName = new HashMap<String, AlbumInfo>();
			AlbumInfo album;
			PhotoInfo photo;
			if (cursor != null && cursor.moveToFirst()) {

				do {
					int image_id = cursor.getInt(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					String image_path = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					String album_name = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
					// A fresh list per row; it is kept only when the row starts a new album.
					List<PhotoInfo> list = new ArrayList<PhotoInfo>();
					int idx;
					// Rows come newest first, so the first image seen in a bucket becomes its
					// cover. For example, rows A (Camera), B (Screenshots), C (Camera) give albums
					// [Camera: A, C; Screenshots: B], with A as Camera's cover.
					if (albumsByName.containsKey(album_name)) {
						idx = 0;
						// The album is taken from the map, extended with this photo and put back
						// under the same name. albums holds the same object, so indexOf finds it
						// and set writes it back at its own index.
						album = albumsByName.remove(album_name);
						if (albums.contains(album)) {
							idx = albums.indexOf(album);
						}
						photo = new PhotoInfo();
						photo.image_id = image_id;
						photo.path_file = "file://" + image_path;
						photo.path_absolute = image_path;
						album.list.add(photo);
						albums.set(idx, album);
						albumsByName.put(album_name, album);

					} else {
						album = new AlbumInfo();
						list.clear();
						photo = new PhotoInfo();
						photo.image_id = image_id;
						photo.path_file = "file://" + image_path;
						photo.path_absolute = image_path;
						list.add(photo);
						album.image_id = image_id;
						album.path_file = "file://" + image_path;
						album.path_absolute = image_path;
						album.name_album = album_name;
						album.list = list;
						albums.add(album);
						albumsByName.put(album_name, album);
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			loadingLayout.setVisibility(View.GONE);
			// The fragment may have been detached while the query ran. Without an activity there
			// is no context for the adapter, so only the loading view is hidden.
			if (PhotoFolderFragment.this.getActivity() != null) {
				albumAdapter = new AlbumAdapter(PhotoFolderFragment.this.getActivity(),
						albums);
				albumListView.setAdapter(albumAdapter);
			}
		}
	}

	/**
	 * Binds one row per album: cover thumbnail, bucket name and photo count.
	 */
	public class AlbumAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private AlbumViewHolder holder;
		private List<AlbumInfo> list;

		public AlbumAdapter(Context context, List<AlbumInfo> list) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		public class AlbumViewHolder {
			@ViewInject(R.id.imageView)
			public ImageView image;
			@ViewInject(R.id.info)
			public TextView text;
			@ViewInject(R.id.num)
			public TextView countText;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A new view gets its holder injected by ViewUtils and stored as
			// the tag; a reused view hands that tag back.
			if (convertView == null) {
				holder = new AlbumViewHolder();
				convertView = mInflater.inflate(R.layout.test_item_photofolder, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (AlbumViewHolder) convertView.getTag();
			}
			AlbumInfo album = list.get(position);

			// Passes the cover's image id and file URI to ThumbnailsUtil, which was filled in the
			// first query pass. The image loads through RotateImageViewAware with the absolute
			// path, and the default image shows until then.
			UniversalImageLoadTool.disPlay(ThumbnailsUtil.MapgetHashValue(album.image_id, album.path_file),
					new RotateImageViewAware(holder.image, album.path_absolute), R.drawable.iv_defalut_image);
			holder.text.setText(album.name_album);
			// Shows the album's photo count in parentheses, e.g. "(3张)" for three photos.
			holder.countText.setText("(" + list.get(position).list.size() + "张)");
			return convertView;
		}
	}

}
