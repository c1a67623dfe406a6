/*
 * Runs a two-level photo picker: a list of albums, then a grid of one album's photos with a bottom
 * bar for preview and finish. level tracks which is shown, 0 for albums and 1 for the grid, and
 * the back key depends on it. PhotoFolderFragment reports the tapped album through
 * onAlbumSelected, which hides the album list and adds a PhotoFragment on top. PhotoFragment
 * reports its photos through onPhotosSelected, which rebuilds selectedPhotos for the preview
 * button.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.valneria.aichegoTechnician.domain.photo.PhotoSerializable;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.business.photo.CheckImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseFragmentActivity implements PhotoFolderFragment.OnAlbumSelectListener, PhotoFragment.OnPhotosSelectListener {

 /**
  * Created in initData. It holds the photos chosen in the open grid and is emptied when the grid
  * is left by the back key.
  */
 ArrayList<PhotoInfo> selectedPhotos;
 FragmentManager fragmentManager;
 PhotoFolderFragment folderFragment;
 int level = 0;
 private int count;
 @ViewInject(R.id.tv_title_info)
 TextView titleInfo;
 @ViewInject(R.id.iv_left)
 View backView;
 @ViewInject(R.id.rl_bottom)
 View bottomBar;
 @ViewInject(R.id.iv_bottom_left)
 Button leftBottomButton;
 @ViewInject(R.id.iv_bottom_right)
 Button rightBottomButton;

 @Override
 protected void onStart() {
  super.onStart();
  // Checked on every start, so the image loader is set up before either fragment loads thumbnails.
  CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
 }

 @Override
 public void onAlbumSelected(List<PhotoInfo> list) {
  titleInfo.setText("相机胶卷");
  bottomBar.setVisibility(View.VISIBLE);
  leftBottomButton.setText("预览");
  leftBottomButton.setEnabled(false);
  leftBottomButton.setOnClickListener(new PreviewSelectedListener(this));
  fragmentManager.beginTransaction();
  PhotoFragment photoFragment = new PhotoFragment();
  Bundle bundle = new Bundle();
  PhotoSerializable serializableList = new PhotoSerializable();
  // Clears the album's choose flags, so reopening an album shows nothing chosen.
  for (PhotoInfo info : list) {
   info.choose = false;
  }
  serializableList.setList(list);
  // The count from the intent is passed on; PhotoFragment adds it to its starting photo number.
  bundle.putInt("count", this.count);
  bundle.putSerializable("list", serializableList);
  photoFragment.setArguments(bundle);
  // The album list is hidden rather than removed, so it keeps its loaded albums and can be shown
  // again.
  fragmentManager.beginTransaction().hide(folderFragment).commit();
  FragmentTransaction ft = fragmentManager.beginTransaction();
  ft.add(R.id.body, photoFragment);
  ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
  ft.addToBackStack(null);
  ft.commit();
  level++;
 }

 @Override
 public void onPhotosSelected(List<PhotoInfo> list) {
  // Rebuilt from the choose flags on each call, so the button text matches the grid, e.g. "预览(2)"
  // for two chosen photos.
  selectedPhotos.clear();
  for (PhotoInfo photo : list) {
   if (photo.choose) {
    selectedPhotos.add(photo);
   }
  }
  if (selectedPhotos.size() > 0) {
   leftBottomButton.setEnabled(true);
   leftBottomButton.setText("预览(" + selectedPhotos.size() + ")");
  } else {
   leftBottomButton.setText("预览");
   leftBottomButton.setEnabled(false);
  }
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  // At the album list, the back key closes the picker. In a grid, it clears the selection, shows
  // the album list and pops every back-stack entry above id 0, which removes the grid.
  if (keyCode == KeyEvent.KEYCODE_BACK && level == 0) {
   finish();
  } else if (keyCode == KeyEvent.KEYCODE_BACK && level == 1) {
   level--;
   selectedPhotos.clear();
   titleInfo.setText("请选择相册");
   bottomBar.setVisibility(View.GONE);
   fragmentManager.beginTransaction().show(folderFragment).commit();
   fragmentManager.popBackStack(0, 0);
  }
  return false;
 }

 @Override
 protected void reload() {
  
 }

 @Override
 protected boolean intentData() {
  // Defaults to 0 when the caller sends no count.
  count = getIntent().getIntExtra("count", 0);
  return true;
 }

 @Override
 protected void initView(Bundle savedInstanceState) {
  setContentView(R.layout.activity_photo_selectphoto);
 }

 @Override
 protected void initData() {
  fragmentManager = getSupportFragmentManager();
  selectedPhotos = new ArrayList<PhotoInfo>();
  backView.setVisibility(View.VISIBLE);
  backView.setOnClickListener(new TitleBackClickListener(this));
  rightBottomButton.setOnClickListener(new FinishWithPhotosListener(this));
  titleInfo.setText("请选择相册");
  bottomBar.setVisibility(View.GONE);
  folderFragment = new PhotoFolderFragment();
  FragmentTransaction ft = fragmentManager.beginTransaction();
  ft.add(R.id.body, folderFragment);
  // The album list is on the back stack too, so popping back to it in onKeyDown leaves it in
  // place.
  ft.addToBackStack(null);
  ft.commit();
 }

 @Override
 public void handleHttpResult(int resultCode, int requestId, Object result) {
  
 }
}
