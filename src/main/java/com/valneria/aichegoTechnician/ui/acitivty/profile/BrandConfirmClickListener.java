/*
 * Closes the brand dialog and rebuilds the activity's brand selection from selectedBrandIndexes.
 * Brand names are joined with spaces for display, and brand ids are joined with commas for saving.
 * The id array is then split from that comma string. The skill text stays hidden when nothing is
 * selected.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;

class BrandConfirmClickListener implements View.OnClickListener {

    final EditProfileActivity activity;
    private final AlertDialog dialog;

    BrandConfirmClickListener(EditProfileActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // 显示选中的品牌技能信息
        activity.selectedText = "";
        activity.brandIds = "";
        if (activity.selectedBrandIndexes != null && activity.selectedBrandIndexes.size() > 0) {
            for (int sindex : activity.selectedBrandIndexes) {
                CarInfomationDomain brand = activity.brandList.get(sindex);
                activity.selectedText = activity.selectedText + brand.brandname + " ";
                activity.brandIds = activity.brandIds
                        + brand.brandid + ",";
            }
        }
        // Drops the trailing comma left by the loop; for example, ids 3 and 7 give "3,7," and then
        // "3,7".
        if (activity.brandIds.endsWith(",")) {
            activity.brandIds = activity.brandIds.substring(0,
                    activity.brandIds.length() - 1);
        }
        activity.selectedBrandIdArray = activity.brandIds.split(",");
        // The text is hidden first, so an empty selection leaves no stale brand names on screen.
        activity.skillText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(activity.selectedText)) {
            activity.skillText.setText(activity.selectedText);
            activity.skillText.setVisibility(View.VISIBLE);
        }
    }

}
