/*
 * Edits the technician's nickname, work age, avatar and serviced car brands. intentData loads the
 * stored user, the brand list and the intent action, and closes the screen if any of them is
 * missing. initData fills the fields and shows the names of the brands whose ids are in
 * user_tech_brand. The avatar comes from the gallery (request 11 with crop extras) or the camera
 * (request 10, then a crop as request 11). The cropped bitmap is saved as a JPEG and uploaded, and
 * the reply's URL becomes head_url. The brand dialog keeps four structures in step, all keyed by
 * position in brandList, and a reply to request 12 writes the edited values into the stored user.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.image.ViewImageLoadListener;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadFileDomain;
import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.UploadFileDomain;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.TimeTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProfileActivity extends BaseFragmentActivity {

	ActionDomain actionDomain;
	PhotoInfo photoInfo;
	File cameraFile;
	UserDomain user;
	String nickname = "";
	String ageText = "";
	String ageSelectText = "";
	private String head_url;
	private ViewImageLoadListener headImageOptions;
	/**
	 * Set from the first entry of a successful upload reply.
	 */
	int fileId;

	List<CarInfomationDomain> brandList;
	CarBrandAdapter brandAdapter;

	protected AlertDialog pickerDialog;
	protected String selectedText;
	protected String brandIds = "";
	private String brandText;

	// 选中的车型序列
	List<Integer> selectedBrandIndexes;
	// 车型是否选中
	List<Boolean> brandCheckedFlags;
	/**
	 * Runs parallel to brandCheckedFlags and turns true once the user unchecks a brand, which
	 * stops getView from re-selecting it from selectedBrandIdArray.
	 */
	List<Boolean> brandRemovedFlags;
	// 选中品牌的位置标记，用户去除
	Map<Integer, TextView> brandViews;

	/**
	 * Reassigned each time showBrandDialog runs, so tags go into the latest dialog's row.
	 */
	LinearLayout brandContainer;
	/**
	 * Holds the ids from user_tech_brand split on commas; getView compares them with each brand's
	 * brandid.
	 */
	String[] selectedBrandIdArray;

	@ViewInject(R.id.iv_head)
	ImageView headImage;
	@ViewInject(R.id.et_user_name)
	EditText nameEdit;
	@ViewInject(R.id.et_work_age)
	EditText workAgeEdit;
	@ViewInject(R.id.tv_skill)
	TextView skillText;

	@ViewInject(R.id.ll_skill)
	View skillLayout;
	@ViewInject(R.id.tv_right)
	TextView rightButton;

	int pendingFileId = -1;

	@Override
	protected boolean intentData() {
		user = commDBDAO.getUser();
		brandList = commDBDAO.getAllBrands();
		actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
		if (user == null || brandList == null || actionDomain == null) {
			finish();
			return false;
		}
		// Each collection is created only while still null, so repeated calls keep existing
		// selections. The flag lists get one false entry per brand and must keep that size,
		// because getView and toggleBrand index them by list position.
		if (brandViews == null) {
			brandViews = new HashMap<Integer, TextView>();
		}
		if (selectedBrandIndexes == null) {
			selectedBrandIndexes = new ArrayList<Integer>();
		}
		if (brandCheckedFlags == null) {
			brandCheckedFlags = new ArrayList<Boolean>();
			brandRemovedFlags = new ArrayList<Boolean>();
			for (int i = 0; i < brandList.size(); i++) {
				brandCheckedFlags.add(false);
				brandRemovedFlags.add(false);
			}
		}
		return true;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		headImageOptions = new ViewImageLoadListener(R.drawable.user_default);
		setContentView(R.layout.activity_profile_edit);
	}

	@Override
	protected void initData() {
		// 技能显示
		initTitle();
		brandText = "";
		nameEdit.setText(user.nickname == null ? "" : user.nickname);
		workAgeEdit.setText("" + user.age);

		// Puts the cursor after the trimmed text length; for "Tom " the cursor lands at 3, before
		// the trailing space.
		nameEdit.setSelection(nameEdit.getText().toString().trim().length());
		workAgeEdit.setSelection(workAgeEdit.getText().toString().trim().length());

		if (!TextUtils.isEmpty(user.user_tech_brand)) {
			brandIds = user.user_tech_brand;
			// For example "3,7" yields "3" and "7". Ids with no brand in commDBDAO are skipped,
			// and every name is followed by a space, so two found brands give "A B ".
			selectedBrandIdArray = brandIds.split(",");
			CarInfomationDomain brand;
			if (selectedBrandIdArray != null) {
				for (String string : selectedBrandIdArray) {
					brand = commDBDAO.getCarInfoByBrandId(string);
					if (brand != null) {
						brandText += brand.brandname + " ";
					}
				}
			}
		}
		// An empty result hides the skill line instead of showing it blank.
		if (TextUtils.isEmpty(brandText)) {
			skillText.setVisibility(View.GONE);
		} else {
			skillText.setText(brandText);
			skillText.setVisibility(View.VISIBLE);
		}

		bitmapUtils.display(headImage, user.head_url, headImageOptions);
		headImage.setOnClickListener(new AvatarPickerClickListener(this));
		skillLayout.setOnClickListener(new BrandPickerClickListener(this));
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "编辑资料", null);
		rightButton.setText("完成");
		rightButton.setOnClickListener(new SaveProfileClickListener(this));
	}

	final void showAvatarPicker() {
		DialogFactory.showPhotoSelectDialog(context, new OpenGalleryListener(this), new OpenCameraListener(
				this));
	}

	/**
	 * Only RESULT_OK results are handled; any other result, such as a cancelled picker, returns
	 * without reaching super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		// 注意：保存图片到sd卡。
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// The camera wrote its photo to cameraFile through EXTRA_OUTPUT, so that field must
			// still hold the file chosen in openCamera.
			case 10:
				// 启动裁剪
				cropCameraPhoto(cameraFile);
				break;
			case 11:

				// A null intent returns without calling super. A non-null one breaks out of the
				// switch and reaches super even when extras are missing.
				if (imageReturnedIntent != null) {
					Bundle extras = imageReturnedIntent.getExtras();
					if (extras != null) {
						Bitmap image = extras.getParcelable("data");
						// 裁剪完后保存到sd卡，上传网络并显示
						File dir = new File(StoragePaths.imageDir);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						String photoName = "head_" + TimeTool.getTimeName(System.currentTimeMillis()) + ".jpg";
						byte[] imageData = null;
						try {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// Compresses to JPEG at quality 75; if compression throws, imageData
							// stays null.
							image.compress(Bitmap.CompressFormat.JPEG, 75, baos);
							imageData = baos.toByteArray();
							baos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						FileTool.getFile(imageData, StoragePaths.imageDir, photoName);

						photoInfo = new PhotoInfo();
						photoInfo.path_absolute = StoragePaths.imageDir + "/" + photoName;
						ActionDomain actionDomain = commDBDAO.getActionByRel(ActionNames.pictureUploadAction);
						// Without the upload action the file is saved but nothing is sent and no
						// dialog is shown.
						if (actionDomain != null) {
							showDialog();
							List<String> photolList = new ArrayList<String>();
							photolList.add(photoInfo.path_absolute);
							// The reply comes back to handleHttpResult under the same id 11.
							HttpRequester.uploadFiles(HttpResultBaseUploadFileDomain.class, actionDomain.href,
									photolList, this, 11);
						}
					}
					break;
				}
				return;
			default: {
				break;
			}
			}
			super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		}
	}

	protected void openGallery() {

		try {
			// The gallery intent asks for an in-place crop, so its result goes straight to the
			// case 11 handling and skips the camera's crop step.
			startActivityForResult(createGalleryIntent(), 11);
		} catch (ActivityNotFoundException e) {
			showToast("没有找到照片");
		}

	}

	public static Intent createGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// Asks for a 1:1 aspect and a 100x100 output; return-data makes the cropped bitmap arrive
		// in the "data" extra that onActivityResult reads.
		intent.putExtra("crop", "true");// 可裁剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		return intent;

	}

	protected void openCamera() {
		try {
			File dir = new File(StoragePaths.imageDir);
			dir.mkdirs();

			// Kept in a field because request 10 reads it back once the camera returns.
			cameraFile = new File(dir, "image_" + TimeTool.getTimeName(System.currentTimeMillis()) + ".jpg");
			startActivityForResult(createCameraIntent(cameraFile), 10);

		} catch (ActivityNotFoundException e) {
			showToast("没有找到照片");
		}
	}

	protected void cropCameraPhoto(File cameraFile) {

		try {
			// Registers the new file with the media scanner before the crop activity opens it; any
			// failure here shows the same toast as a missing picker.
			MediaScannerConnection.scanFile(this, new String[] { cameraFile.getAbsolutePath() },
					new String[] { null /* mimeType */}, null);

			startActivityForResult(createCropIntent(Uri.fromFile(cameraFile)), 11);
		} catch (Exception e) {
			showToast("没有找到照片");
		}
	}

	public static Intent createCropIntent(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The camera path crops to 96x96, slightly smaller than the gallery path's 100x100.
		intent.putExtra("outputX", 96);
		intent.putExtra("outputY", 96);
		intent.putExtra("return-data", true);
		return intent;

	}

	public static Intent createCameraIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	@Override
	protected void reload() {
		showDialog();
		// The map stays empty, so only the action and id 103 are sent.
		Map<String, String> map = new HashMap<String, String>();

		HttpRequester.request(HttpResultDomain.class, actionDomain, map, this, 103);
	}

	@Override
	public void handleHttpResult(int result, int requestId, Object obj) {
		dismissLoadingDialog();
		if (result == 1) {
			switch (requestId) {
			case 11:
				HttpResultBaseUploadFileDomain uploadFileDomain = (HttpResultBaseUploadFileDomain) obj;
				// The image is shown only when the status is 1 and the list has an entry, but the
				// server's info toast appears either way.
				if (uploadFileDomain.api_status == 1) {
					List<UploadFileDomain> fileInfoList = uploadFileDomain.data;
					if (fileInfoList != null && fileInfoList.size() > 0) {
						// Only the first uploaded file is used.
						fileId = fileInfoList.get(0).file_id;
						head_url = fileInfoList.get(0).url;
						bitmapUtils.display(headImage, head_url, headImageOptions);
					}
				}
				showToast(uploadFileDomain.info);
				break;
			case 12:
				HttpResultDomain submitResult = (HttpResultDomain) obj;
				if (submitResult.api_status == 1) {

					// ageText must hold a decimal integer here, or Integer.valueOf throws.
					user.age = Integer.valueOf(ageText);
					user.nickname = nickname;
					// Empty values leave the stored head_url and brand ids unchanged.
					if (!TextUtils.isEmpty(head_url)) {
						user.head_url = head_url;
					}
					if (!TextUtils.isEmpty(brandIds)) {
						user.user_tech_brand = brandIds;
					}

					commDBDAO.saveUser(user);
					// Sets the shared static flag in AppConstants as well as returning RESULT_OK.
					AppConstants.profileEdited = true;
					setResult(RESULT_OK);
					finish();
				}
				showToast(submitResult.info);

				break;
			}
		} else {
			UiHelper.handleErrorCode(context, result, obj);
		}
	}

	public AlertDialog showBrandDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window is sized and given content; it takes half the
		// screen height and sits at the bottom.
		dialog.show();
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewTool.getHeight(this) / 2);
		window.setContentView(R.layout.dialog_select_brand);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_windows_from_bottom);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
		ListView listView = (ListView) window.findViewById(R.id.listView);
		// The adapter is built once and kept across dialogs; later calls only notify it.
		if (brandAdapter == null) {
			brandAdapter = new CarBrandAdapter(brandList);
			listView.setAdapter(brandAdapter);
		} else {
			brandAdapter.notifyDataSetChanged();
		}
		brandContainer = (LinearLayout) window.findViewById(R.id.ll_brand_horizontal);
		tv_cancel.setOnClickListener(new DialogDismissListener(this, dialog));
		tv_ok.setOnClickListener(new BrandConfirmClickListener(this, dialog));

		return dialog;
	}

	private void addBrandTag(int position, CheckBox cb_select) {

		TextView can_tv = new TextView(context);
		// The tag is the list position, which toggleBrand looks up with findViewWithTag so the
		// same brand is not added twice.
		can_tv.setTag(position);
		can_tv.setText(brandList.get(position).brandname);
		can_tv.setTextSize(15);
		can_tv.setTextColor(0xff333333);
		can_tv.setOnClickListener(new SelectedBrandRemoveListener(this, position));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Sets a right margin of 15 dp, converted to pixels.
		params.setMargins(0, 0, ViewTool.dip2px(context, 15), 0);
		can_tv.setGravity(Gravity.CENTER);
		can_tv.setLayoutParams(params);
		// Keeps all four structures in step: the map entry, the index list, checked set to true
		// and removed set to false.
		brandViews.put(position, can_tv);
		selectedBrandIndexes.add(position);
		brandCheckedFlags.set(position, true);
		brandRemovedFlags.set(position, false);
		brandContainer.addView(can_tv);
		cb_select.setChecked(brandCheckedFlags.get(position));

	}

	class CarBrandAdapter extends BaseAdapter {
		private List<CarInfomationDomain> brandList;

		public CarBrandAdapter(List<CarInfomationDomain> cars) {
			// A null list becomes an empty one, so getCount and getView never see null.
			brandList = (cars == null ? new ArrayList<CarInfomationDomain>() : cars);
		}

		@Override
		public int getCount() {
			return (brandList == null ? 0 : brandList.size());
		}

		@Override
		public Object getItem(int position) {
			return (brandList == null ? null : brandList.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CarInfomationDomain carValue = brandList.get(position);
			BrandViewHolder holder = null;
			if (convertView != null && convertView.getTag() != null) {
				holder = (BrandViewHolder) convertView.getTag();
			} else {
				holder = new BrandViewHolder();
				convertView = inflater.inflate(R.layout.item_perfect_brandlist, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}
			final CheckBox cb_select = holder.selectBox;
			// Preselected brands are checked again on every bind unless the user removed them, and
			// toggleBrand(true) adds a tag only if none exists. Say selectedBrandIdArray is ["7"]
			// and the brand at position 2 has brandid 7: the first bind adds its tag. Once the
			// user unchecks it, brandRemovedFlags[2] is true and later binds leave it off.
			if (selectedBrandIdArray != null && selectedBrandIdArray.length > 0) {
				for (String brandId : selectedBrandIdArray) {

					if (brandId.equals("" + carValue.brandid) && !brandRemovedFlags.get(position)) {
						toggleBrand(true, position, cb_select);
					}
				}
			}
			// Sets the checkbox from the flag list on every bind, because recycled rows keep the
			// previous row's state.
			cb_select.setChecked(brandCheckedFlags.get(position));
			holder.brandNameText.setText(carValue.brandname);
			convertView.setOnClickListener(new BrandCheckBoxClickListener(this, position, cb_select));
			return convertView;
		}

		class BrandViewHolder {
			@ViewInject(R.id.cb_select)
			CheckBox selectBox;
			@ViewInject(R.id.tv_brand)
			TextView brandNameText;
		}

		final void toggleBrand(boolean isChecked, int position, CheckBox cb_select) {

			if (isChecked) {
				if (brandContainer.findViewWithTag(position) == null) {

					addBrandTag(position, cb_select);
				}
			} else {

				// Unchecking a brand that has no entry in brandViews adds a tag instead, so the
				// call toggles against the map's state.
				if (brandViews.containsKey(position)) {
					brandContainer.removeView(brandViews.get(position));
					// Integer.valueOf makes List.remove drop the value, not an index. In [2, 0],
					// removing position 0 this way leaves [2], while remove(0) would drop the 2.
					selectedBrandIndexes.remove(Integer.valueOf(position));
					brandViews.remove(position);

					brandCheckedFlags.set(position, false);
					brandRemovedFlags.set(position, true);
					cb_select.setChecked(brandCheckedFlags.get(position));

				} else {
					addBrandTag(position, cb_select);
				}
			}
		}
	}
}
