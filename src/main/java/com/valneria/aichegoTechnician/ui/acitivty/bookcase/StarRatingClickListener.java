package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.R;

class StarRatingClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    StarRatingClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Example: tapping cb_star_3 calls setStarRating(3).
        switch (view.getId()) {
            case R.id.cb_star_1:
                this.activity.setStarRating(1);
                return;
            case R.id.cb_star_2:
                this.activity.setStarRating(2);
                return;
            case R.id.cb_star_3:
                this.activity.setStarRating(3);
                return;
            case R.id.cb_star_4:
                this.activity.setStarRating(4);
                return;
            case R.id.cb_star_5:
                this.activity.setStarRating(5);
                return;
            // A view with any other id falls back to the top rating of 5, so attaching this
            // listener to an unrelated view sets five stars.
            default:
                this.activity.setStarRating(5);
                return;
        }
    }
}
