/*
 * Shows the result of a VIP purchase: intentData() reads the action from the intent, and
 * initData() wires the two buttons and calls reload(). reload() requests the summary as type 100,
 * and handleHttpResult() calls bindData() once the response has status 1 and data.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultVIPSucceedDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

/**
 * 描述：VIP购买成功界面
 */
public class VipSucceedActivity extends BaseFragmentActivity {

    @ViewInject(R.id.iv_left)
    View leftButton;
    @ViewInject(R.id.btn_my)
    View myButton;
    @ViewInject(R.id.btn_car)
    View carButton;
    @ViewInject(R.id.tv_type)
    TextView typeView;
    @ViewInject(R.id.tv_vip_date)
    TextView dateView;

    ActionDomain action;
    HttpResultVIPSucceedDomain succeedResult;

    @Override
    protected boolean intentData() {
        action = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
        // Without an action there is nothing to request, so the screen closes and false is
        // returned.
        if(action == null){
            finish();
            return false;
        }
        return true;
    }

    private void initTitle(){
        UiHelper.setTitleWithBackButton(this,"购买成功",null);
        // The title's left button is hidden right after it is set up, leaving myButton and
        // carButton as the page's actions.
        leftButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        initTitle();
        myButton.setOnClickListener(new VipSucceedHomeListener(this));
        carButton.setOnClickListener(new VipSucceedOrdersListener(this));
        reload();
    }

    @Override
    protected void reload() {
        showLoading(false);
        HttpRequester.request(HttpResultVIPSucceedDomain.class, action, null, this, 100);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_succeed);
    }

    protected void bindData(){
        // isNew equal to 1 shows the new-subscription text; any other value, including 0, shows
        // the renewal text.
        if(succeedResult.data.isNew == 1){
            typeView.setText("你成功开通VIP服务,免费畅阅无限!");
        }else {
            typeView.setText("你成功续订VIP服务,免费畅阅无限!");
        }
        // A null or empty date blanks the line instead of leaving the layout's text.
        if(succeedResult.data.date != null && ! TextUtils.isEmpty(succeedResult.data.date)){
            dateView.setText("VIP到期时间:即日起至" + succeedResult.data.date);
        }else {
            dateView.setText("");
        }
    }


    @Override
    public void handleHttpResult(int result, int type, Object object) {
        // Only the loading dialog is dismissed up front; hideProgress() runs just for a successful
        // type 100 response.
        dismissLoadingDialog();
        if (result == 1) {
            switch (type) {
                case 100:
                    hideProgress();
                    succeedResult = (HttpResultVIPSucceedDomain) object;
                    if(succeedResult != null){
                        if(succeedResult.api_status == 1 && succeedResult.data != null){
                            bindData();
                        }else{
                            showToast("" + succeedResult.info);
                        }
                    }else{
                        showToast("服务器异常");
                    }

                    break;
                default:
                    break;
            }
        } else if(100 == type){
            showToast("服务器异常");
        } else {
            UiHelper.handleErrorCode(context, result, object);
        }
    }

}
