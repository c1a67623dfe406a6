/*
 * Switches the pager to the tab whose index was stored as the tapped item's tag, then re-enables
 * every flag and disables only this tab's flag, marking it as the current one.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final SearchActivity activity;
    private final TextView flagTextview;

    TabClickListener(SearchActivity activity, TextView flagTextview) {

        this.activity = activity;
        this.flagTextview = flagTextview;
    }

    @Override
    public void onClick(View view) {
        // 切换到对应页面
        int position = (Integer) view.getTag();
        activity.viewPager.setCurrentItem(position);
        // 重置焦点
        activity.resetMenuFlags();
        flagTextview.setEnabled(false);
    }
}
