/*
 * Runs the search screen: while the box is empty it shows stored history, and once text is typed
 * it asks the server for related keywords (result type 12), allowing one such request at a time. A
 * search, started from the right-hand button or a tapped row, saves the keyword into ten fixed
 * preference slots, reloads history and sends the main query (type 11). handleHttpResult routes
 * both replies; the first usable search result builds three tabs with matching fragments in a
 * pager, and every usable result is pushed into them. The searching and relatedLoading flags and
 * the layout visibilities decide which of history, related words or results is shown.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.domain.http.HttpResultRelationDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultSearchDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.FeedbackActivity;
import com.valneria.aichegoTechnician.ui.acitivty.search.fragments.SearchBookFragment;
import com.valneria.aichegoTechnician.ui.acitivty.search.fragments.SearchCaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.search.fragments.SearchVideoFragment;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行检索内容的Activity
 */

public class SearchActivity extends BaseFragmentActivity {

    //放置Fragment
    List<Fragment> fragments;
    //右上角标题
    @ViewInject(R.id.tv_right)
    TextView rightText;
    //TabBar导航菜单组件
    @ViewInject(R.id.rg_menu)
    RadioGroup menuGroup;
    //页面切换组件
    @ViewInject(R.id.viewpager)
    MyViewPager viewPager;
    //查询返回结果
    HttpResultSearchDomain searchResult;
    //查询相关返回结果
    HttpResultRelationDomain relationResult;
    //获取相关动作
    ActionDomain relationAction;
    //页面切换适配器
    TabFragmentPagerAdapter pagerAdapter;
    //菜单对象
    List<ActionDomain> menuActions = null;
    //搜索栏
    @ViewInject(R.id.et_search)
    EditText searchInput;
    //清空按钮
    @ViewInject(R.id.iv_cancel)
    ImageView cancelButton;
    //页面跳转动作
    private ActionDomain feedbackAction;
    //查询菜单的数据项
    List<TextView> menuFlags;
    //查询的菜单布局
    @ViewInject(R.id.ll_menu)
    View menuLayout;
    //查询的历史记录
    @ViewInject(R.id.lv_search_history)
    ListView historyView;
    /**
     * Rebuilt by refreshHistory each time stored history is non-empty; the clear-history listener
     * redraws it in place.
     */
    HistoryAdapter historyAdapter;
    //查询的历史记录布局
    @ViewInject(R.id.ll_search_history)
    View historyLayout;
    //查询的相关词列表
    @ViewInject(R.id.lv_search_related)
    ListView relatedView;
    //查询的相关词布局
    @ViewInject(R.id.ll_search_related)
    View relatedLayout;
    //相关字集合
    List<String> relatedWords;
    //获取相关描述字的适配器
    HistoryAdapter relatedAdapter;
    //清除历史记录的底部视图
    View footerView;
    //历史记录存储的相关信息
    List<String> historyItems;
    /**
     * Holds the same keywords as historyItems after each load; search appends the new keyword
     * here, and saveHistory reads its size as the count of filled slots and its order to shift the
     * slots once they are full.
     */
    List<String> historyAll;
    private SharedPreferences historyPrefs;
    /**
     * Created in loadHistory, so refreshHistory, first called from initData, must run before
     * saveHistory or the clear-history listener writes through it.
     */
    SharedPreferences.Editor editor;
    //历史记录存储的key
    private final String keyFirst = "first";
    private final String keySecond = "second";
    private final String keyThird = "third";
    private final String keyFour = "four";
    private final String keyFive = "five";
    private final String keySix = "six";
    private final String keySeven = "seven";
    private final String keyEight = "eight";
    private final String keyNine = "nine";
    private final String keyTen = "ten";
    //是否尚未添加底部视图
    private boolean footerNotAdded = true;
    //是否正在加载中
    boolean relatedLoading = false;
    /**
     * True from sending a main search until its reply or failure; a related-word reply that
     * arrives in between keeps the related list hidden.
     */
    boolean searching = false;

