/*
 * Lets the user buy a VIP package: reload() fetches the package list and pay methods as request
 * type 103, and bindData() fills the grid and builds one row per pay method. submitOrder() posts
 * the chosen service_id and pay_id to the action returned with that list as type 12.
 * handleHttpResult() routes both responses, and a successful order response calls launchPay(),
 * which picks the Alipay, UnionPay or WeChat path by payId. Pay results come back through the
 * WXPayBroadcast receiver or onActivityResult, and both end in onPaySuccess() or onPayFailed().
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.config.WxConfig;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.HttpResultSubmitPayDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultVIPServiceDomain;
import com.valneria.aichegoTechnician.domain.profile.PayTypeDomain;
import com.valneria.aichegoTechnician.domain.profile.VIPServiceDomain;
import com.valneria.aichegoTechnician.domain.profile.WeixinPayDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.widgets.MyGridView;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：VIP购买界面
 */
public class VipActivity extends BaseFragmentActivity{

    @ViewInject(R.id.iv_expire_hint)
    TextView expireHintView;
    @ViewInject(R.id.btn_submit)
    View payButton;
    @ViewInject(R.id.gridView)
    MyGridView gridView;
    @ViewInject(R.id.ll_pay_view)
    LinearLayout payContainer;
    @ViewInject(R.id.tv_content_title)
    TextView titleView;

    /**
     * Packages from the last 103 response; the adapter and submitOrder() both index into this
     * list.
     */
    List<VIPServiceDomain> vipServices;
    private WXPayBroadcast wxPayReceiver;
    /**
     * action is the package-list request passed in the intent; serviceAction comes from that
     * list's response and is where orders are posted.
     */
    ActionDomain action, serviceAction;
    /**
     * Read from the extra_success_not_Jump extra with a default of false; when true, a successful
     * payment does not open VipSucceedActivity.
     */
    private boolean skipJump;

    VipServiceAdapter adapter;

    HttpResultVIPServiceDomain vipServiceResult;
    /**
     * Kept after a type 12 response because launchPay() and the pay result handlers read its data
     * later.
     */
    HttpResultSubmitPayDomain paySubmitResult;
    private List<PayTypeDomain> pay_way;
    CheckBox selectedBox;
    /**
     * payBoxes holds one CheckBox per pay row so isPaySelected() can scan them; selectedIndex
     * stays -1 until a package is chosen, and submitOrder() refuses to post while it is -1.
     */
    ArrayList<CheckBox> payBoxes = new ArrayList<>();
    int selectedIndex = -1;
    int payId;

    @Override
    protected boolean intentData() {
        // Returning false after finish() makes onCreate skip registering the pay receiver.
        action = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
        skipJump = getIntent().getBooleanExtra("extra_success_not_Jump",false);
        if(action == null){
            finish();
            return false;
        }
        return true;
    }

