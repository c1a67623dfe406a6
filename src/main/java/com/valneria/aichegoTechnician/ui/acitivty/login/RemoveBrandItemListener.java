/*
 * Removes a clicked brand chip and unchecks its brand in the activity's shared selection lists.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class RemoveBrandItemListener implements View.OnClickListener {
    final PerfectInfoActivity activity;
    private final int position;

    RemoveBrandItemListener(PerfectInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.brandContainer.removeView(v);
        // Boxing selects List.remove(Object), so the entry equal to position is removed, not the
        // element at that index.
        activity.brandViews.remove(Integer.valueOf(position));
        activity.selectedBrandIds.remove(Integer.valueOf(position));
        // Both flag lists are flipped together.
        activity.brandChecked.set(position, Boolean.valueOf(false));
        activity.brandNotChecked.set(position, Boolean.valueOf(true));
        activity.brandAdapter.notifyDataSetChanged();
    }
}
