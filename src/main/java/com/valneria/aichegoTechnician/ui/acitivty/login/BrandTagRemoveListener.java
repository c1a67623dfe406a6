/*
 * Removes a selected brand tag when it is tapped and clears that brand's selection flags, so the
 * picker shows the brand unchecked.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class BrandTagRemoveListener implements View.OnClickListener {
    private final int position;

    BrandTagRemoveListener(PerfectInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final PerfectInfoActivity activity;

    @Override
    public void onClick(View v) {
        activity.brandContainer.removeView(v);
        // Integer.valueOf selects remove(Object), so the entry equal to the position is removed
        // rather than the element at that index.
        activity.brandViews.remove(Integer.valueOf(position));
        activity.selectedBrandIds.remove(Integer.valueOf(position));
        activity.brandChecked.set(position, false);
        activity.brandNotChecked.set(position, true);
        activity.brandAdapter.notifyDataSetChanged();
    }
}
