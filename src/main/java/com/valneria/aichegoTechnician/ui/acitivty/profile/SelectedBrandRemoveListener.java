/*
 * Removes one selected brand chip when it is clicked. The clicked view leaves the container, and
 * the position leaves brandViews and selectedBrandIndexes. The flags then mark the brand as
 * unchecked and removed before the adapter redraws.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class SelectedBrandRemoveListener implements View.OnClickListener {

    final EditProfileActivity activity;
    private final int position;

    SelectedBrandRemoveListener(EditProfileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 列表删除选中的品牌
        activity.brandContainer.removeView(view);
        activity.brandViews.remove(Integer.valueOf(position));
        // Boxing selects remove(Object), so the value position is removed rather than the element
        // at that index.
        activity.selectedBrandIndexes.remove(Integer.valueOf(position));
        // 更新界面选中状态
        activity.brandCheckedFlags.set(position, false);
        activity.brandRemovedFlags.set(position, true);
        activity.brandAdapter.notifyDataSetChanged();
    }
}