    /**
     * Gets the data store if the base class has not, then looks up the related-keyword action;
     * when none is stored, typing never sends a related request.
     */
    @Override
    protected boolean intentData() {
        //加载数据
        relatedWords = new ArrayList<String>();
        //获取本地数据库
        if (commDBDAO == null) {
            commDBDAO = AppDataStore.getInstance(context);
        }
        relationAction = commDBDAO.getActionByRel(ActionNames.relationKeywordAction);
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //启动界面
        setContentView(R.layout.activity_search);
    }

    /**
     * Loads history and the footer first, then clears the box before the text watcher is attached,
     * so this reset sends no related request; until text is typed, the right-hand button just
     * closes the screen.
     */
    @Override
    protected void initData() {
        //加载历史记录
        refreshHistory();
        //清空搜索内容
        searchInput.setText("");
        cancelButton.setVisibility(View.GONE);
        //右上角动作
        rightText.setText("取消");
        rightText.setOnClickListener(new BackClickListener(this));
        // 对搜索输入框监听
        searchInput.addTextChangedListener(new SearchTextWatcher());
        //对清空按钮添加事件
        cancelButton.setOnClickListener(new ClearInputClickListener(this));
    }

    /**
     * Every touch-down anywhere on the screen hides the soft keyboard, and the event is then
     * dispatched as usual, so taps on rows or tabs still reach their views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewTool.onHideInputSoftKeyboard(SearchActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 文字输入监听的类
     */
    class SearchTextWatcher implements TextWatcher {
        /**
         * Gives the right-hand button listeners this watcher creates a way to reach the outer
         * activity.
         */
        final SearchActivity activity = SearchActivity.this;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text matters, so the work runs after each change, including text set
            // from code.
            handleText(s);
        }

        //处理搜索栏输入的文字
        private void handleText(CharSequence s) {
            // Any non-empty text, even spaces, counts as a query.
            if (s.length() > 0) {
                //隐藏历史
                historyLayout.setVisibility(View.GONE);
                //显示删除按钮
                cancelButton.setVisibility(View.VISIBLE);
                //显示搜索图标
                setSearchMode(true);
                Map<String, String> params = new HashMap<String, String>();
                params.put("keyword", s.toString());
                // While a related request is in flight, further keystrokes send nothing, so the
                // list shown can belong to an earlier text; the flag is cleared when reply 12
                // succeeds or fails.
                if (!relatedLoading) {
                    relatedLoading = true;
                    if (relationAction != null) {
                        HttpRequester.request(HttpResultRelationDomain.class, relationAction, params, SearchActivity.this, 12);
                    }
                }
            } else {
                //显示历史
                historyLayout.setVisibility(View.VISIBLE);
                //隐藏删除按钮
                cancelButton.setVisibility(View.GONE);
                //显示取消
                setSearchMode(false);
            }
            //隐藏相关词库
            relatedLayout.setVisibility(View.GONE);
            // Both are hidden on every change, empty or not, so edited text drops old results, and
            // the related list only comes back when a new reply 12 arrives.
            menuLayout.setVisibility(View.GONE);
        }

        /**
         * 设置搜索状态
         */

