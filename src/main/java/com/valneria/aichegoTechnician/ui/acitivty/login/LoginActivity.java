package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.os.Bundle;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.comm.constant.ActionKeys;
import com.valneria.aichegoTechnician.comm.constant.AppConfig;
import com.valneria.aichegoTechnician.comm.constant.IntentExtras;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLoginDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseFragmentActivity {
	@com.a.a.g.a.d(R.id.et_username)
	EditText etUsername;
	@com.a.a.g.a.d(R.id.et_passwd)
	EditText etPasswd;
	@com.a.a.g.a.d(R.id.btn_login)
	Button btnLogin;
	@com.a.a.g.a.d(R.id.btn_forget)
	View btnForget;
	@com.a.a.g.a.d(R.id.tv_register)
	TextView tvRegister;

	HttpResultLoginDomain loginResult;
	String mobile = null;
	String password = null;
	private long lastBackPressTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        dismissDialog();
        //如果用户已经登录,关闭登录页
        if(IntentExtras.isLoggedIn){
            finish();
        }
    }

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected boolean intentData() {
		return true;
	}

	@Override
	protected void initView() {
		tvRegister.setOnClickListener(new RegisterClickListener(LoginActivity.this));
		etUsername.setText(SharedPreferencesTool.getSharedPreferences(ct, AppConfig.KEY_MOBILE, ""));
		Selection.setSelection(etUsername.getText(), etUsername.getText().length());
		btnLogin.setOnClickListener(new LoginClickListener(this));
		btnForget.setOnClickListener(new ForgetEntryClickListener(LoginActivity.this));
        if(IntentExtras.isLoggedIn){
            IntentTool.startActivity(ct,MainTabActivity.class);
            finish();
        }
	}

	@Override
	protected void requestData() {
		ActionDomain action = commDBDAO.getAction(ActionKeys.ACTION_LOGIN);
		if (action == null) {
			showToast("登陆失败");
		} else {
			showDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile);
			params.put("password", password);
			HttpRequester.sendLoginRequest(HttpResultLoginDomain.class, action.href, params, this, 15);
		}
	}

	@Override
	public void handleHttpResult(int apiType, int reqCode, Object o) {
		dismissDialog();
		if (apiType == 1) {
			switch (reqCode) {
			case 15:// 登录
				loginResult = (HttpResultLoginDomain) o;
				if (loginResult.api_status == 1) {
					/**
					 * 1. 保存用户信息
					 * 2. 保存 AccountDomain
					 * 3. 保存用户手机号
					 * 4. 登陆标识符 true
					 * 5. 当前 tokenid
					 * 6. 跳转到主页面
					 * 7. 关闭页面
					 */
					commDBDAO.saveUser(loginResult.data.user);
					commDBDAO.saveAccount(new AccountDomain(loginResult.data.tokenid));
					SharedPreferencesTool.setEditor(ct, AppConfig.KEY_MOBILE, mobile);
					IntentExtras.isLoggedIn = true;
					IntentExtras.tokenId = loginResult.data.tokenid;
					IntentTool.startActivity(ct,MainTabActivity.class);
					finish();
				} else {
					showToast(loginResult.info);
				}
				break;
			default:
				break;
			}
		} else {
			UiHelper.handleHttpError(ct, apiType, o);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 判断时间间隔
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				GoGoApp.getInstance().getService().onStop();
				this.finish();
				super.onKeyDown(keyCode, event);
				System.exit(0);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
