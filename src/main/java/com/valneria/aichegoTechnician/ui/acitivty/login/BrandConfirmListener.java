/*
 * Closes the brand dialog and rebuilds the activity's brand summary from selectedBrandIds, which
 * hold positions into brandList. It builds a space-separated name string for display and a
 * comma-joined id string for submission.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;

class BrandConfirmListener implements View.OnClickListener {
    private final AlertDialog dialog;

    BrandConfirmListener(PerfectInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final PerfectInfoActivity activity;

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.selectedBrandNames = "";
        activity.techBrand = "";

        // Example: positions 0 and 2, holding brands named A and C with ids 5 and 9, give names "A
        // C " and techBrand "5,9," before the trailing comma is cut.
        for (Integer index : activity.selectedBrandIds) {
            CarInfomationDomain brand = activity.brandList.get(index);
            activity.selectedBrandNames += brand.brandname + " ";
            activity.techBrand += brand.brandid + ",";
        }
        if (activity.techBrand.endsWith(","))
            activity.techBrand = activity.techBrand.substring(0,
                activity.techBrand.length() - 1);

        // With nothing selected techBrand is empty, and split then returns one empty string.
        activity.preselectedBrandIds = activity.techBrand.split(",");

        if (TextUtils.isEmpty(activity.selectedBrandNames)) {
            activity.skillText.setVisibility(View.INVISIBLE);
        }
        else {
            activity.skillText.setText(activity.selectedBrandNames);
            activity.skillText.setVisibility(View.VISIBLE);
        }
    }
}
