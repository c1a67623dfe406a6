package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.R;

class StarRatingListener implements View.OnClickListener {
    final BookDetailActivity activity;

    StarRatingListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cb_star_1:
            activity.setStarRating(1);
            break;
        case R.id.cb_star_2:
            activity.setStarRating(2);
            break;
        case R.id.cb_star_3:
            activity.setStarRating(3);
            break;
        case R.id.cb_star_4:
            activity.setStarRating(4);
            break;
        case R.id.cb_star_5:
            activity.setStarRating(5);
            break;
        // Any other view id falls back to the top rating instead of doing nothing. For example,
        // cb_star_3 gives 3, and an unknown id gives 5.
        default:
            activity.setStarRating(5);
            break;
        }
    }
}
