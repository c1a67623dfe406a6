/*
 * Opens the brand picker, or shows a toast when no brands are loaded.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class BrandSelectListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    BrandSelectListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.brandList == null || activity.brandList.size() == 0) {
            activity.showToast("暂无品牌可选");
            return;
        }
        // The dialog is built once and reused; on later opens the adapter redraws its rows from
        // the current selection state.
        if (activity.brandDialog == null) {
            activity.brandDialog = activity.showBrandDialog();
        }
        else {
            activity.brandDialog.show();
            activity.brandAdapter.notifyDataSetChanged();
        }
    }
}
