/*
 * Static builders for the app's custom dialogs. Each method creates an AlertDialog, shows it, and
 * only then puts its own layout on the window and wires the views. The order matters: AlertDialog
 * installs its own content when first shown, and that would replace a layout set earlier.
 * Clickable views get small listener objects built from the caller's callback and the dialog. Each
 * builder returns the dialog so the caller can keep it or dismiss it.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;

/**
 *
 * 交互中需要的对话框
 *
 */
public class DialogFactory {


    /**
     * One-button message dialog. msg goes through Html.fromHtml, so markup in it is interpreted. A
     * null title hides rl_title. These are null checks, not emptiness checks, so an empty title
     * still shows an empty title bar.
     */
    public static AlertDialog showMessageDialog(Context context, String title, String msg,
                                                View.OnClickListener listener, boolean cancele) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.dialog_select_city_info);
        TextView tvMsg = (TextView) window.findViewById(R.id.tv_msg_info);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);

        View divider = window.findViewById(R.id.rl_title);

        if (msg != null) {
            tvMsg.setText(Html.fromHtml(msg));
        }
        if (title != null) {
            tvTitle.setText(title);
        } else {
            divider.setVisibility(View.GONE);
        }

        // OK runs listener when non-null and then dismisses; with a null listener, OK only closes
        // the dialog.
        window.findViewById(R.id.tv_ok).setOnClickListener(new MessageOkListener(listener, alert));

        // cancele controls whether back-key or outside touch can close the dialog without going
        // through OK.
        alert.setCancelable(cancele);
        return alert;
    }

    /**
     * Two-button dialog. A null or empty message, title or label keeps the layout's default text,
     * and an empty title also hides rl_title. Example: title "" with message "Retry?" shows no
     * title bar and the default button labels.
     */
    public static AlertDialog showTwoButtonDialog(Context context, String title, String message, String blueLeft, String blueRight,
                                                  OnClickListener leftListener, OnClickListener rigthListener, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_base_blue_info);
        TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg_info);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);

        TextView tv_blue_left = (TextView) window.findViewById(R.id.tv_left);
        TextView tv_blue_right = (TextView) window.findViewById(R.id.tv_right);

        View divider = window.findViewById(R.id.rl_title);

        if (!TextUtils.isEmpty(message)) {
            tv_msg.setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(blueLeft)) {
            tv_blue_left.setText(blueLeft);
        }
        if (!TextUtils.isEmpty(blueRight)) {
            tv_blue_right.setText(blueRight);
        }
        // Each button gets its own listener object, built from the matching caller callback and
        // this dialog.
        tv_blue_left.setOnClickListener(new BlueLeftListener(leftListener, dialog));
        tv_blue_right.setOnClickListener(new BlueRightListener(rigthListener, dialog));

        dialog.setCancelable(cancelable);
        return dialog;
    }


    /**
     * Same flow as showTwoButtonDialog, but on the wifi-check layout and with its own pair of
     * listener classes.
     */
    public static AlertDialog showWifiCheckDialog(Context context, String title, String message, String left, String right,
                                                  OnClickListener leftListener, OnClickListener rigthListener, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_wifi_check);
        TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg_info);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);

        TextView tv_blue_left = (TextView) window.findViewById(R.id.tv_left);
        TextView tv_blue_right = (TextView) window.findViewById(R.id.tv_right);

        View divider = window.findViewById(R.id.rl_title);

        if (!TextUtils.isEmpty(message)) {
            tv_msg.setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(left)) {
            tv_blue_left.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tv_blue_right.setText(right);
        }
        tv_blue_left.setOnClickListener(new WifiLeftListener(leftListener, dialog));
        tv_blue_right.setOnClickListener(new WifiRightListener(rigthListener, dialog));

        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Update prompt. forceUpdate=true makes the dialog non-cancelable and hides the later view and
     * its divider, leaving OK as the only action; forceUpdate=false keeps both and allows cancel.
     */
    public static Dialog showUpdateDialog(Context context, String title, String msg, OnClickListener later, OnClickListener ok, boolean forceUpdate) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Unlike the other builders, cancelability is set before show here; the value is the
        // negation of forceUpdate.
        dialog.setCancelable(!forceUpdate);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_upload_apk);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_msg_info);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);

        if (forceUpdate) {
            window.findViewById(R.id.tv_later).setVisibility(View.GONE);
            window.findViewById(R.id.iv_line).setVisibility(View.GONE);
        }

        if (msg != null) {
            tvContent.setText(msg);
        }
        // A null title hides rl_title; an empty title still shows the bar.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            window.findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        View btnOK = window.findViewById(R.id.tv_ok);
        btnOK.setOnClickListener(new UpdateOkListener(ok, dialog));

        // The later view is wired even when forceUpdate has hidden it; a GONE view receives no
        // clicks, so that listener simply never fires.
        View tvLater = window.findViewById(R.id.tv_later);
        tvLater.setOnClickListener(new UpdateLaterListener(later, dialog));

        return dialog;
    }

    /**
     * R.id.tv_ok is a third view besides the album and take-photo views; it only dismisses.
     * Cancelability is left at the builder default.
     */
    public static AlertDialog showPhotoSelectDialog(Context context, OnClickListener albumClick,
                                                    OnClickListener takePhotoClick) {
        // The album and take-photo views each get a listener built from the matching caller
        // callback and this dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_photo);

        TextView tv_album = (TextView) window.findViewById(R.id.tv_album);
        TextView tv_photo = (TextView) window.findViewById(R.id.tv_photo);
        window.findViewById(R.id.tv_ok).setOnClickListener(new PhotoCloseListener(dialog));
        tv_photo.setOnClickListener(new TakePhotoListener(takePhotoClick, dialog));
        tv_album.setOnClickListener(new AlbumClickListener(albumClick, dialog));
        return dialog;
    }


    /**
     * Call prompt. workTime is shown as given, and the number line reads "呼叫" followed by
     * phoneNumber, e.g. "12345" gives "呼叫12345". Cancelability stays at the builder default.
     */
    public static AlertDialog showCallDialog(Context context, String workTime, String phoneNumber, OnClickListener call) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_call_phone_number);
        TextView tv_workTime = (TextView) window.findViewById(R.id.tv_work_time);
        tv_workTime.setText(workTime);

        TextView tv_phons_number = (TextView) window.findViewById(R.id.tv_call_number);
        tv_phons_number.setText("呼叫" + phoneNumber);

        // tv_ok only dismisses, while tapping the number line runs call, if any, and then
        // dismisses.
        window.findViewById(R.id.tv_ok).setOnClickListener(new CallDismissListener(dialog));
        tv_phons_number.setOnClickListener(new CallNumberListener(call, dialog));

        return dialog;
    }


    /**
     * VIP prompt. Empty content or button text keeps the layout defaults. The OK text runs ok, if
     * given, then dismisses; the close icon only dismisses.
     */
    public static AlertDialog showVipDialog(Context context, String content, String okButton, OnClickListener ok, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_vip);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView tvOk = (TextView) window.findViewById(R.id.tv_ok);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(okButton)) {
            tvOk.setText(okButton);
        }

        tvOk.setOnClickListener(new VipOkListener(ok, dialog));

        ivClose.setOnClickListener(new VipCloseListener(dialog));

        dialog.setCancelable(cancelable);

        return dialog;
    }


    /**
     * Collect dialog whose visible rows depend on two flags. Example: isAlreadyPurchase=true with
     * newBooks=true hides the title, collect and download rows; false with false shows collect and
     * download, the latter labelled "加入资料库并下载". Cancelability stays at the builder default.
     */
    public static AlertDialog showCollectDialog(Context context, boolean isAlreadyPurchase, boolean newBooks, OnClickListener addLibrary,
                                                OnClickListener download) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_collect_book);
        TextView tvCollect = (TextView) window.findViewById(R.id.tv_collect);
        TextView tvDownload = (TextView) window.findViewById(R.id.tv_collect_and_download);
        View vTitle = window.findViewById(R.id.rl_title);
        View vCollect = window.findViewById(R.id.rl_first);
        View vDownload = window.findViewById(R.id.rl_second);
        View tvClose = window.findViewById(R.id.tv_close);


        // When not yet purchased, the collect row is shown and the second action combines collect
        // and download; when purchased, the collect row and title are hidden and the label becomes
        // just "下载".
        if (!isAlreadyPurchase) {
            vCollect.setVisibility(View.VISIBLE);
            tvDownload.setText("加入资料库并下载");
        } else {
            vCollect.setVisibility(View.GONE);
            vTitle.setVisibility(View.GONE);
            tvDownload.setText("下载");
        }
        // newBooks decides the download row on its own, so it overrides whichever label the
        // purchase branch set.
        if (newBooks) {
            vDownload.setVisibility(View.GONE);
        } else {
            vDownload.setVisibility(View.VISIBLE);
        }
        // Close only dismisses, while collect and download run their caller callbacks when
        // non-null and then dismiss.
        tvClose.setOnClickListener(new CollectCloseListener(dialog));

        tvCollect.setOnClickListener(new CollectListener(addLibrary, dialog));

        tvDownload.setOnClickListener(new CollectDownloadListener(download, dialog));

        return dialog;
    }

    /**
     * Shows the book-download layout with just one close view, which dismisses the dialog;
     * cancelable decides whether back-key or outside touch can also close it.
     */
    public static AlertDialog showBookDownloadDialog(Context context, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_book_download);
        window.findViewById(R.id.tv_close).setOnClickListener(new BookCloseListener(dialog));

        dialog.setCancelable(cancelable);
        return dialog;
    }
}
