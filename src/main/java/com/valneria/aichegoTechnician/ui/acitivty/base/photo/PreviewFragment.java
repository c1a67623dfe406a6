package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;

/**
 * Shows a single photo whose path is handed in at construction and kept in the arguments, so a
 * page the system restores shows it too.
 */
public class PreviewFragment extends BaseFragment {
	@ViewInject(R.id.iv_photo)
	ImageView photoView;
	String photoPath = null;

	public PreviewFragment() {
	}

	public PreviewFragment(String photoPath) {
		this.photoPath = photoPath;
		Bundle args = new Bundle();
		args.putString("photoPath", photoPath);
		setArguments(args);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// Inflated without a parent. The base class takes the returned view as its content.
		rootView = inflater.inflate(R.layout.activity_fragment_photo_preview_dialog, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		photoPath = getArguments().getString("photoPath");
		bitmapUtils.display(photoView, photoPath);
	}

	@Override
	protected void onRetry() {
		
	}

	@Override
	public void handleHttpResult(int resultCode, int requestId, Object result) {
		
	}

}
