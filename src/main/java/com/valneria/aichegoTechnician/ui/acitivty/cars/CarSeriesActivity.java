/*
 * Shows the brand of the car passed in as "extra_select_data" and hosts two fragments in one
 * container, car types under the tag "1" and series under "2". initData shows the brand header and
 * starts with the series fragment for that car. switchFragment swaps between the two. It hides
 * whichever is visible and then adds the requested fragment or reloads and shows the one that
 * already exists. showCarType reveals the type bar and exit button, and the title text opens
 * search.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.cars.fragments.CarTypeFragment;
import com.valneria.aichegoTechnician.ui.acitivty.cars.fragments.SeriesFragment;

public class CarSeriesActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_title_info)
    TextView titleView;
    @ViewInject(R.id.iv_back)
    ImageView backButton;
    @ViewInject(R.id.iv_back_type)
    ImageView backTypeButton;
    @ViewInject(R.id.tv_exit)
    TextView exitButton;

    @ViewInject(R.id.ll_car_series)
    View seriesLayout;
    @ViewInject(R.id.ll_car_type)
    View typeLayout;

    @ViewInject(R.id.tv_brandname)
    TextView brandNameView;
    @ViewInject(R.id.tv_car_type)
    TextView carTypeView;

    @ViewInject(R.id.iv_logo)
    ImageView logoView;

    Fragment typeFragment;
    Fragment seriesFragment;
    /**
     * Transaction begun by the latest switchFragment; hideFragments adds its hide steps to it
     * before the commit.
     */
    FragmentTransaction transaction;

    CarInfomationDomain carInfo;

    @Override
    protected boolean intentData() {
        // Without the car extra the activity finishes and returns false, so initData never runs
        // with a null carInfo.
        carInfo = (CarInfomationDomain) getIntent().getSerializableExtra("extra_select_data");
        if (carInfo == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_serise);
    }

    @Override
    protected void initData() {
        initTitle();
        showBrand(carInfo);
        // Id 2 is the series fragment, so the screen opens on the series of the brand that was
        // passed in.
        switchFragment(2, carInfo);
        setSlideToFinish(true);
        exitButton.setOnClickListener(new CarSeriesExitClickListener(this));
    }

    private void initTitle() {
        UiHelper.setTitle(this, "输入品牌/车型/资料库");
        titleView.setOnClickListener(new CarSeriesSearchClickListener(this));
    }

    @Override
    protected void reload() {

    }

    @Override
    public void handleHttpResult(int status, int requestCode, Object obj) {

    }

    /*<--- begin fragments --->*/

    public void hideFragments() {
        // Only queues hide steps on the current transaction; nothing changes on screen until
        // switchFragment commits it, and a null transaction does nothing.
        if (transaction != null) {
            if (typeFragment != null && !typeFragment.isHidden())
                transaction.hide(typeFragment);
            if (seriesFragment != null && !seriesFragment.isHidden())
                transaction.hide(seriesFragment);
        }
    }


    public void switchFragment(int id, CarInfomationDomain domain) {
        // A new transaction is begun on each call because a committed transaction cannot be
        // reused; the fragments are looked up again by tag so a fragment added earlier is found
        // and reused.
        transaction = getSupportFragmentManager().beginTransaction();
        typeFragment = getSupportFragmentManager().findFragmentByTag("1");
        seriesFragment = getSupportFragmentManager().findFragmentByTag("2");

        // Hiding first means that after the commit only the requested fragment is visible in the
        // shared container.
        hideFragments();

        // Only ids 1 and 2 commit; any other id commits nothing, so the queued hides are not
        // applied either.
        switch (id) {
            case 1:
                if (typeFragment == null) {
                    transaction.add(R.id.rl_container, new CarTypeFragment(domain), "1");
                } else {
                    ((CarTypeFragment) typeFragment).loadCarTypes(domain);
                    transaction.show(typeFragment);
                }
                transaction.commit();
                break;
            case 2:
                if (seriesFragment == null) {
                    transaction.add(R.id.rl_container, new SeriesFragment(domain), "2");
                } else {
                    ((SeriesFragment) seriesFragment).loadSeries(domain);
                    transaction.show(seriesFragment);
                }
                transaction.commit();
                break;
        }
    }

    public void showBrand(CarInfomationDomain domain) {
        // A null domain hides the whole brand header; otherwise the name, the logo loaded from its
        // URL and a back button that finishes the activity are set.
        if (domain == null) {
            seriesLayout.setVisibility(View.GONE);
        } else {
            seriesLayout.setVisibility(View.VISIBLE);

            brandNameView.setText(domain.brandname);
            bitmapUtils.display(logoView, domain.brand_logo_url);
            backButton.setOnClickListener(new CarSeriesBackClickListener(this));
        }
    }

    /**
     * Shows the type bar with a back button that returns to series, and reveals the exit button;
     * a null domain hides both.
     */
    public void showCarType(CarInfomationDomain domain) {
        if (domain == null) {
            typeLayout.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
        } else {
            typeLayout.setVisibility(View.VISIBLE);

            carTypeView.setText(domain.categoryname);
            backTypeButton.setOnClickListener(new CarTypeBackClickListener(this, domain));
            exitButton.setVisibility(View.VISIBLE);
        }
    }

}
