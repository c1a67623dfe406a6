/*
 * A base class for side-slip screens that are plain objects rather than views or fragments. Its
 * constructor stores the given context, gets an inflater from that context's system service and
 * builds the image loader from the app-wide context. Subclasses fill rootView and implement
 * initView, and the host gets the content through getRootView.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.gogotown.app.sdk.tool.BitmapHelp;

public abstract class BaseSideslipView
{
	/**
	 * 父亲
	 */
	public Context context;
	/**
	 * 该view的根视图
	 */
	protected View rootView;

	protected LayoutInflater inflater;
	protected BitmapUtils bitmapUtils;

	/**
	 * 初始化一些默认的类
	 */
	public BaseSideslipView(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The image loader is built from the app-wide context, not the given one, and
		// iv_defalut_image is passed as the default image.
		bitmapUtils = BitmapHelp.getBitmapUtils(GoGoApp.getContext(), StoragePaths.xutilsCacheDir, R.drawable.iv_defalut_image);
	}

	/**
	 * 获取view对应的根View
	 */
	public View getRootView()
	{
		// Returns null until a subclass has assigned rootView, as BaseSideslipListFragment does at
		// the end of its constructor.
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	public abstract void initView();

}
