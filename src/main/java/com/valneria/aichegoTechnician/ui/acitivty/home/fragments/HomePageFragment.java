/*
 * Shows the home page: an ad slider filled from a network request, and a brand list grouped under
 * pinyin initials with a letter side bar. initViews starts two paths at once. InitDataThread loads
 * brands from the local database, builds the section tables and then messages HomePageHandler,
 * which attaches BrandAdapter and calls showSideBarOverlay. Meanwhile onRetry requests the home
 * data, and handleHttpResult calls showAds when the API reports success. BrandAdapter, the side
 * bar and BrandClickListener all read the same carList, sectionTitles and sectionPositions, so
 * those must be complete before the adapter is attached.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultHomePageDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.widgets.PinnedHeaderListView;
import com.valneria.aichegoTechnician.ui.widgets.SideBar;
import com.gogotown.app.sdk.business.slide.SlideViewHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.SlideDomain;
import com.gogotown.app.sdk.tool.ViewTool;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment {
    
    /** 搜索框 */
    @ViewInject(R.id.tv_title_info)
    TextView searchTitleView;
    /** 顶部图片 */
    @ViewInject(R.id.rl_slide_view)
    RelativeLayout slideView;
    /**
     * Button inside sideLayout that hides it through SideCloseListener; it is wired only once ads
     * have arrived.
     */
    @ViewInject(R.id.btn_close_side)
    View closeSideButton;
    /**
     * Ad area container; showAds makes it visible only when the response has at least one slide.
     */
    @ViewInject(R.id.fl_side)
    View sideLayout;
    /**
     * Slides from the last home response; null until showAds runs.
     */
    List<SlideDomain> slides = null;

    /**
     * Renders the slides into slideView; rebuilt on every successful home response that has
     * slides.
     */
    SlideViewHelper adAdapter;
    /**
     * Action read from the local database that tells HttpRequester what to request; when it is
     * null, no request is sent.
     */
    ActionDomain homeAction;

    /**
     * Created by HomePageHandler once initData has finished.
     */
    BrandAdapter brandAdapter;
    /** 品牌列表 */
    List<CarInfomationDomain> carList;

    /** 字母侧边栏 */
    @ViewInject(R.id.sideBar)
    SideBar sideBar;
    /** 品牌列表 */
    @ViewInject(R.id.lv_pinned)
    PinnedHeaderListView pinnedListView;
    
    /**
     * Last parsed home response; showAds reads its data.ad list.
     */
    HttpResultHomePageDomain homePageResult;
    /** 品牌 字母 */
    List<String> sectionTitles;
    /** 临时 map */
    private Map<String, List<CarInfomationDomain>> sectionBrandMap;
    /** 字母对应的位置 */
    private HashMap<String, Integer> sectionPositionMap;
    /** 品牌 位置 */
    List<Integer> sectionPositions;
    
    /**
     * Receives the 'data ready' message from InitDataThread. It uses the looper of the thread that
     * constructs the fragment, so its handleMessage runs there rather than on the loader thread.
     */
    Handler mHandler = new HomePageHandler(this);
    /** 字母浮层(窗口视图) */
    View sideBarOverlay;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_homepage,null);
        return rootView;
    }

    @Override
    protected void initViews() {
        initTitle();
        int width = ViewTool.getWidth(getActivity());
        // Slider height is 3/16 of the screen width, with the division done first: a 1080 px width
        // gives 1080 / 16 = 67, and 67 * 3 = 201 px.
        slideView.setLayoutParams(new FrameLayout.LayoutParams(width, width / 16 * 3));
        // Brand loading runs on its own thread and the home request starts right after it, so the
        // two can finish in either order.
        new InitDataThread(this).start();
        onRetry();
    }

    protected void onHomeDataReady() {
        showAds();
    }

    private void showAds() {
        // A null or empty ad list leaves sideLayout and slideView as they were.
        slides = homePageResult.data.ad;
        if (slides != null && slides.size() > 0) {
            sideLayout.setVisibility(View.VISIBLE);
            adAdapter = new SlideViewHelper(context, slides,
                    new AdClickListener(this), R.drawable.default_image_ad);
            // Old slide views are removed first, so a repeated response does not stack a second
            // slider.
            slideView.removeAllViews();
            adAdapter.showIn(slideView);

            closeSideButton.setOnClickListener(new SideCloseListener(this));

        }

    }
    
    
    /**
     * Files each brand under the upper-cased first letter of its pinyin, or under '#' when the
     * pinyin is empty or starts with a non-letter. Runs on InitDataThread and must finish before
     * BrandAdapter or the side bar read its results.
     */
    final void initData(){
        
        carList = commDBDAO.getAllBrands();
        
        sectionTitles = new ArrayList<String>();// 品牌 字母列表
        sectionBrandMap = new HashMap<String, List<CarInfomationDomain>>();// 临时
        sectionPositions = new ArrayList<Integer>();// 位置列表
        sectionPositionMap = new HashMap<String, Integer>();
        
        for (int i = 0; i < carList.size(); i++) {// 遍历每个品牌
            String label = "#";
            if (carList.get(i).brand_pinyin.length() > 0) {
                label = carList.get(i).brand_pinyin.substring(0, 1).toUpperCase();// 品牌的拼音首字母
            }
            
            // Only the first character is tested: pinyin 'aodi' gives 'A', while '4s' gives '#'.
            if (label.matches("^[a-zA-Z].*$")) {// 判断是英文还是#
                // sectionTitles and sectionBrandMap are kept in step, because a label is added to
                // both on first sight; so a label found in the list always has a map entry.
                if (sectionTitles.contains(label)) {// 该字母是否已有
                    sectionBrandMap.get(label).add(carList.get(i));
                } else {
                    sectionTitles.add(label);// 字母列表
                    List<CarInfomationDomain> tempList = new ArrayList<CarInfomationDomain>();
                    tempList.add(carList.get(i));
                    sectionBrandMap.put(label, tempList);
                }
            } else {// #
                if (sectionTitles.contains("#")) {
                    sectionBrandMap.get("#").add(carList.get(i));
                } else {
                    sectionTitles.add("#");
                    List<CarInfomationDomain> tempList = new ArrayList<CarInfomationDomain>();
                    tempList.add(carList.get(i));
                    sectionBrandMap.put("#", tempList);
                }
            }
        }
        // '#' has a lower character code than any capital letter, so it becomes the first section
        // when present.
        Collections.sort(sectionTitles);// 排序

        // 品牌 位置
        int position = 0;
        for (int i = 0; i < sectionTitles.size(); i++) {
            sectionPositionMap.put(sectionTitles.get(i), position);
            sectionPositions.add(position);
            position += sectionBrandMap.get(sectionTitles.get(i)).size();
        }

    }
    
    /**
     * Adds a window-level letter view for the side bar, then hands the side bar that TextView and
     * the section data. HomePageHandler calls it after the adapter is set, because it needs
     * sectionTitles filled.
     */
    final void showSideBarOverlay() {
        WindowManager.LayoutParams overlayParams;

        WindowManager windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        View menu = inflater.inflate(R.layout.sidebar_list_position, null);

        if (menu != null) {
            TextView overlay = (TextView) menu.findViewById(R.id.tv_side_bar);
            // Starts hidden; the side bar receives it through setTextView.
            overlay.setVisibility(View.INVISIBLE);
            // The overlay can take neither touches nor focus, so taps pass through to the views
            // beneath it.
            overlayParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            + WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(menu, overlayParams);
            // Kept so onDestroyView can remove the view from the window.
            sideBarOverlay = menu;
            sideBar.setTextView(overlay);
            sideBar.setVisibility(View.VISIBLE);
            // If any table is empty, for example when the database has no brands, the side bar is
            // shown but gets no section data.
            if (sectionTitles.size() > 0 && sectionPositions.size() > 0
                    && sectionPositionMap.size() > 0) {
                sideBar.setData(sectionTitles, sectionPositions, sectionPositionMap);
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        // The overlay belongs to the window, so it is removed together with this view.
        if (sideBarOverlay != null) {
            ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).removeView(sideBarOverlay);
            // Cleared so that a later onDestroyView does not remove the same view again.
            sideBarOverlay = null;
        }
        super.onDestroyView();
    }

    private void initTitle() {
        searchTitleView.setOnClickListener(new SearchClickListener(this));
    }
    
    @Override
    protected void onRetry() {
        // The action is looked up again on every retry, so one stored later is picked up; without
        // it, no request is made.
        homeAction = commDBDAO.getActionByRel(ActionNames.mainHomeAction);
        if (homeAction != null) {
            // 100 is the request code that handleHttpResult matches to identify this response.
            HttpRequester.request(HttpResultHomePageDomain.class, homeAction, null, this,
                    100);
        }
    }

    @Override
    public void handleHttpResult(int status, int requestCode, Object resultObj) {
        // The loading indicator is dismissed on success and failure alike.
        dismissLoading();
        // status 1 is a completed request. Any other status goes to the shared error-code handling.
        if (status == 1) {
            switch (requestCode) {
                case 100:
                    homePageResult = (HttpResultHomePageDomain) resultObj;
                    // Only api_status 1 fills the ads, but the info message is toasted either way.
                    if (homePageResult.api_status == 1) {
                        onHomeDataReady();
                    }
                    showToast(homePageResult.info);
                    break;

                default:
                    break;
            }
        } else {
            UiHelper.handleErrorCode(context, status, resultObj);
        }
    }

    /**
     * Adapter over carList that also maps rows to sections, so the first row of each section shows
     * its letter bar.
     */
    class BrandAdapter extends BaseAdapter implements SectionIndexer {

        /** 所属的首页 */
        HomePageFragment getFragment() {
            return HomePageFragment.this;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return getCarItem(position);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // Zero rows until initData has filled carList.
            return carList == null ? 0 : carList.size();
        }

        public CarInfomationDomain getCarItem(int position) {
            return carList == null ? null : carList.get(position);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a holder tag is inflated anew, since its holder cannot be
            // recovered.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_homepage_brandlist, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // With starts [0, 3, 5], row 3 falls in section 1 and is its first row, so it shows
            // the 'B' bar; row 4 is also in section 1 but is not its start, so the bar is hidden.
            int section = getSectionForPosition(position);

            if (getPositionForSection(section) == position) {
                holder.categoryBarLayout.setVisibility(View.VISIBLE);
                holder.categoryBarText.setText(sectionTitles.get(section));
            } else {
                holder.categoryBarLayout.setVisibility(View.GONE);
            }

            holder.itemLayout.setVisibility(View.VISIBLE);

            bitmapUtils
                    .display(holder.logoView, carList.get(position).brand_logo_url);
            holder.brandNameView.setText(carList.get(position).brandname);
             
            // A new listener on every bind keeps the position current for recycled views.
            convertView.setOnClickListener(new BrandClickListener(this, position));
            return convertView;
        }

        /*
         * @see android.widget.SectionIndexer#getSections()
         */
        @Override
        public Object[] getSections() {
            return sectionTitles.toArray();
        }

        /*
         * @see android.widget.SectionIndexer#getPositionForSection(int)
         */
        @Override
        public int getPositionForSection(int section) {

            if (section < 0 || section >= sectionTitles.size()) {
                return -1;
            }

            // A section index and its start share an index because initData appends them together.
            return sectionPositions.get(section);
        }

        /*
         * @see android.widget.SectionIndexer#getSectionForPosition(int)
         */
        @Override
        public int getSectionForPosition(int position) {

            if (position < 0 || position >= getCount()) {
                return -1;
            }

            // The binary search needs sectionPositions in ascending order, which holds because the
            // starts are running totals. A miss returns -(insertion point) - 1, so -index - 2 is
            // the section whose start lies just below. For example, position 4 in [0, 3, 5] misses
            // with insertion point 2, giving index -3 and result 1.
            int index = Arrays.binarySearch(sectionPositions.toArray(), position);

            return index >= 0 ? index : -index - 2;
        }

        /**
         * Views of one brand row, filled by ViewUtils.inject from the item layout's ids.
         */
        class ViewHolder {
            /** LinearLayout */
            @ViewInject(R.id.ll_categorybar_parent)
            LinearLayout categoryBarLayout;
            /** 品牌名称 */
            @ViewInject(R.id.tv_brandname)
            TextView brandNameView;
            /** logo */
            @ViewInject(R.id.iv_logo)
            ImageView logoView;
            /** 内容 */
            @ViewInject(R.id.ll_item)
            LinearLayout itemLayout;
            /** 分类 */
            @ViewInject(R.id.tv_categorybar)
            TextView categoryBarText;
        }
    }
}
