/*
 * Handles a tap on one platform row in the share sheet. It reads the platform name from the view's
 * tag. The copy-link row puts the share URL on the clipboard. Any other row builds ShareSDK share
 * parameters from the dialog's ShareDomain and shares through that platform, attaching a
 * ShareActionListener only while the dialog still has a handler.
 */
package com.valneria.aichegoTechnician.business.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.valneria.aichegoTechnician.R;

class ShareClickListener implements View.OnClickListener {
    final ShareDialog owner;

    ShareClickListener(ShareDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet closes first, even when the tag or share data is missing and nothing is
        // shared.
        owner.dismiss();
        // Tags are the platform name constants set on each row by ShareDialog.
        String platform = (String) view.getTag();
        if(TextUtils.isEmpty(platform) || owner.share == null){
            return;
        }
        if(platform.equals(ShareDialog.platformCopyLink)){
            ClipboardManager clipboardManager = (ClipboardManager) owner.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, owner.share.url);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(owner.mContext, "已经复制..", Toast.LENGTH_SHORT).show();
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(owner.share.text);
        sp.setTitleUrl(owner.share.url);
        sp.setSite(owner.mContext.getString(R.string.app_name));
        sp.setSiteUrl("http://www.site.example");
        sp.setUrl(owner.share.url);
        sp.setShareType(4);

        String des = owner.share.descript;
        // SMS and email get the URL added to the text and no image. Every other platform gets the
        // thumbnail, and Sina also has the URL added. For example, descript "Hi" with url "u"
        // gives the text "Hi u".
        if(platform.equals(ShareDialog.platformSms)){
            des = des +" "+ owner.share.url;
        }else  if(platform.equals(ShareDialog.platformEmail)){
            des = des +" "+ owner.share.url;
        }else{
            sp.setImageUrl(owner.share.thumb);
        }
        if(platform.equals(ShareDialog.platformSina)){
            des = des + " " + owner.share.url;
        }
        sp.setText(des);
        // 分享
        Platform pl = ShareSDK.getPlatform(platform);
        // Without a handler there is nowhere to report the result, so no listener is set.
        if(owner.handler != null){
            pl.setPlatformActionListener(new ShareActionListener(this,platform));
        }
        pl.share(sp);

    }
}
