/*
 * Keeps links to the case page's host inside the web view and hands any other URL to the system as
 * an ACTION_VIEW intent. It shows a loading message when each page starts and dismisses it when
 * the page finishes. The host is read from the activity's html action on every call, so matching
 * follows the latest detail reply.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CaseWebViewClient extends WebViewClient {

	final CaseDetailActivity activity;

	CaseWebViewClient(CaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (isCasePageHost(url)) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Returning true stops the WebView from loading on its own. Same-host URLs are loaded
		// explicitly above.
		return true;
	}

	private boolean isCasePageHost(String url) {
		// A null url, action or href counts as a foreign host, so such a link goes to the external
		// intent.
		if (url == null || activity.html == null || activity.html.href == null) {
			return false;
		}
		String pageHost = Uri.parse(activity.html.href).getHost();
		return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoadingMessage("加载中~");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissLoadingDialog();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.showToast("加载失败!");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
