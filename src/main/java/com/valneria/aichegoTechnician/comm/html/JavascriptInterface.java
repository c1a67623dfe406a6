/*
 * Bridges page JavaScript to the app. Two methods set the static
 * MultiWebView.TouchClickListener.pending flag before sending a close, one opens the dialer, and
 * two drive the app-wide MediaPlayer from GoGoApp. Audio state is shared across all instances
 * because every play and stop uses that one player, and a new play resets it, ending any audio
 * still running.
 */
package com.valneria.aichegoTechnician.comm.html;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.ui.widgets.MultiWebView;

import java.io.IOException;

/**
 * Receives string calls and forwards most of them to the callback as a CallbackEvent. The callback
 * may be null, so every forwarding method checks it first. Pages call in on the WebView's bridge
 * thread; the callback gets its events on the main thread.
 */
public class JavascriptInterface {

	MediaPlayer mMediaPlayer;
	public Context mContext;
	/**
	 * Package-private so AudioCompletionListener can read it. It holds the main-thread wrapper,
	 * not the object that was passed in.
	 */
	JavascriptCallback javascriptInterfaceCallback;
	public static final String bridgeName = "MobileJavascriptInterface";

	private PageType type;

	public enum PageType {
		everday,// 每日一示
		activity,// 系类活动
		topic,// 系类专题
		test
	}

	/**
	 * Leaves mContext and the callback null, so mContext must be set before a page calls
	 * IntentCallInterface.
	 */
	public JavascriptInterface() {
	}

	public JavascriptInterface(Context context, JavascriptCallback callback,
			PageType type) {
		this.mContext = context;
		this.javascriptInterfaceCallback = onMainThread(callback);
		this.type = type;
	}

	public JavascriptInterface(Context context, JavascriptCallback callback) {
		this.mContext = context;
		this.javascriptInterfaceCallback = onMainThread(callback);
	}

	public JavascriptCallback getJavascriptInterfaceCallback() {
		return javascriptInterfaceCallback;
	}

	public void setJavascriptInterfaceCallback(
			JavascriptCallback javascriptInterfaceCallback) {
		this.javascriptInterfaceCallback = onMainThread(javascriptInterfaceCallback);
	}

	/**
	 * The callback, called on the main thread, where it may touch views and open screens.
	 */
	private static JavascriptCallback onMainThread(final JavascriptCallback callback) {
		// A null callback stays null, so the null checks in the bridge methods still skip
		// forwarding when no callback is set.
		if (callback == null) {
			return null;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		return new JavascriptCallback() {
			@Override
			public void onJavascriptExecute(final CallbackEvent event, final String... params) {
				// post returns at once, so the bridge method finishes before the callback runs,
				// and the callback receives the same params array.
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onJavascriptExecute(event, params);
					}
				});
			}
		};
	}

	public JavascriptInterface(Context context) {
		this(context, null, PageType.everday);
	}

	public static enum CallbackEvent {
		AudioComplete, EveryDayLike, ActivityHandler, ActivityClose, ActivityShare
	};

	/**
	 * 非手势页面的回调，通知关闭页面
	 */
	@android.webkit.JavascriptInterface
	public void CallBackFunction(String showType, String logoInfo) {
		// A null showType throws here. "gesture" does nothing, while any other value does both
		// steps: "button" with logoInfo "x" sets pending and sends ActivityClose with "x".
		if(!showType.equals("gesture")){
			MultiWebView.TouchClickListener.pending = true;
			if (javascriptInterfaceCallback != null) {
				javascriptInterfaceCallback.onJavascriptExecute(
						CallbackEvent.ActivityClose, logoInfo);
			}
		}
	}
	
	@android.webkit.JavascriptInterface
	public void IntentRedirectInterface(String action){
		// Unlike CallBackFunction, there is no showType check here, and the action string itself
		// goes out as the ActivityClose parameter.
		MultiWebView.TouchClickListener.pending = true;
		if (javascriptInterfaceCallback != null) {
			javascriptInterfaceCallback.onJavascriptExecute(
					CallbackEvent.ActivityClose, action);
		}
	}
	
	/**
	 * 拨打电话
	 */
	@android.webkit.JavascriptInterface
	public void IntentCallInterface(String phone){
		 Uri uri = Uri.parse("tel:" + phone);
		 // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
		 // no call permission is needed.
		 Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		 mContext.startActivity(intent);
	}
	
	@android.webkit.JavascriptInterface
	public void IntentSignupActivityInterface(String message){
		if (javascriptInterfaceCallback != null) {
			javascriptInterfaceCallback.onJavascriptExecute(
					CallbackEvent.ActivityHandler, message);
		}
	}
	
	@android.webkit.JavascriptInterface
	public void IntentPlayVideoInterface(String videoUrl) {
	}

	/**
	 * 播放在线音频
	 */
	@android.webkit.JavascriptInterface
	public void IntentPlayAudioInterface(String audioUrl) {
		final MediaPlayer player = GoGoApp.getInstance().getMediaPlayer();
		try {
			// reset comes first so setDataSource is legal whatever state the shared player was
			// left in. prepare is synchronous, so this bridge call blocks until the source is
			// ready, and a failure is only logged, with no AudioComplete sent.
			player.reset();
			player.setDataSource(audioUrl);
			player.setOnCompletionListener(new AudioCompletionListener(this,
					player, audioUrl));
			player.prepare();
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 停止音频播放
	 */
	@android.webkit.JavascriptInterface
	public void IntentStopAudioInterface(String audioUrl) {
		MediaPlayer player = GoGoApp.getInstance().getMediaPlayer();
		try {
			// Nothing is sent when the player is not playing. If stopping throws, the catch blocks
			// still send AudioComplete, so the page learns that playback is over.
			if (player.isPlaying()) {
				player.stop();
				if (javascriptInterfaceCallback != null) {
					javascriptInterfaceCallback.onJavascriptExecute(
							CallbackEvent.AudioComplete, audioUrl);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null) {
				javascriptInterfaceCallback.onJavascriptExecute(
						CallbackEvent.AudioComplete, audioUrl);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null) {
				javascriptInterfaceCallback.onJavascriptExecute(
						CallbackEvent.AudioComplete, audioUrl);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null) {
				javascriptInterfaceCallback.onJavascriptExecute(
						CallbackEvent.AudioComplete, audioUrl);
			}
		}

	}

	/**
	 * 点赞动作
	 */
	@android.webkit.JavascriptInterface
	public void IntentEveryDayLikeInterface(String dailyDate) {
		if (javascriptInterfaceCallback != null) {

			javascriptInterfaceCallback.onJavascriptExecute(
					CallbackEvent.EveryDayLike, dailyDate);
		}
	}

	@android.webkit.JavascriptInterface
	public void IntentShareInterface(String shareUrl, String title,
			String description, String imageUrl) {
		if (javascriptInterfaceCallback != null) {
			// Null or empty values become "", so the receiver always gets four non-null strings in
			// the order URL, title, description, image URL.
			javascriptInterfaceCallback.onJavascriptExecute(
					CallbackEvent.ActivityShare,
					TextUtils.isEmpty(shareUrl) ? "" : shareUrl, TextUtils
							.isEmpty(title) ? "" : title, TextUtils.
							isEmpty(description) ? "" : description, TextUtils
							.isEmpty(imageUrl) ? "" : imageUrl);
		}
	}

	public interface JavascriptCallback {
		public void onJavascriptExecute(CallbackEvent event, String... result);
	}
}
