// Stand-in for ShareSDK's Platform: a share opens Android's share chooser (ACTION_SEND) with the title as subject
// and the text and url as text, then reports onComplete; onError when no installed screen can take it.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;

    Platform(Context context) {
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // SMS, email and Sina already carry the url in their text.
        String text = params.text == null ? "" : params.text;
        if (params.url != null && !text.contains(params.url)) {
            text = (text + " " + params.url).trim();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text);
        if (context.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new ActivityNotFoundException("no screen takes " + send));
            }
            return;
        }
        context.startActivity(Intent.createChooser(send, params.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What to share. Android's share takes a subject and a text, so only the title, text and url are kept. */
    public static class ShareParams {
        String title;
        String url;
        String text;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * The image url is dropped here, unlike ShareSDK, where it is part of what gets shared.
         * The title url, site, site url and share type are likewise ignored.
         */
        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
