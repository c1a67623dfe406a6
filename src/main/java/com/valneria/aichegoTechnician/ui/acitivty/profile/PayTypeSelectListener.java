/*
 * Makes the clicked pay type the only checked one. It unchecks every box in payBoxes, checks its
 * own box, and stores the type's pay_id as the activity's payId.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.CheckBox;

import com.valneria.aichegoTechnician.domain.profile.PayTypeDomain;

class PayTypeSelectListener implements View.OnClickListener {

    final VipActivity activity;
    private final CheckBox checkBox;
    private final PayTypeDomain payType;

    PayTypeSelectListener(VipActivity activity, CheckBox checkBox, PayTypeDomain payType) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.payType = payType;
    }

    @Override
    public void onClick(View view) {
        // The loop variable shadows the field and walks every box, including this one, before the
        // field's box is checked again.
        for (CheckBox checkBox : activity.payBoxes) {
            checkBox.setChecked(false);

        }
        checkBox.setChecked(true);
        activity.payId = payType.pay_id;
    }
}
