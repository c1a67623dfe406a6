/*
 * Drives the photo picker through Robolectric over MediaStoreStandIn, covering the album list, an
 * album's grid, the selection limit, the paged preview and the returned result. It also checks
 * that the zoom preview opens at the requested page and closes on a tap. The first test keeps one
 * picker activity throughout and builds the preview activity by hand from the intent the picker
 * started, because Robolectric only records started activities and does not launch them.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerTest.page;
import static standin.ServerTest.text;
import static standin.ServerTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.HostApp;

/** The picker screens started with their extras, as a caller would start them (nothing in the app does yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PhotoPickerTest {

    @Test
    public void albumsThenPhotosWithinTheLimitPreviewBackAndReturnThePick() throws Exception {
        // Five Camera pictures and one Screenshots picture, so the album list should hold two
        // rows, with Camera first and counted at five.
        MediaStoreStandIn.install("/p/c5.jpg", "Camera", "/p/c4.jpg", "Camera", "/p/s1.jpg", "Screenshots",
                "/p/c3.jpg", "Camera", "/p/c2.jpg", "Camera", "/p/c1.jpg", "Camera");
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().putExtra("count", 1)).setup().get();
        ListView albums = picker.folderFragment.getView().findViewById(R.id.listView);
        waitFor(() -> albums.getChildCount() == 2);
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.info)).getText().toString());
        assertEquals("(5张)", ((TextView) albums.getChildAt(0).findViewById(R.id.num)).getText().toString());

        albums.performItemClick(albums.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // The grid's title is a fixed label, not the album name Camera.
        assertEquals("相机胶卷", text(picker, R.id.tv_title_info));
        picker.findViewById(R.id.iv_bottom_right).performClick();
        // Confirming with nothing picked is refused with a toast instead of finishing.
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
        GridView grid = picker.findViewById(R.id.gridview);
        waitFor(() -> grid.getChildCount() == 5);
        // Taps the first four thumbnails; the fourth is refused, which leaves three picked, as the
        // preview button's count shows.
        for (int i = 0; i < 4; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("最多选择4张图片！", ShadowToast.getTextOfLatestToast());
        assertEquals("预览(3)", text(picker, R.id.iv_bottom_left));

        picker.findViewById(R.id.iv_bottom_left).performClick();
        // The picker's start of the preview is only recorded, so the test takes the recorded
        // intent and builds the preview from it.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PreviewActivity> turn = Robolectric.buildActivity(PreviewActivity.class, preview).setup();
        PreviewActivity pages = turn.get();
        assertEquals("1/3", text(pages, R.id.tv_title_info));
        pages.viewPager.setCurrentItem(2);
        assertEquals("3/3", text(pages, R.id.tv_title_info));
        String shown = ((PreviewFragment) page(pages, R.id.viewpager, 2)).photoPath;
        // Recreating the preview, as on a rotation, must keep the third page on the same photo.
        PreviewActivity turned = turn.recreate().get();
        assertEquals(shown, ((PreviewFragment) page(turned, R.id.viewpager, 2)).photoPath);

        // Going back from the grid returns to the album list and hides the bottom bar.
        picker.findViewById(R.id.iv_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择相册", text(picker, R.id.tv_title_info));
        assertEquals(View.GONE, picker.findViewById(R.id.rl_bottom).getVisibility());
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        GridView shots = picker.findViewById(R.id.gridview);
        waitFor(() -> shots.getChildCount() == 1);
        // Picking the single screenshot and confirming should finish with only that picture, so
        // the Camera picks made before going back are not in the result.
        shots.performItemClick(shots.getChildAt(0), 0, 0);
        picker.findViewById(R.id.iv_bottom_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoInfo> photos = (List<PhotoInfo>) shadowOf(picker).getResultIntent().getSerializableExtra("photos");
        assertEquals(1, photos.size());
        assertEquals("/p/s1.jpg", photos.get(0).path_absolute);
    }

    @Test
    public void zoomPreviewOpensAtTheGivenPhotoAndATapCloses() {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo("/p/a.jpg", 10, 20, 80, 80));
        photos.add(new PhotoInfo("/p/b.jpg", 100, 20, 80, 80));
        // extra_nowCurrent is the page index to open on; here it is the second photo.
        PreviewDialogActivity zoom = Robolectric.buildActivity(PreviewDialogActivity.class, new Intent()
                .putExtra("extra_photos", photos).putExtra("extra_nowCurrent", 1)).setup().get();
        assertEquals(1, zoom.viewPager.getCurrentItem());
        // A tap on the page's root view closes the zoom preview.
        zoom.previews.get(1).getRootView().performClick();
        assertTrue(zoom.isFinishing());
    }
}