    /**
     * Receives the WeChat pay outcome under ActionNames.wxPayResultAction; result_code 0 counts as
     * success, and any other value, including the -1 default when the extra is absent, counts as
     * failure.
     */
    public class WXPayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ActionNames.wxPayResultAction.equals(action)) {
                int resultCode = intent.getIntExtra("result_code", -1);
                if (resultCode == 0) {
                    LogHelper.i("微信支付成功：result_code = "+resultCode);
                    onPaySuccess();
                } else {
                    LogHelper.i("微信支付失败：result_code = "+resultCode);
                    onPayFailed();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is skipped when intentData() has already
        // called finish().
        if (intentData()) {
            wxPayReceiver = new WXPayBroadcast();
            IntentFilter filter = new IntentFilter(ActionNames.wxPayResultAction);
            registerReceiver(wxPayReceiver, filter);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip);
    }

    @Override
    protected void initData() {
        payButton.setOnClickListener(new VipClickListener(this));
        UiHelper.setTitleWithBackButton(this, "", null);

        // The page stays empty until the type 103 response arrives and calls bindData().
        reload();
    }

    /**
     * Called from handleHttpResult after a 103 response with status 1 and non-null data; fills
     * notice, title and pay rows from vipServiceResult, then creates the grid adapter once and
     * only notifies it on later reloads.
     */
    protected void bindData(){
        vipServices = vipServiceResult.data.service_list;
        if(vipServices == null || vipServices.size()==0){
            showToast("暂无可购买的VIP套餐");
            finish();
        }

        initTitle();
        // The notice view is hidden when no notice_info is sent, so a reload that drops the notice
        // also hides the old text.
        if(!TextUtils.isEmpty(vipServiceResult.data.notice_info)){
            expireHintView.setVisibility(View.VISIBLE);
            expireHintView.setText(vipServiceResult.data.notice_info);
        } else {
            expireHintView.setVisibility(View.GONE);
        }
        // An empty title leaves whatever text the layout or an earlier load already shows.
        if (!TextUtils.isEmpty(vipServiceResult.data.title)) {
            titleView.setText(vipServiceResult.data.title);
        }

        pay_way = vipServiceResult.data.pay_way;
        addPayWays();
        if (adapter == null) {
            adapter = new VipServiceAdapter();
            gridView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    @Override
    protected void reload() {
        showLoadError(true);
        // The response returns to handleHttpResult with type 103.
        HttpRequester.request(HttpResultVIPServiceDomain.class, action, null, this, 103);
    }

    private void initTitle() {
        UiHelper.setTitleWithBackButton(this, vipServiceResult.data.page_title, null);
    }


    @Override
    protected void onDestroy() {
        // the receiver is only registered when the intent carried an action
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        super.onDestroy();
    }

    private void addPayWays(){
        if (pay_way != null) {
            // Rows are rebuilt from scratch on every bind, so a reload does not stack duplicate
            // pay rows in the container.
            payContainer.removeAllViews();
            for (int i = 0; i < pay_way.size(); i++) {
                PayTypeDomain item = pay_way.get(i);
                addPayItem(item,i);
            }
        }
    }

    private void addPayItem(PayTypeDomain item,final int position) {
        if (item != null) {
            View payView = inflater.inflate(R.layout.item_pay_type, null);
            final LinearLayout payLine = (LinearLayout) payView.findViewById(R.id.ll_pay);
            final ImageView ivPayIcon = (ImageView) payView.findViewById(R.id.iv_pay_icon);
            final TextView tvPayName = (TextView) payView.findViewById(R.id.tv_pay_name);
            final CheckBox cbPay = (CheckBox) payView.findViewById(R.id.cb_pay);
            final View lineBottom = payView.findViewById(R.id.line_bottom);

            // pay_id picks the icon; any other id keeps the layout's default image.
            switch (item.pay_id){
                case 1:
                    ivPayIcon.setImageResource(R.drawable.ic_pay_ali);
                    break;
                case 3:
                    ivPayIcon.setImageResource(R.drawable.ic_pay_amm);
                    break;
                case 2:
                    ivPayIcon.setImageResource(R.drawable.ic_pay_yinlian);
                    break;
            }
            tvPayName.setText(item.pay_text);

            // The divider is hidden only under the last row; with three pay ways, the row at
            // position 2 has no line.
            if(position == pay_way.size() -1){
                lineBottom.setVisibility(View.GONE);
            }else {
                lineBottom.setVisibility(View.VISIBLE);
            }
            cbPay.setChecked(false);
            // A tap anywhere on the row goes to PayTypeSelectListener with this row's CheckBox and
            // PayTypeDomain.
            payLine.setOnClickListener(new PayTypeSelectListener(this,cbPay,item));
            payBoxes.add(cbPay);
            payContainer.addView(payView);
        }
    }

    /**
     * True if any pay CheckBox is checked; with no rows added it returns false and submitOrder()
     * stops with a toast.
     */
    private boolean isPaySelected(){
        boolean selected = false;
        for(CheckBox checkBox : payBoxes){
            if(checkBox.isChecked())
                selected = true;
        }
        return selected;
    }

    /**
     * Grid adapter over vipServices; getCount and getItem return 0 and null while the list is
     * absent.
     */
    class VipServiceAdapter extends BaseAdapter{
        final VipActivity activity = VipActivity.this;

        @Override
        public int getCount() {
            return vipServices != null ? vipServices.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return vipServices != null ? vipServices.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class VipItemHolder{
            @ViewInject(R.id.ll_vip)
            View itemLayout;
            @ViewInject(R.id.cb_select)
            CheckBox checkBox;
            @ViewInject(R.id.tv_old_price)
            TextView originalPriceView;
            @ViewInject(R.id.tv_price)
            TextView priceView;
            @ViewInject(R.id.tv_off)
            TextView offView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VipItemHolder viewHolder = null ;
            // Reuses a recycled row only if it carries a holder tag; otherwise it inflates
            // item_vip_pay and binds the holder fields by their ViewInject ids.
            if(convertView != null && convertView.getTag()!= null ){
                viewHolder = (VipItemHolder) convertView.getTag();
            } else {
                viewHolder = new VipItemHolder();
                convertView = inflater.inflate(R.layout.item_vip_pay, null);
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            }

            VIPServiceDomain data = vipServices.get(position);

            viewHolder.originalPriceView.setText(data.original_price);
            viewHolder.priceView.setText(data.price_text);
            // The last package's title is drawn in red and every other in blue; with four packages
            // only position 3 is red.
            if (position == vipServices.size() - 1) {
                viewHolder.offView.setTextColor(getResources().getColor(R.color.color_text_red));
            }else{
                viewHolder.offView.setTextColor(getResources().getColor(R.color.color_text_blue));
            }
            viewHolder.offView.setText(data.title);

            final CheckBox checkBox = viewHolder.checkBox;
            // The listener gets the adapter, the row position and its CheckBox, so a tap is tied
            // to this row's package.
            viewHolder.itemLayout.setOnClickListener(new PayTypeCheckBoxListener(this,position,checkBox));
            return convertView;
        }
    }

    /**
     * Checks run in order: a pay method is checked, WeChat is installed when payId is
     * AppConstants.typeFavorite, a package is selected, and serviceAction is known. Any failed
     * check shows a toast and posts nothing.
     */
    final void submitOrder(){
        if(!isPaySelected()){
            showToast("请选择支付方式");
            return ;
        }else {
            if (payId == AppConstants.typeFavorite && !PayTool.getInstance().isWxPaySupported(context, WxConfig.wxAppId)){
                showToast("您未安装微信,请选用其他支付方式");
            } else {
                // Body of the type 12 request: the service_id of the package at selectedIndex and
                // the chosen pay_id, both sent as strings.
                Map<String,String> map = new HashMap<String, String>();
                if (selectedIndex != -1) {
                    map.put("service_id", vipServices.get(selectedIndex).service_id + "");
                }else {
                    showToast("亲~您有未选内容!");
                    return ;
                }
                map.put("pay_id", payId + "");
                // Without an order endpoint from the 103 response there is nothing to post to, so
                // the screen closes.
                if(serviceAction == null){
                    showToast("没有找到服务器接口");
                    finish();
                }else {
                    showLoadingDialog("正在提交订单",false);
                    HttpRequester.request(HttpResultSubmitPayDomain.class, serviceAction, map, this, 12);
                }
            }
        }
    }

    /**
     * Does nothing unless a type 12 response with data is stored; payId then selects the pay path,
     * and an id outside the three handled ones only shows a toast.
     */
    public void launchPay(){
        if (paySubmitResult != null && paySubmitResult.data != null) {
            /** 支付宝*/
            if (payId == AppConstants.typeRecent) {
                AliPayThread aliPayThread = new AliPayThread(this);
                aliPayThread.start();
                /**支付(银联)*/
            } else if (payId == AppConstants.typeHot) {
                // UnionPay needs the server's paydata string; an empty one fails locally without
                // calling PayTool.
                String payData = paySubmitResult.data.paydata;
                if(!TextUtils.isEmpty(payData)){
                    LogHelper.i("银联"+payData);
                    PayTool.getInstance().uPPay(this, payData, AppConstants.defaultCode);
                }else{
                    showToast("支付失败");
                }
                /** 微信*/
            } else if (payId == AppConstants.typeFavorite) {
                // Each weixinPay field from the order response is copied onto req, and
                // UiHelper.registerWxAppIfNeeded runs before PayTool.weixinPay is called with
                // msgApi and req.
                WeixinPayDomain weixinInfo = paySubmitResult.data.weixinPay;
                if (weixinInfo != null) {
                    com.tencent.a.b.f.a_2 req = new com.tencent.a.b.f.a_2();
                    req.appId = weixinInfo.appId;
                    req.partnerId = weixinInfo.partnerId;
                    req.prepayId = weixinInfo.prepayId;
                    req.nonceStr = weixinInfo.nonceStr;
                    req.timeStamp = weixinInfo.timeStamp;
                    req.packageValue = weixinInfo.packageValue;
                    req.sign = weixinInfo.sign;
                    showToast("转到微信支付...");
                    com.tencent.a.b.g.a_2 msgApi = com.tencent.a.b.g.c.r(context, WxConfig.wxAppId);
                    UiHelper.registerWxAppIfNeeded(context, msgApi);
                    PayTool.getInstance().weixinPay(msgApi, req);
                }else {
                    showToast("支付失败");
                }
            }else {
                showToast("开发中....");
            }
        }
    }


    @Override
    public void handleHttpResult(int result, int type, Object object) {
        // Progress and the loading dialog are cleared before branching, so neither stays up
        // whatever the result.
        hideProgress();
        dismissLoadingDialog();
        if (result == 1) {
            switch (type) {
                case 12:
                     paySubmitResult = (HttpResultSubmitPayDomain) object;
                     // launchPay() is wrapped so an exception while starting payment is printed
                     // rather than thrown; the server's info message is shown whether or not
                     // payment started.
                     if (paySubmitResult.api_status == 1) {
                       if (paySubmitResult.data != null) {
                           try{
                               launchPay();
                           }catch (Exception e){
                               e.printStackTrace();
                           }
                       }
                     }
                     showToast(paySubmitResult.info);
                    break;
                case 103:
                    vipServiceResult = (HttpResultVIPServiceDomain) object;
                    // serviceAction is stored before bindData() so later submitOrder() calls post
                    // to the endpoint from this response.
                    if (vipServiceResult.api_status == 1) {
                        if (vipServiceResult.data != null) {
                            serviceAction = vipServiceResult.data.action;
                            bindData();
                        }
                    }
                    showToast(vipServiceResult.info);
                    break;
            }
        } else {
            // Only a failed package-list request switches to the load-error state; a failed order
            // request just reports the error code.
            UiHelper.handleErrorCode(context, result, object);
            if(103 == type)
            showLoadError(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogHelper.i("requestCode:" + requestCode);
        LogHelper.i("resultCode:" + resultCode);
        LogHelper.i("data:" + intent);
        // A null result intent counts as failure; otherwise pay_result is compared
        // case-insensitively, with fail and cancel both going to onPayFailed() and any other
        // string ignored.
        if(intent == null)showToast("支付失败！");
        else{
            String str = intent.getExtras().getString("pay_result"); //获得支付结果
            if (str.equalsIgnoreCase("success")) {
                onPaySuccess();
            } else if(str.equalsIgnoreCase("fail")) {
                onPayFailed();
            }else if(str.equalsIgnoreCase("cancel")){
                onPayFailed();
            }
        }
    }

    /**
     * Built with this activity as a field initializer, so it exists before any pay path can run.
     */
    Handler mHandler = new PayResultHandler(this);

    /**
     * Opens VipSucceedActivity with the order response's action unless skipJump is set; in that
     * case it sets AppConstants.isDebugMode, shows a toast and returns RESULT_OK to the caller.
     * Either way the screen then closes through finishAfterPay().
     */
    final void onPaySuccess(){
        if(! skipJump && paySubmitResult.data != null){
            IntentTool.startActivity(context, VipSucceedActivity.class,paySubmitResult.data.action);
        }else{
            AppConstants.isDebugMode = true;
            showToast("开通VIP成功！");
            setResult(RESULT_OK);
        }
        finishAfterPay();
    }

    /**
     * Only shows a toast, and only when an order response with data exists; the screen stays open
     * so the user can pay again.
     */
    final void onPayFailed(){
        if(paySubmitResult.data != null){
            showToast("支付失败,请重新支付");
        }
    }


    /**
     * Both success paths end here, so the two static AppConstants flags are set whether or not the
     * success screen was opened.
     */
    public void finishAfterPay(){
        AppConstants.hasNewMessage = true;
        AppConstants.isUploading = true;
        finish();
    }
}
