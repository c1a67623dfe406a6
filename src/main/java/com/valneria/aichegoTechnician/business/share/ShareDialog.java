/*
 * Builds and shows a bottom-anchored share sheet as soon as it is constructed. It inflates the
 * layout, tags each platform row with its platform name and wires the rows to one shared
 * ShareClickListener. The cancel row gets a DismissClickListener. The ShareDomain, Handler and
 * Context are kept in package-private fields for those listeners to read. The Handler is cleared
 * after the first share result, so one dialog reports at most one result.
 */
package com.valneria.aichegoTechnician.business.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;

public class ShareDialog {
	/**
	 * These names are passed to ShareSDK.getPlatform. Only copylink is handled locally, by copying
	 * the URL to the clipboard.
	 */
	public static String platformQQ = "QQ";
	public static String platformSina = "SinaWeibo";
	public static String platformQZone = "QZone";
	public static String platformWechat = "Wechat";
	public static String platformWechatMoments = "WechatMoments";
	public static String platformEmail = "Email";
	public static String platformSms = "ShortMessage";
	public static String platformCopyLink = "copylink";

	ShareDomain share;
	Dialog dialog;
	/**
	 * May be null, in which case share results are not reported.
	 */
	Handler handler;
	Context mContext;
	private RelativeLayout cancelView;

	public ShareDialog(Context context, ShareDomain share, Handler handler) {
		this.share = share;
		this.handler = handler;
		this.mContext = context;
		dialog = new Dialog(context, R.style.dialog_translate_share); // 创建Dialog并设置样式主题
		Window window = dialog.getWindow();
		View layout = LayoutInflater.from(context).inflate(R.layout.share_dialog,
				null);
		dialog.setContentView(layout);
		// The position and animation are set before the width and height, on the same window.
		setWindowPosition(0, 0, window);// 设置窗口位置
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);// 设置窗口大小
		cancelView = (RelativeLayout) window.findViewById(R.id.share_cancel);

		View itemQQ = window.findViewById(R.id.ll_qq);
		itemQQ.setTag(platformQQ);
		itemQQ.setOnClickListener(clickListener);

		View itemSina = window.findViewById(R.id.ll_sina);
		itemSina.setTag(platformSina);
		itemSina.setOnClickListener(clickListener);

		View itemWeixin = window.findViewById(R.id.ll_weixin);
		itemWeixin.setTag(platformWechat);
		itemWeixin.setOnClickListener(clickListener);
		
		View itemPengyouquan = window.findViewById(R.id.ll_pengyouquan);
		itemPengyouquan.setTag(platformWechatMoments);
		itemPengyouquan.setOnClickListener(clickListener);
		
		View itemEmail = window.findViewById(R.id.ll_email);
		itemEmail.setTag(platformEmail);
		itemEmail.setOnClickListener(clickListener);

		View itemMsg = window.findViewById(R.id.ll_msg);
		itemMsg.setTag(platformSms);
		itemMsg.setOnClickListener(clickListener);
		
		View itemCopy = window.findViewById(R.id.ll_copy);
		itemCopy.setTag(platformCopyLink);
		itemCopy.setOnClickListener(clickListener);

		cancelView.setOnClickListener(new DismissClickListener(this));
		// Creating the object shows the dialog, so callers need no separate show call.
		dialog.show();
	}
	
	/**
	 * Gravity.BOTTOM makes x and y offsets from the bottom edge, so (0, 0) places the sheet flush
	 * with the bottom of the screen.
	 */
	public static void setWindowPosition(int x, int y, Window window) {
		window.setWindowAnimations(R.style.anim_windows_from_bottom);// 设置窗口弹出动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = x; // 新位置X坐标
		lp.y = y; // 新位置Y坐标
		lp.alpha = 1.0f; // 透明度
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	/**
	 * Java runs field initializers before the constructor body, so this listener already exists
	 * when the constructor attaches it to the rows.
	 */
	private View.OnClickListener clickListener = new ShareClickListener(this);

	/**
	 * Closes only the dialog and leaves the handler as it is, so share results can still be
	 * reported after the sheet closes.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

}
