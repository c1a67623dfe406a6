/*
 * Collects the extra profile details that complete a registration and sends them to the register
 * action. intentData reads the phone number and the existing-user flag and builds the brand list
 * with its per-position flag lists. initData hides the nickname and password block for existing
 * users and attaches listeners to the submit button, the password icon and the skill row. Brands
 * are picked in a bottom dialog whose adapter and tag row share that state through
 * updateBrandSelection and addBrandView. submitInfo sends the current nickname, password, age and
 * techBrand as request 15, and on success handleHttpResult stores the user and token and closes
 * with RESULT_OK.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLoginDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.tool.ViewTool;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectInfoActivity extends BaseFragmentActivity {

	@ViewInject(R.id.ll_user_info)
	View userInfoLayout;

	@ViewInject(R.id.et_nickname)
	EditText nicknameInput;

	@ViewInject(R.id.et_passwd)
	EditText passwordInput;

	@ViewInject(R.id.iv_look)
	ImageView showPasswordIcon;

	@ViewInject(R.id.tv_gogo_user)
	TextView gogoUserText;

	@ViewInject(R.id.btn_submit)
	Button submitButton;

	/* 工龄 */
	@ViewInject(R.id.et_work_age)
	EditText workAgeInput;
	/**
	 * Sent as the age parameter. submitInfo reads this field rather than workAgeInput, so it must
	 * be filled before submitInfo runs.
	 */
	protected String age;

	String nickname = null;
	String password = null;
	String phoneNumber = null;
	/**
	 * Read from extra_user_exist and false when absent. When true, the nickname and password block
	 * is hidden and username and pwd are left out of the request.
	 */
	boolean userExists;

	@ViewInject(R.id.ll_skill)
	View skillLayout;
	@ViewInject(R.id.tv_skill)
	TextView skillText;
	protected AlertDialog passwordErrorDialog;
	protected AlertDialog brandDialog;

	@Override
	protected boolean intentData() {
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("extra_phonenumber");
		userExists = intent.getBooleanExtra("extra_user_exist", false);

		// 初始化品牌列表
		if (brandList == null) {
			// Loaded once; these null checks keep existing lists and selections if intentData runs
			// again.
			brandList = commDBDAO.getAllBrands();
		}
		
		// 已被选中的品牌视图列表
		if (brandViews == null) {
			brandViews = new HashMap<Integer, TextView>();
		}

		if (selectedBrandIds == null) {
			selectedBrandIds = new ArrayList<Integer>();
		}

		// brandChecked and brandNotChecked run parallel to brandList with one flag per position,
		// and every write sets them as opposites. They start as all unchecked, and an empty brand
		// list leaves both empty.
		if (brandChecked == null) {
			brandChecked = new ArrayList<Boolean>();
			brandNotChecked = new ArrayList<Boolean>();
			for (int i = 0; i < brandList.size(); i++) {
				brandChecked.add(false);
				brandNotChecked.add(true);
			}
		}
		return true;
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "完善资料", null);
	}

	@Override
	protected void initData() {
		initTitle();

		if (userExists) {
			userInfoLayout.setVisibility(View.GONE);
			gogoUserText.setVisibility(View.VISIBLE);
		} else {
			userInfoLayout.setVisibility(View.VISIBLE);
			gogoUserText.setVisibility(View.GONE);
		}

		submitButton.setOnClickListener(new SubmitClickListener(this));
		showPasswordIcon.setOnClickListener(new PasswordToggleListener(this));
		skillLayout.setOnClickListener(new BrandSelectListener(this));
	}

	protected void submitInfo() {
		ActionDomain actionDomain = commDBDAO
				.getActionByRel(ActionNames.registerAction);
		// Without a locally stored register action, nothing is sent and the screen closes.
		if (actionDomain == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			// The loading dialog shown here is dismissed at the start of handleHttpResult.
			showLoading(false);

			Map<String, String> params = new HashMap<String, String>();

			try {
				// New users also send a username and the password encoded by DES3Tool.encode;
				// existing users send only mobile, age and brands.
				if (!userExists) {
					params.put("username", nickname);
					params.put("pwd", DES3Tool.encode(password));
				}
				params.put("mobile", phoneNumber);
				params.put("age", age);
				params.put("user_tech_brand", techBrand);
				// Request id 15 is what handleHttpResult matches in order to read the reply as an
				// HttpResultLoginDomain.
				HttpRequester.request(
						HttpResultLoginDomain.class, actionDomain, params, this,
						15);
			} catch (Exception e1) {
				// If encoding or the request call throws, only the stack trace is printed and no
				// request goes out.
				e1.printStackTrace();
			}
		}
	}

	@Override
	protected void reload() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_perfect_info);
	}

	HttpResultLoginDomain loginResult;

	/**
	 * Code 1 with request 15 is a register reply. On api_status 1 with data, this stores the user,
	 * the token and the mobile as the remembered account, sets the global flags and closes with
	 * RESULT_OK. Other result codes go to UiHelper.
	 */
	@Override
	public void handleHttpResult(int resultcode, int requestId, Object object) {
		dismissLoadingDialog();
		switch (resultcode) {
		case 1:
			// With result code 1, request ids other than 15 are ignored.
			switch (requestId) {
			case 15:
				loginResult = (HttpResultLoginDomain) object;
				if (loginResult.api_status == 1
						&& loginResult.data != null) {
					commDBDAO.saveUser(loginResult.data.user);
					commDBDAO
							.saveAccount(new AccountDomain(loginResult.data.token));
					// 记录账号
					SharedPreferencesTool.setEditor(context,
							StoragePaths.userNameKey,
							loginResult.data.user.mobile);

					AppConstants.isLoggedIn = true;
					AppConstants.sessionToken = loginResult.data.token;
					AppConstants.videoListLoginChanged = true;
					setResult(RESULT_OK);
					finish();
				}
				// The server's info text is shown for every reply to request 15, whether it
				// succeeded or failed.
				showToast(loginResult.info);
				break;
			}
			break;
		default:
			UiHelper.handleErrorCode(context, resultcode, object);
		}
	}

	/**
	 * 弹出并显示品牌选择弹出框。
	 */
	public AlertDialog showBrandDialog() {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		// The window is customised after show so that the custom layout replaces the default alert
		// content.
		dlg.show();
		Window window = dlg.getWindow();
		// The dialog takes the full width and half of ViewTool.getHeight, placed at the bottom;
		// for example, a height of 1920 gives a dialog 960 high.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewTool.getHeight(this) / 2);
		window.setContentView(R.layout.dialog_select_brand);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.anim_windows_from_bottom); // 添加动画
		TextView cancelButton = (TextView) window.findViewById(R.id.tv_cancel);
		TextView submitButton = (TextView) window.findViewById(R.id.tv_ok);
		ListView brandListView = (ListView) window.findViewById(R.id.listView);
		// The adapter is built on the first call. Later calls reuse it and call
		// notifyDataSetChanged so that rows are redrawn from brandChecked.
		if (brandAdapter == null) {
			brandAdapter = new BrandAdapter(brandList);
			brandListView.setAdapter(brandAdapter);
		} else {
			brandAdapter.notifyDataSetChanged();
		}

		// brandContainer now points at this dialog's tag row, and addBrandView and
		// updateBrandSelection act on whatever it points at.
		brandContainer = (LinearLayout) window
				.findViewById(R.id.ll_brand_horizontal);
		cancelButton.setOnClickListener(new DialogDismissListener(this, dlg));
		submitButton.setOnClickListener(new BrandConfirmListener(this, dlg));

		return dlg;
	}

	/**
	 * Each row's checked state is read from brandChecked by position rather than kept in the row
	 * views, so recycled rows show the right state.
	 */
	class BrandAdapter extends BaseAdapter {
		private List<CarInfomationDomain> brands;

		public BrandAdapter(List<CarInfomationDomain> list) {
			// A null list becomes an empty one, so getCount returns 0.
			brands = list == null ? new ArrayList<CarInfomationDomain>() : list;
		}

		@Override
		public int getCount() {
			return brands == null ? 0 : brands.size();
		}

		@Override
		public Object getItem(int position) {
			return brands == null ? null : brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandViewHolder holder;
			final CarInfomationDomain domain = brands.get(position);
			if (convertView == null || convertView.getTag() == null) {
				holder = new BrandViewHolder();
				convertView = inflater.inflate(R.layout.item_perfect_brandlist, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (BrandViewHolder) convertView.getTag();
			}

			final CheckBox brandCheckBox = holder.brandCheckBox;
			
			// Trace: a row with brandid 12 and "12" in preselectedBrandIds does nothing while
			// brandNotChecked is true for its position, which is the initial state. Once that
			// brand is checked, a missing tag for its position is added to brandContainer.
			if (preselectedBrandIds != null) {
				// 如果预选条目非空则尝试选中用户已点选过的品牌。
				for (String string : preselectedBrandIds) {
					if (string.equals(domain.brandid + "")) {
						if (!brandNotChecked.get(position)) {
							updateBrandSelection(true, position, brandCheckBox);
						}
					}
				}
			}
			// 设置选中状态。
			brandCheckBox.setChecked(brandChecked.get(position));
			holder.brandNameView.setText(domain.brandname);

			// A new listener per bind captures this position and checkbox, so a recycled row acts
			// on the brand it now shows.
			convertView.setOnClickListener(new BrandCheckBoxListener(this, position, brandCheckBox));
			return convertView;
		}

		class BrandViewHolder {
			@ViewInject(R.id.cb_select)
			CheckBox brandCheckBox;

			@ViewInject(R.id.tv_brand)
			TextView brandNameView;
		}

		/**
		 * 更新品牌选择的checkbox和品牌列表。
		 */
		final void updateBrandSelection(boolean isMulti, int position,
				final CheckBox cb) {
			// With isMulti true, this only adds a brand. With isMulti false, it toggles: a brand
			// already in brandViews is removed from the tag row, selectedBrandIds and both flag
			// lists; otherwise it is added.
			if (isMulti) {
				// 尚未添加时才添加品牌标签。
				if (brandContainer.findViewWithTag(position) == null) {
					addBrandView(position, cb);
				}
			} else {
				if (brandViews.containsKey(position)) {
					// 若已被选中，则移去维修品牌列表和已选品牌列表。
					brandContainer.removeView(brandViews.get(position));
					// Integer.valueOf selects remove(Object), so the entry equal to the position
					// is removed rather than the element at that index; for example, [5, 2] with
					// position 2 leaves [5].
					selectedBrandIds.remove(Integer.valueOf(position));
					// 清除移去的品牌视图缓存。
					brandViews.remove(position);
					brandChecked.set(position, false);
					brandNotChecked.set(position, true);
					cb.setChecked(brandChecked.get(position));
				} else {
					addBrandView(position, cb);
				}
			}
		}
	}

	/**
	 * 添加品牌标签
	 */
	private void addBrandView(int position, final CheckBox cb) {
		TextView brandView = new TextView(context);
		// updateBrandSelection looks up this position tag with findViewWithTag, which prevents a
		// second tag for the same brand.
		brandView.setTag(position);
		brandView.setText(brandList.get(position).brandname);
		brandView.setTextSize(15);
		brandView.setTextColor(0xFF333333);
		brandView.setOnClickListener(new BrandTagRemoveListener(this, position));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, ViewTool.dip2px(context, 15), 0);
		brandView.setGravity(Gravity.CENTER);
		brandView.setLayoutParams(lp);
		// Records the selection in every structure that the deselect branch of
		// updateBrandSelection undoes: brandViews, selectedBrandIds and both flag lists.
		brandViews.put(position, brandView);
		selectedBrandIds.add(position);
		brandChecked.set(position, true);
		brandNotChecked.set(position, false);
		brandContainer.addView(brandView);
		// 更新选中状态。
		cb.setChecked(brandChecked.get(position));
	}

	/**
	 * Created by the first showBrandDialog and reused by later dialogs.
	 */
	BrandAdapter brandAdapter;
	/**
	 * Tag row of the most recent brand dialog; null until showBrandDialog runs.
	 */
	LinearLayout brandContainer;
	/**
	 * 品牌列表
	 */
	List<CarInfomationDomain> brandList;
	/**
	 * 未选中的品牌
	 */
	List<Boolean> brandNotChecked;
	/**
	 * 已选中的品牌
	 */
	List<Boolean> brandChecked;
	/**
	 * 已选中品牌在列表中的位置
	 */
	List<Integer> selectedBrandIds;
	/** 缓存已选中品牌的位置和view */
	Map<Integer, TextView> brandViews;

	protected String selectedBrandNames;
	String techBrand = "";
	
	/**
	 * Brand ids as strings, compared with each row's brandid in getView; a null value skips that
	 * matching.
	 */
	String[] preselectedBrandIds;

	boolean canRegistDirectly = false;

	/** Password masking for PasswordToggleListener: true = masked. */
	boolean passwordMasked = true;
}
