/*
 * Click handler that opens the activity's brand picker, building its dialog on first use and
 * reusing it afterwards.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class BrandPickListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    BrandPickListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty or unloaded brand list only shows a toast, so no dialog is created.
        if (activity.brandList == null || activity.brandList.size() == 0) {
            activity.showToast("暂无品牌可选");
        } else if (activity.brandDialog == null) {
            activity.brandDialog = activity.showBrandDialog();
        } else {
            activity.brandDialog.show();
            activity.brandAdapter.notifyDataSetChanged();
        }
    }
}
