package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.a.a.g.a.d;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;

/**
 * Shows a single photo whose path is handed in at construction.
 */
public class PreviewFragment extends BaseFragment {
	@d(R.id.iv_photo)
	ImageView photoView;
	String photoPath = null;

	public PreviewFragment(String photoPath) {
		this.photoPath = photoPath;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// Inflated without a parent. The base class takes the returned view as its content.
		rootView = inflater.inflate(R.layout.activity_fragment_photo_preview_dialog, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		bitmapUtils.a(photoView, photoPath);
	}

	@Override
	protected void onRetry() {
		
	}

	@Override
	public void handleHttpResult(int what, int status, Object obj_response) {
		
	}

}
