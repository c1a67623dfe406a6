/*
 * When playback ends, stops the player and, if the owner has a callback, reports AudioComplete
 * with the played URL. The callback is read from the owner at completion time, so one set after
 * playback began still gets the event.
 */
package com.valneria.aichegoTechnician.comm.html;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class AudioCompletionListener implements OnCompletionListener {

	final JavascriptInterface owner;
	private final MediaPlayer player;
	private final String audioUrl;

	AudioCompletionListener(JavascriptInterface javascriptInterface,
			MediaPlayer player, String audioUrl) {
		this.owner = javascriptInterface;
		this.player = player;
		this.audioUrl = audioUrl;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.stop();
		if (this.owner.javascriptInterfaceCallback != null) {
			this.owner.javascriptInterfaceCallback.onJavascriptExecute(
					JavascriptInterface.CallbackEvent.AudioComplete, audioUrl);
		}
	}
}
