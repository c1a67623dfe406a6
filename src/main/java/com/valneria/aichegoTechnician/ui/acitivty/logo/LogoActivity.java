/*
 * Runs the startup screen. It fetches the start configuration, stores its actions, and sends
 * follow-up requests for update info, a device token and car data. Every response comes back to
 * handleHttpResult by result id. pendingTaskCount tracks outstanding requests, and finishIfReady
 * ends startup when it reaches zero or below. An empty AppConstants.sessionToken at that point
 * shows an error panel with a reload button; otherwise the main tab screen opens.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.business.api.ApiUrls;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.business.pdfdownload.SettingsStore;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.DeviceInfoHelper;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultCarDataDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLocationDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLogoUpdateDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultStartDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultStringDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.BitmapHelp;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.testin.agent.TestinAgent;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogoActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rl_logo)
    View logoLayout;

    @ViewInject(R.id.logo_image)
    ImageView logoImageView;

    @ViewInject(R.id.btn_reload)
    TextView reloadButton;

    @ViewInject(R.id.tv_error_msg)
    TextView errorMessageView;

    @ViewInject(R.id.progressBar_View)
    View progressBarView;
    
    @ViewInject(R.id.iv_progress)
    View progressIcon;

    @ViewInject(R.id.iv_app_img)
    View appImageView;

    /**
     * Created in initView and used to show the launch image, both the stored one and a new one
     * from the start response.
     */
    BitmapUtils bitmapLoader;

    HttpResultStartDomain startResult;

    /**
     * Set while the error panel is up. onKeyDown passes key events to the superclass only then,
     * and ReloadClickListener clears it.
     */
    boolean errorShown = false;

    // api results
    AccountDomain account = null;
    HttpResultStringDomain tokenResult = null;
    HttpResultLocationDomain locationResult = null;
    HttpResultLogoUpdateDomain logoUpdateResult = null;
    /**
     * Read by SaveCarDataTask for current_time, which becomes the next last_update_time.
     */
    HttpResultCarDataDomain carDataResult = null;
    //保存请求汽车类型的数据的返回对象
    List<CarInfomationDomain> cardata;
    
    /**
     * Requests still awaited. Each request adds one, and each handled response calls finishIfReady
     * to remove one.
     */
    int pendingTaskCount = 0;
    /**
     * True from sending a token request until car data arrives. While set, applyLogoUpdate leaves
     * the car data request to the token handler.
     */
    boolean tokenRequested = false;

    protected void saveAccount() {
        commDBDAO.saveAccount(account);
    }

    /**
     * Called from the update response only when its data is present.
     */
    protected void applyLogoUpdate() {
        AppConstants.updateInfo = logoUpdateResult.data.android;

        // Car data needs a stored token, held in sessionToken.
        if (AppConstants.sessionToken != null
            && !TextUtils.isEmpty(AppConstants.sessionToken)
            && !tokenRequested)
        {
            ActionDomain action = commDBDAO.getActionByRel(ActionNames.carDataAction);
            if (action != null) {
                // Incremented before sending so the count covers the matching id 19 response.
                pendingTaskCount++;
                requestCarData(action);
            }
        }
    }

    protected void applyStartResult() {
    	// Reset so counts left from an earlier round, before a reload, do not carry over.
    	pendingTaskCount = 0;
    	
        // The action table is replaced before lookups below, so getActionByRel sees the new set.
        commDBDAO.resetActionTable();
        commDBDAO.saveActions(startResult.data.actions);
        commDBDAO.saveActions(startResult.data.menu);
        
        // Switch settings are stored as JSON only when present; otherwise the value stored earlier
        // stays.
        if(startResult.data.android_switch_info != null){
        	String value = GsonUtil.toJson(startResult.data.android_switch_info);
        	SharedPreferencesTool.setEditor(context, StoragePaths.switchFunctionKey, value); 
        }

        // A new launch image is saved and shown only when its src differs from the stored one, so
        // initData can show it at the next start.
        if (startResult.data.launch_ads != null
            && !SettingsStore.getLogoImage(context)
                .equals(startResult.data.launch_ads.src))
        {
            SettingsStore.setLogoImage(context,
                startResult.data.launch_ads.src);
            bitmapLoader.display(logoImageView,
                startResult.data.launch_ads.src);
        }
        // Device info must be built before the token request below, which sends it as DEVICE_INFO.
        loadDeviceInfo();

        ActionDomain action = commDBDAO.getActionByRel(ActionNames.mainUpdateAction);
        if (action != null) {
            pendingTaskCount++;
            HttpRequester.request(
                HttpResultLogoUpdateDomain.class, action, null,
                this, 11);
        }

        // A token is requested only when the stored account has none. The token action is found in
        // the start response's list rather than in the table.
        if (TextUtils.isEmpty(account.token)
            && startResult.data.actions != null)
        {
            ActionDomain tokenAction = ActionNames.findActionByRel(
                startResult.data.actions,
                ActionNames.requestTokenAction);
            if (tokenAction != null) {
                pendingTaskCount++;
                tokenRequested = true;
                Map<String, String> params = new HashMap<String, String>();
                params.put("DEVICE_INFO", GsonUtil.toJson(AppConstants.deviceInfo));
                HttpRequester.request(HttpResultStringDomain.class, tokenAction,
                    params, this, 17);
            }
        }
        // This extra one, removed at once by finishIfReady, leaves the count equal to the requests
        // in flight. With update and token both sent it is 2; with neither it drops to 0 and the
        // token check runs immediately.
        pendingTaskCount++;
        finishIfReady();
    }

    private void loadDeviceInfo() {
        AppConstants.deviceInfo = DeviceInfoHelper.buildDeviceInfo(this);
        LogHelper.i(GsonUtil.toJson(AppConstants.deviceInfo));
    }

    @Override
    protected void reload() {
        // Startup request: a fixed GET to ApiUrls.mainUrl, answered under id 18.
        ActionDomain action = new ActionDomain("main",
            ApiUrls.mainUrl, "GET");
        HttpRequester.request(HttpResultStartDomain.class, action,
            null, this, 18);
    }

    // Saves the received car data on a background thread
    public void saveCarDataAsync() {
    	// With no car rows nothing is saved, but the car data request's count is still released.
    	if(cardata==null||cardata.size()==0){
    		finishIfReady();
    		return;
    	}
        // The database write runs off the UI thread, and SaveCarDataTask calls finishIfReady when
        // done.
        new Thread(new SaveCarDataTask(this)).start();
    }

    private void requestCarData(ActionDomain action) {
        Map<String, String> params = new HashMap<String, String>();
        // When no update time is stored, AppConstants.defaultUpdateTime is sent in its place.
        params.put("last_update_time",
                (commDBDAO.getUpdateTime() == null || TextUtils.isEmpty(commDBDAO
                        .getUpdateTime())) ? AppConstants.defaultUpdateTime
                        : commDBDAO.getUpdateTime());
        HttpRequester.request(
                HttpResultCarDataDomain.class, action, params,
                this, 19);
    }

    private void handleStartFailure(String error) {
        // If actions stored by an earlier start exist, a failed start falls back to them and
        // continues through finishIfReady. The error is shown only when the table is empty.
        if (commDBDAO.getActions().size() == 0){
            showError(error);
        }else{
        	finishIfReady();
        }
    }

    protected void finishIfReady() {
        // Trace for a first start with no token: sending update and token gives 2. The update
        // response brings it to 1. Token success adds car data, giving 2, then 1. Saving car data
        // gives 0, and the main screen opens.
        pendingTaskCount--;
        if (pendingTaskCount <= 0) {
            // An empty sessionToken means no token was obtained, so startup is treated as failed
            // authentication.
            if (TextUtils.isEmpty(AppConstants.sessionToken)) {
                showError("认证失败!");
            }
            else {
                if (AppConstants.isLoggedIn) {
                    IntentTool.startActivity(context,MainTabActivity.class);
                }
                else {
                    IntentTool.startActivity(context, MainTabActivity.class);
                }
                finish();
            }
        }
    }

    @Override
    protected boolean intentData() {
        // The stored account is loaded before any request, because applyStartResult and the token
        // handler read its token.
        account = commDBDAO.getAccount();
        // sessionToken carries the stored account token. It stays unchanged when no account is
        // stored.
        if (account != null)
            AppConstants.sessionToken = account.token;
        return true;
    }

    /**
     * Push is on by default when the switch key was never saved. Off unregisters; on registers
     * with the device MAC address as alias.
     */
    protected void initPush() {
        XGPushConfig.enableDebug(this, LogHelper.isDebug);

        boolean isEnablePush = SharedPreferencesTool.getSharedPreferences(context, StoragePaths.switchMsgKey,true);

        if (!isEnablePush) {
            /** 取消信鸽注册 */
            XGPushManager.unregisterPush(GoGoApp.getContext());
        }
        else {
            String alias = NetworkTool.getMac(context);
            LogHelper.i("System.out","别名:" + alias);
            /** 点亮信鸽注册 */
            XGPushManager.registerPush(GoGoApp.getContext(), alias);
        }

    }

    /**
     * Swaps the logo for the error panel with the message and a reload button. Each call attaches
     * a fresh ReloadClickListener.
     */
    private void showError(String msg) {
        errorShown = true;
        errorMessageView.setText(msg);
        progressIcon.setVisibility(View.GONE);
        appImageView.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.GONE);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bitmapLoader = BitmapHelp.getLogoBitmapUtils(context, StoragePaths.xutilsCacheDir, R.drawable.bg_start);

        setContentView(R.layout.activity_logo);
    }

    @Override
    protected void initData() {
        // Runs business, push and test agent setup and shows any stored launch image before
        // sending the start request. ReloadClickListener runs all of this again.
        appBusiness.initialize();
        initPush();
        initTestinAgent();

        String bg = SettingsStore.getLogoImage(context);
        if (!TextUtils.isEmpty(bg)) {
            bitmapLoader.display(logoImageView, bg);
        }

        reload();
    }

    private void initTestinAgent() {
        if (LogHelper.isDebug && SharedPreferencesTool.getSharedPreferences(context, StoragePaths.isTestKey, false)) {
            LogHelper.i("registerTest init!");
            TestinAgent.init(context, "YOUR_TESTIN_APP_KEY",
                "test-cart");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until an error is shown, key presses skip the superclass handling and are reported
        // unhandled.
        return (errorShown ? super.onKeyDown(keyCode, event) : false);
    }

    @Override
    public void handleHttpResult(int resultCode, int resultId, Object obj) {
        // Result 1 is the success path. Ids are 11 for update, 17 for token, 18 for start and 19
        // for car data.
        if (resultCode == 1) {
            switch (resultId) {
            case 11:
                logoUpdateResult = (HttpResultLogoUpdateDomain) obj;
                if (logoUpdateResult.data != null) {
                    applyLogoUpdate();
                }
                // Called even without data, to release the update request's count.
                finishIfReady();
                break;
            case 17:
                tokenResult = (HttpResultStringDomain) obj;
                if (tokenResult.api_status == 1
                    && tokenResult.data != null)
                {
                    // The new token is saved to the account and to sessionToken, which
                    // finishIfReady checks.
                    account.token = tokenResult.data;
                    AppConstants.sessionToken = account.token;
                    saveAccount();

                    // Car data follows a new token here because applyLogoUpdate skips it while
                    // tokenRequested is set.
                    ActionDomain action = commDBDAO
                        .getActionByRel(ActionNames.carDataAction);
                    if (action != null) {
                        pendingTaskCount++;
                        requestCarData(action);
                    }
                }
                // Releases the token request's count whether or not a token came back.
                finishIfReady();
                break;
            case 18:
                startResult = (HttpResultStartDomain) obj;
                if (startResult.api_status == 1
                    && startResult.data != null)
                {
                    // There is no finishIfReady here, because applyStartResult and
                    // handleStartFailure each settle the count themselves.
                    applyStartResult();
                }
                else {
                    handleStartFailure(startResult.info);
                }
                break;
            case 19:
                carDataResult = (HttpResultCarDataDomain) obj;
                if (carDataResult.api_status == 1
                    && carDataResult.data != null)
                {
                	// Cleared so a later update response may request car data again.
                	tokenRequested = false;
                	
                    cardata = carDataResult.data.cardata;
                    // saveCarDataAsync takes over releasing this request's count.
                    saveCarDataAsync();
                }
                else {
                    finishIfReady();
                }
                break;
            default:
                break;
            }
        }
        else {
            // On failure the code is turned into a message, which is used only when the start
            // request failed; other requests just release their count.
            String msg = UiHelper.handleErrorCode(context, resultCode,
                obj);
            if (18 == resultId) {
                handleStartFailure(msg);
            }
            else {
                finishIfReady();
            }
        }
    }
}