        private void setSearchMode(boolean isSearch) {
            // A fresh listener replaces the old one on every change: with text the button searches
            // the current box, and when the box is empty it closes the screen.
            if (isSearch) {
                rightText.setText("搜索");
                rightText.setOnClickListener(new SearchClickListener(this));
            } else {
                rightText.setText("取消");
                rightText.setOnClickListener(new CancelClickListener(this));
            }
        }
    }

    //右上角菜单点击搜索进行筛选
    protected void search(String keyword) {
        //要点击搜索需要调用action接口
        ActionDomain mainSearchAction = commDBDAO.getActionByRel(ActionNames.mainSearchAction);
        //判断关键字不为空
        if (keyword != null && !keyword.equals("")) {
            // saveHistory must run before the keyword is appended, since it reads historyAll's
            // size and order as last loaded; an empty keyword is not saved but is still sent as
            // the query below.
            saveHistory(keyword);
            //保持上面的字符串到历史记录中
            historyAll.add(keyword);
        }
        //刷新历史记录
        refreshHistory();
        //显示进度条
        showLoadError(true);
        // The main query uses the parameter name keywords, unlike keyword in the related request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("keywords", keyword);
        // 请求网路数据
        searching = true;
        // searching is set before sending so that a related reply arriving during the search stays
        // hidden; the reply returns through handleHttpResult with type 11.
        HttpRequester.request(HttpResultSearchDomain.class, mainSearchAction, params, this, 11);
    }

    @Override
    protected void reload() {

    }

    /**
     * Reloads both lists from preferences; the footer is inflated and attached only once, tracked
     * by footerNotAdded, so repeated refreshes don't stack footers.
     */
    private void refreshHistory() {
        loadHistory();

        if (footerNotAdded) {
            footerView = inflater.inflate(R.layout.foot_clear_data, null);
            historyView.addFooterView(footerView);//增加底部字样
            footerNotAdded = false;
        }
        // With no stored history the adapter and visibility are left as they were; otherwise a new
        // adapter is set and the footer's clear control is wired to wipe everything.
        if (historyItems != null && historyItems.size() > 0) {
            historyAdapter = new HistoryAdapter(historyItems);
            historyView.setAdapter(historyAdapter);
            View clearData = footerView.findViewById(R.id.ll_search_clear);
            historyLayout.setVisibility(View.VISIBLE);
            clearData.setVisibility(View.VISIBLE);
            //对清空按钮添加监听事件
            clearData.setOnClickListener(new ClearHistoryClickListener(this, clearData));
        }
    }

    /**
     * 载入历史词汇
     */
    private void loadHistory() {
        // Both lists are emptied and reused rather than replaced, so anything already holding them
        // sees the reload.
        if (historyItems == null) {
            historyItems = new ArrayList<String>();
        } else {
            historyItems.clear();
        }
        if (historyAll == null) {
            historyAll = new ArrayList<String>();
        } else {
            historyAll.clear();
        }


        // History lives in the private preferences file named history; the editor kept here is the
        // one saveHistory and the clear listener write through.
        historyPrefs = getSharedPreferences("history", Activity.MODE_PRIVATE);
        editor = historyPrefs.edit();

        // Slots are read from ten down to first, so both lists hold the newest keyword first; for
        // example, slots first=a, second=b, third=c give [c, b, a].
        String ten = historyPrefs.getString(keyTen, "");
        if (ten != "") {
            historyItems.add(ten);
            historyAll.add(ten);
        }
        String nine = historyPrefs.getString(keyNine, "");
        if (nine != "") {
            historyItems.add(nine);
            historyAll.add(nine);
        }
        String eight = historyPrefs.getString(keyEight, "");
        if (eight != "") {
            historyItems.add(eight);
            historyAll.add(eight);
        }
        String seven = historyPrefs.getString(keySeven, "");
        if (seven != "") {
            historyItems.add(seven);
            historyAll.add(seven);
        }
        String six = historyPrefs.getString(keySix, "");
        if (six != "") {
            historyItems.add(six);
            historyAll.add(six);
        }
        String five = historyPrefs.getString(keyFive, "");
        if (five != "") {
            historyItems.add(five);
            historyAll.add(five);
        }
        String four = historyPrefs.getString(keyFour, "");
        if (four != "") {
            historyItems.add(four);
            historyAll.add(four);
        }
        String third = historyPrefs.getString(keyThird, "");
        if (third != "") {
            historyItems.add(third);
            historyAll.add(third);
        }
        String second = historyPrefs.getString(keySecond, "");
        if (second != "") {
            historyItems.add(second);
            historyAll.add(second);
        }
        String first = historyPrefs.getString(keyFirst, "");
        if (first != "") {
            historyItems.add(first);
            historyAll.add(first);
        }
    }

    /**
     * 将关键字存入历史记录
     */
    private void saveHistory(String keyword_str) {
        //判断该字符是否重复
        if (!isInHistory(keyword_str)) {
            // A keyword already stored is ignored; below ten entries it goes into the next free
            // slot, so with three stored the size is 3 and it is written to four.
            switch (historyAll.size()) {
                case 0:
                    editor.putString(keyFirst, keyword_str);
                    editor.commit();
                    break;
                case 1:
                    editor.putString(keySecond, keyword_str);
                    editor.commit();
                    break;
                case 2:
                    editor.putString(keyThird, keyword_str);
                    editor.commit();
                    break;
                case 3:
                    editor.putString(keyFour, keyword_str);
                    editor.commit();
                    break;
                case 4:
                    editor.putString(keyFive, keyword_str);
                    editor.commit();
                    break;
                case 5:
                    editor.putString(keySix, keyword_str);
                    editor.commit();
                    break;
                case 6:
                    editor.putString(keySeven, keyword_str);
                    editor.commit();
                    break;
                case 7:
                    editor.putString(keyEight, keyword_str);
                    editor.commit();
                    break;
                case 8:
                    editor.putString(keyNine, keyword_str);
                    editor.commit();
                    break;
                case 9:
                    editor.putString(keyTen, keyword_str);
                    editor.commit();
                    break;
                default:
                    break;
            }
            // When all ten are full, the switch writes nothing and the slots are rebuilt from
            // historyAll, newest first: with [j, i, h, g, f, e, d, c, b, a] for ten down to first,
            // first gets b, second c, and so on to nine getting j, and ten takes the new keyword,
            // so a, the oldest, is dropped.
            if (historyAll.size() >= 10) {
                editor.clear();
                editor.putString(keyFirst, historyAll.get(historyAll.size() - 2));
                editor.putString(keySecond, historyAll.get(historyAll.size() - 3));
                editor.putString(keyThird, historyAll.get(historyAll.size() - 4));
                editor.putString(keyFour, historyAll.get(historyAll.size() - 5));
                editor.putString(keyFive, historyAll.get(historyAll.size() - 6));
                editor.putString(keySix, historyAll.get(historyAll.size() - 7));
                editor.putString(keySeven, historyAll.get(historyAll.size() - 8));
                editor.putString(keyEight, historyAll.get(historyAll.size() - 9));
                editor.putString(keyNine, historyAll.get(0));
                editor.putString(keyTen, keyword_str);
                editor.commit();
            }
        }

    }

    /**
     * 判断元素是否在历史记录中
     */
    private boolean isInHistory(String keyword_str) {
        // Checks all ten committed slots rather than the in-memory lists, so it reflects what
        // preferences hold now.
        return (historyPrefs.getString(keyFirst, "").equals(keyword_str)
                || historyPrefs.getString(keySecond, "").equals(keyword_str)
                || historyPrefs.getString(keyThird, "").equals(keyword_str)
                || historyPrefs.getString(keyFour, "").equals(keyword_str)
                || historyPrefs.getString(keyFive, "").equals(keyword_str)
                || historyPrefs.getString(keySix, "").equals(keyword_str)
                || historyPrefs.getString(keySeven, "").equals(keyword_str)
                || historyPrefs.getString(keyEight, "").equals(keyword_str)
                || historyPrefs.getString(keyNine, "").equals(keyword_str)
                || historyPrefs.getString(keyTen, "").equals(keyword_str));

    }

    //历史记录适配器
    class HistoryAdapter extends BaseAdapter {
        /**
         * Lets the row listeners reach the search box and search().
         */
        final SearchActivity activity = SearchActivity.this;
        /**
         * This adapter serves both the history list and the related-word list; rows look the same,
         * and a tap searches the row's text either way.
         */
        private List<String> items;

        public HistoryAdapter(List<String> items) {
            this.items = items;

        }

        //更新items数据
        public void updateItems(List<String> items) {
            // Swaps in the given list reference and redraws; the clear listener passes the same,
            // now-empty historyItems.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            // A recycled view is reused only if it carries a holder; otherwise the row layout is
            // inflated and its text view filled in by xUtils injection.
            if (convertView != null && convertView.getTag() != null) {
                holder = (HistoryViewHolder) convertView.getTag();
            } else {
                holder = new HistoryViewHolder();
                convertView = inflater.inflate(R.layout.item_history_search, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }

            if (items.get(position) != "") {
                holder.historyText.setText(items.get(position));
                final String keyword = items.get(position);
                // A new listener on each bind keeps the tap tied to the keyword now shown, since
                // recycled rows move between positions.
                convertView.setOnClickListener(new HistoryItemClickListener(this, keyword));
            }

            return convertView;
        }

        class HistoryViewHolder {
            @ViewInject(R.id.tv_search_history)
            TextView historyText; //历史记录

        }
    }

    /**
     * 添加菜单
     */
    protected void addMenuItem(int position, ActionDomain menu) {
        final View menuItem = inflater.inflate(R.layout.include_menu_item_layout, null);
        final TextView flagTextview = (TextView) menuItem.findViewById(R.id.tv_flag);
        TextView menuTextView = (TextView) menuItem.findViewById(R.id.tv_menu_name);
        menuTextView.setText(menu.text);
        // 设置tag
        menuItem.setTag(position);
        // The tag stores the tab index, which TabClickListener reads back to pick the pager page.
        menuItem.setOnClickListener(new TabClickListener(this, flagTextview));
        // 定义默认宽度
        int widthValue = ViewTool.getWidth(SearchActivity.this) / menuActions.size();
        menuItem.setLayoutParams(new ViewGroup.LayoutParams(widthValue, ViewGroup.LayoutParams.MATCH_PARENT));
        // 添加到菜单组件
        menuGroup.addView(menuItem);
        // Flags and fragments are appended in tab order, so index n of menuFlags, fragments and
        // the pager all refer to the same tab, as long as createFragment adds exactly one fragment
        // per action.
        menuFlags.add(flagTextview);
        // 创建相应的Fragment
        createFragment(menu);
    }

    /**
     * 将所有菜单标记重置为可用
     */
    protected void resetMenuFlags() {
        // A disabled flag marks the selected tab; this enables all of them so the caller can then
        // disable just one.
        for (TextView item : menuFlags) {
            item.setEnabled(true);
        }
    }

    /**
     * 设置菜单选项卡
     */
    private void setupTabs() {
        // The three tabs are fixed here rather than taken from the server; their rel values are
        // what createFragment matches on.
        menuActions = new ArrayList<ActionDomain>();
        ActionDomain action1 = new ActionDomain(ActionNames.mainHomeAction, "", "", "车型资料");
        ActionDomain action2 = new ActionDomain(ActionNames.caseListAction, "", "", "修车案例");
        ActionDomain action3 = new ActionDomain(ActionNames.videoListAction, "", "", "维修视频");
        menuActions.add(action1);
        menuActions.add(action2);
        menuActions.add(action3);
        // 添加菜单
        menuGroup.removeAllViews();
        // 创建对象
        fragments = new ArrayList<Fragment>();
        menuFlags = new ArrayList<TextView>();
        int position = 0;
        for (ActionDomain item : menuActions) {
            addMenuItem(position, item);
            position++;
        }
        // The adapter is created only after fragments is filled, because its getCount and getItem
        // read the activity's list; setting the offscreen limit to the fragment count keeps every
        // page alive, and the first flag is disabled to match page 0.
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setSlideable(false);
        viewPager.setAdapter(pagerAdapter);
        // 设置缓存页面
        viewPager.setOffscreenPageLimit(fragments.size());
        // 默认设置
        menuFlags.get(0).setEnabled(false);

    }

    /**
     * 设置指定的fragment
     */
    private void createFragment(ActionDomain action) {
        // A null action or an unmatched rel adds nothing, which would shift later fragments off
        // their tabs.
        if (action != null) {
            if (ActionNames.mainHomeAction.equals(action.rel)) {
                fragments.add(new SearchBookFragment());
            } else if (ActionNames.caseListAction.equals(action.rel)) {
                fragments.add(new SearchCaseFragment());
            } else if (ActionNames.videoListAction.equals(action.rel)) {
                fragments.add(new SearchVideoFragment());
            }
        }
    }

    /**
     * Does nothing until a search reply has supplied a feedback action; the last one received is
     * kept even when later replies omit it.
     */
    public void openFeedback() {
        if (feedbackAction != null) {
            IntentTool.startActivity(context, FeedbackActivity.class, feedbackAction);
        }
    }

    /**
     * 数据请求结果返回
     */
    @Override
    public void handleHttpResult(int code, int resultType, Object data) {
        // resultType echoes the number each request was sent with, 11 from search and 12 from the
        // text watcher; any code other than 1 goes to the error branch below.
        if (code == 1) {
            // 请求成功
            switch (resultType) {
                case 11://搜索功能查询得到的数据
                    hideProgress();
                    dismissLoadingDialog();
                    searchResult = (HttpResultSearchDomain) data;
                    searching = false;
                    // A reply is used only when api_status is 1 and data is present; otherwise its
                    // info text is shown as a toast and the screen stays as it was.
                    if (searchResult.api_status == 1 && searchResult.data != null) {
                        //查询的页面数据
                        if (fragments == null || fragments.size() == 0) {
                            // Tabs and fragments are built once, on the first usable result; later
                            // searches reuse them and only push new data.
                            setupTabs();
                        }
                        if (searchResult.data.feedback != null) {
                            feedbackAction = searchResult.data.feedback;
                        }
                        // Each fragment is matched by its class, not its position, to receive its
                        // part of the result.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof SearchBookFragment) {
                                ((SearchBookFragment) fragment).setDomain(searchResult.data.document_result);
                            } else if (fragment instanceof SearchCaseFragment) {
                                ((SearchCaseFragment) fragment).setCaseData(searchResult.data.case_result);
                            } else if (fragment instanceof SearchVideoFragment) {
                                ((SearchVideoFragment) fragment).setVideoData(searchResult.data.video_result);
                            }
                        }
                        //展示菜单界面
                        relatedLayout.setVisibility(View.GONE);//隐藏相关词库
                        menuLayout.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);//隐藏历史记录

                    } else {
                        showToast(searchResult.info);
                    }
                    break;
                case 12://获取相关描述字
                    relationResult = (HttpResultRelationDomain) data;
                    // Cleared on any successful reply so the next keystroke can send a new
                    // request.
                    relatedLoading = false;
                    if (relationResult.api_status == 1 && relationResult.data != null) {
                        relatedWords = relationResult.data.list;
                        // The related adapter is created once and then refilled with each new
                        // list.
                        if (relatedAdapter == null) {
                            relatedAdapter = new HistoryAdapter(relatedWords);
                            relatedView.setAdapter(relatedAdapter);
                        } else {
                            relatedAdapter.updateItems(relatedWords);
                        }

                        // The related list is shown only while no search is pending, no results
                        // are shown and the box holds text, so a late reply covers neither the
                        // results nor the history.
                        if (!(searching || menuLayout.getVisibility() == View.VISIBLE
                                || searchInput.getText().length() == 0)) {
                            relatedLayout.setVisibility(View.VISIBLE);
                        } else {
                            relatedLayout.setVisibility(View.GONE);
                        }
                    } else {
                        //隐藏相关词库
                        relatedLayout.setVisibility(View.GONE);

                        showToast(relationResult.info);
                    }
                    break;
            }
        } else {
            // A failure resets the state of whichever request failed, either the related flag and
            // list or the search progress and searching flag, and both then go to the shared error
            // handler.
            if (resultType == 12) {
                relatedLoading = false;
                relatedLayout.setVisibility(View.GONE);
            } else if (resultType == 11) {
                hideProgress();
                dismissLoadingDialog();
                showLoadError(false);
                searching = false;
            }
            UiHelper.handleErrorCode(context, code, data);
        }
    }

    //fragment的适配器
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = SearchActivity.this.fragments;
        private FragmentManager fragmentManager;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the activity's current list on every call.
            return SearchActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return SearchActivity.this.fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so pages are rebuilt instead of kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

    }

}
