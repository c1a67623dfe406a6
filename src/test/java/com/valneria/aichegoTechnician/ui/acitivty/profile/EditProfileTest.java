/*
 * Drives the profile edit screen, the password change screen and the phone number change screen
 * under Robolectric, with a running test server behind the app. Each test logs in, taps its way to
 * a screen, fills fields and taps submit. It then checks three places: the toast, the user record
 * the server keeps in server.users, and the user the app stored in AppDataStore. The avatar test
 * relies on the helpers here. source opens the photo dialog and picks an option, forResult reads
 * the request the screen started, and picture builds the result the test feeds back with
 * receiveResult.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.photo.MediaStoreStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.AccountApis;
import standin.StartApp;

public class EditProfileTest extends ProfileTestBase {

    /**
     * Returns a result Intent whose "data" extra is a square ARGB_8888 bitmap with sides of size
     * pixels. The avatar test feeds sizes 96 and 100 so that it can later tell which image reached
     * the header by its intrinsic width.
     */
    static Intent picture(int size) {
        return new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
    }

    /** Picks the avatar source in the photo dialog and returns the request the screen started. */
    static ShadowActivity.IntentForResult source(EditProfileActivity edit, int id) {
        // Tapping the avatar opens the photo dialog. The dialog's option view is then found by id
        // in the latest alert dialog, so the dialog must still be showing at that point.
        edit.findViewById(R.id.iv_head).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        return forResult(edit);
    }

    /** The outside screen (gallery, camera, cropper) the edit screen started for a result. */
    static ShadowActivity.IntentForResult forResult(EditProfileActivity edit) {
        // The started Intent returned here is dropped. The shadow's record is read instead because
        // it also carries the requestCode that receiveResult must be given back.
        started();
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    @Test
    public void editProfileWithBrandsSavesAndTheTabShowsIt() throws Exception {
        Activity tabs = loggedIn("13800000000");
        EditProfileActivity edit = (EditProfileActivity) tap(tabs, R.id.iv_head);
        int[] at = new int[2];
        edit.findViewById(R.id.et_user_name).getLocationInWindow(at);
        // The name field must sit in the upper half of the window, checked by comparing its top y
        // against half the decor view's height.
        assertTrue(at[1] < edit.getWindow().getDecorView().getHeight() / 2);
        assertEquals("张师傅", text(edit, R.id.et_user_name));
        assertEquals("8", text(edit, R.id.et_work_age));
        // The skill line lists the stored brand names with a space after each name, which leaves a
        // trailing space.
        assertEquals("奥迪 宝马 ", text(edit, R.id.tv_skill));

        type(edit, R.id.et_user_name, "张工");
        // Work age is cleared to prove the save is blocked when it is empty: the save shows a
        // toast and no user.change_info call reaches the server.
        type(edit, R.id.et_work_age, "");
        tap(edit, R.id.tv_right);
        assertEquals("汽修工龄不能为空", toast());
        assertFalse(server.calls.contains("user.change_info"));

        type(edit, R.id.et_work_age, "10");
        tap(edit, R.id.ll_skill);
        ListView rows = edit.pickerDialog.getWindow().findViewById(R.id.listView);
        // populateItems lays out the dialog's rows so that getChildAt can return a row to click.
        shadowOf(rows).populateItems();
        rows.getChildAt(2).performClick();
        edit.pickerDialog.getWindow().findViewById(R.id.tv_ok).performClick();
        String brands = edit.brandIds;
        // The profile starts with two brands, and clicking row 2 adds a third, so brandIds is a
        // comma-joined string of three ids.
        assertEquals(3, brands.split(",").length);
        tap(edit, R.id.tv_right);

        // A successful save finishes the screen. The nickname, age and brands must then match on
        // the server and in the locally stored user.
        assertTrue(edit.isFinishing());
        assertEquals("保存成功", toast());
        JsonObject onServer = server.users.get("13800000000");
        assertEquals("张工", onServer.get("nickname").getAsString());
        assertEquals(10, onServer.get("age").getAsInt());
        assertEquals(brands, onServer.get("user_tech_brand").getAsString());
        UserDomain stored = AppDataStore.getInstance(edit).getUser();
        assertEquals("张工", stored.nickname);
        assertEquals(brands, stored.user_tech_brand);
        // Switching to the home tab and back makes the profile tab render again, so the new
        // nickname must come from the stored user.
        tabs.findViewById(R.id.rb_home).performClick();
        tap(tabs, R.id.rb_mycenter);
        assertEquals("张工", text(tabs, R.id.tv_nick));
    }

    @Test
    public void avatarFromAlbumOrCameraIsUploadedAndSavedWithTheProfile() throws Exception {
        // MediaStoreStandIn.install() runs before any screen starts, so it is already in place
        // when the camera and crop intents are built.
        MediaStoreStandIn.install();
        Activity tabs = loggedIn("13800000000");
        EditProfileActivity edit = (EditProfileActivity) tap(tabs, R.id.iv_head);
        ShadowActivity.IntentForResult camera = source(edit, R.id.tv_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data Intent, yet it still leads to a crop request. The
        // picture only arrives with the crop result.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = forResult(edit);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, picture(96));
        // The upload runs asynchronously, so the test polls until fileId holds the id the server
        // returned.
        waitFor(() -> edit.fileId != 0);
        // The camera upload's id is kept so the album upload can be detected by fileId changing to
        // a new value.
        int fromCamera = edit.fileId;

        ShadowActivity.IntentForResult album = source(edit, R.id.tv_album);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals(11, album.requestCode);
        // The album result carries the bitmap directly and is uploaded with no crop step in
        // between.
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, picture(100));
        waitFor(() -> edit.fileId != fromCamera);
        assertEquals("上传成功", toast());

        assertTrue(server.calls.contains("user.picture"));
        tap(edit, R.id.tv_right);
        // head_url is saved as the user.picture href with the uploaded file_id appended. For
        // example, fileId 7 gives href + "?file_id=7".
        String url = server.href("user.picture") + "?file_id=" + edit.fileId;
        assertEquals(url, server.users.get("13800000000").get("head_url").getAsString());
        assertEquals(url, AppDataStore.getInstance(edit).getUser().head_url);
        tabs.findViewById(R.id.rb_home).performClick();
        tap(tabs, R.id.rb_mycenter);
        ImageView header = tabs.findViewById(R.id.iv_head);
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);
        // A width of 100 rather than 96 shows that the header shows the album image, the later of
        // the two uploads.
        assertEquals(100, header.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        Activity settings = tap(loggedIn("13800000000"), R.id.tv_setting);
        ChangePasswdActivity change = (ChangePasswdActivity) tap(settings, R.id.ll_change_passwd);
        // The old-password field gets a value the login password "123456" does not match, so the
        // first submit is refused and the screen stays open.
        type(change, R.id.et_now_passwd, "000000");
        type(change, R.id.et_passwd_first, "abc123");
        type(change, R.id.et_passwd_second, "abc123");
        tap(change, R.id.btn_submit);
        assertEquals("原密码错误", toast());
        assertFalse(change.isFinishing());

        type(change, R.id.et_now_passwd, "123456");
        tap(change, R.id.btn_submit);
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());
        // The server's record must now accept the new password, checked through
        // AccountApis.passwordMatches.
        assertTrue(AccountApis.passwordMatches(server.users.get("13800000000"), "abc123"));
    }

    @Test
    public void changePhoneNumberWithCodesAndCountdown() throws Exception {
        Activity settings = tap(loggedIn("13800000000"), R.id.tv_setting);
        ChangePhoneNumActivity change = (ChangePhoneNumActivity) tap(settings, R.id.ll_change_phonenum);
        // The current number is shown masked, with its middle four digits replaced by asterisks,
        // and the field stays disabled until its code is confirmed.
        assertEquals("138****0000", text(change, R.id.et_phonenumber));
        assertFalse(change.phoneEdit.isEnabled());
        tap(change, R.id.btn_get_code);
        assertEquals("60", change.getCodeButton.getText().toString());
        // One second of main-looper time moves the countdown on the code button from 60 to 59.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59", change.getCodeButton.getText().toString());
        // The code is read from what the server last issued for that number, so the test never
        // needs to know how codes are made.
        type(change, R.id.et_code, AccountApis.lastCode(server, "13800000000"));
        tap(change, R.id.btn_submit);
        // Confirming the code for the current number is what enables the number field for entering
        // a new one.
        assertTrue(change.phoneEdit.isEnabled());

        type(change, R.id.et_phonenumber, "13711112222");
        tap(change, R.id.btn_get_code);
        String code = AccountApis.lastCode(server, "13711112222");
        // Picks a wrong code that is sure to differ from the real one, whichever of the two fixed
        // values the real code happens to be.
        type(change, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(change, R.id.btn_submit);
        assertEquals("验证码错误", toast());
        type(change, R.id.et_code, code);
        tap(change, R.id.btn_submit);
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());
        assertEquals("13711112222", AppDataStore.getInstance(change).getUser().mobile);
        // After the change, the same user (id "1") is held on the server under the new number's
        // key.
        assertEquals("1", server.users.get("13711112222").get("id").getAsString());
    }
}
