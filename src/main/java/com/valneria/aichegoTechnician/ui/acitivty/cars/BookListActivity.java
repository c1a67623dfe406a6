/*
 * Lists the documents for the one car passed in as the "extra_car_type" extra. The first page is
 * fetched with the brand, category and series ids as parameters through the action found for
 * documentListAction. Each response's DataDomain is kept in pageData, and its refresh and
 * next_page actions drive pull-to-refresh and load-more. Request code 100 marks the first load,
 * 101 a refresh and 102 a further page. handleHttpResult routes each response by that code. Rows
 * come from BookAdapter, which reads the shared books list, and a tap on a row opens that book's
 * action.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultBookListDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.MyBitmapCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookListActivity extends BaseListFragmentActivity {

    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_series)
    TextView seriesNameView;
    @ViewInject(R.id.ll_empty)
    View emptyLayout;

    private CarInfomationDomain carInfo;
    private ActionDomain listAction;
    /**
     * Latest page returned by any of the three requests; a null pageData, or a null next_page or
     * refresh, stops further paging or refreshing.
     */
    private HttpResultBookListDomain.DataDomain pageData;

    @Override
    protected boolean intentData() {
        carInfo = (CarInfomationDomain) getIntent().getSerializableExtra("extra_car_type");
        // Both the car extra and the list action must be present; if either is null the activity
        // finishes and false is returned, and reload never runs with a null carInfo.
        listAction = commDBDAO.getActionByRel(ActionNames.documentListAction);
        if (carInfo == null || listAction == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_list);
    }

    @Override
    protected void initData() {
        initTitle();
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null removes the divider lines between rows.
        listView.setDivider(null);
    }

    private void initTitle() {
        // With brandname "A" and categoryname "B" the title reads "A-B"; the series name goes in
        // its own view.
        UiHelper.setTitleWithBackButton(this, carInfo.brandname + "-" + carInfo.categoryname, null);
        seriesNameView.setText(carInfo.seryname);
        iv_right.setOnClickListener(new BookListSearchClickListener(this));
    }

    @Override
    protected void reload() {
        // Called with true before every first load, and with false only when that load fails in
        // handleHttpResult.
        showLoadError(true);
        resetLoadMore();
        HashMap<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns each id into a string, so a brandid of 12 is sent as "12".
        params.put("brandid", carInfo.brandid + "");
        params.put("categoryid", carInfo.categoryid + "");
        params.put("seryid", carInfo.seryid + "");

        // Code 100 makes the response take the first-load branch; the paging requests reuse the
        // server-supplied actions instead of these parameters.
        HttpRequester.request(HttpResultBookListDomain.class, listAction, params, this, 100);
    }

    /**
     * A status of 1 is success; any other value goes to the error branch. Progress and refresh
     * state are always cleared first.
     */
    @Override
    public void handleHttpResult(int status, int requestCode, Object obj) {
        hideProgress();
        completeRefresh();
        if (status == 1) {
            switch (requestCode) {
                case 100:
                    HttpResultBookListDomain bookListDomain = (HttpResultBookListDomain) obj;
                    // Only an api_status of 1 with non-null data updates the list; otherwise the
                    // server's info text is toasted and the current rows stay.
                    if (bookListDomain.api_status == 1 && bookListDomain.data != null) {
                        pageData = bookListDomain.data;
                        showBooks();
                    } else {
                        showToast(bookListDomain.info);
                    }
                    break;
                case 101:
                    // A refresh is handled the same way as the first load, so showBooks replaces
                    // the whole list with the new page.
                    HttpResultBookListDomain refreshBookListDomain = (HttpResultBookListDomain) obj;
                    if (refreshBookListDomain.api_status == 1 && refreshBookListDomain.data != null) {
                        pageData = refreshBookListDomain.data;
                        showBooks();
                    } else {
                        showToast(refreshBookListDomain.info);
                    }
                    break;
                case 102:
                    HttpResultBookListDomain moreDomain = (HttpResultBookListDomain) obj;
                    if (moreDomain.api_status == 1 && moreDomain.data != null) {
                        // Replacing pageData moves next_page forward, so the next loadMore asks
                        // for the page after this one.
                        pageData = moreDomain.data;
                        List<BookDomain> docu_data = moreDomain.data.list;
                        if (docu_data != null && docu_data.size() > 0) {
                            // Appends into the list object that showBooks last assigned to books,
                            // which the adapter reads, so notifyDataSetChanged is enough to show
                            // the new rows.
                            books.addAll(docu_data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null page gets the same finishRefresh(false) call that
                            // loadMore makes when there is no next_page.
                            finishRefresh(false);
                        }
                    } else {
                        showToast(moreDomain.info);
                        setLoadMoreError(true);
                    }
                    break;
            }
        } else {
            // Only the first load and load-more change the UI error state; a failed refresh (101)
            // goes straight to the shared error handler.
            if (requestCode == 100) showLoadError(false);
            else if (requestCode == 102)
                setLoadMoreError(true);
            UiHelper.handleErrorCode(context, status, obj);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void showBooks() {
        // The books field is replaced by the new page's list, not merged, so a refresh discards
        // rows that were appended earlier.
        books = pageData.list;
        if (books == null || books.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            pullRefreshListView.setVisibility(View.GONE);
        } else {
            pullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // The adapter is made once, on the first non-empty page; later pages only notify it
            // because it reads the books field on each call.
            if (adapter == null) {
                adapter = new BookAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void loadMore() {
        // Request code 102 sends the response to the append branch of handleHttpResult.
        if (pageData != null && pageData.next_page != null)
            HttpRequester.request(HttpResultBookListDomain.class, pageData.next_page, null, this, 102);
        else
            finishRefresh(false);
    }

    @Override
    protected void refreshData() {
        // Request code 101 sends the response to the replace branch; with nothing to refresh from,
        // finishRefresh is called with true.
        if (pageData != null && pageData.refresh != null)
            HttpRequester.request(HttpResultBookListDomain.class, pageData.refresh, null, this, 101);
        else
            finishRefresh(true);
    }

    /**
     * Shared by showBooks, the load-more branch and BookAdapter.
     */
    List<BookDomain> books;
    BookAdapter adapter;

    class BookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids change when the list is replaced.
            return position;
        }

        BookListActivity getActivity() {
            return BookListActivity.this;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            BookViewHolder holder;

            // A recycled view is reused only when it carries a holder tag; otherwise a new row is
            // inflated and its views are injected into a new holder.
            if (view == null || view.getTag() == null) {
                holder = new BookViewHolder();
                view = inflater.inflate(R.layout.item_book_list, null);
                ViewUtils.inject(holder, view);
                view.setTag(holder);
            } else {
                holder = (BookViewHolder) view.getTag();
            }

            BookDomain bookDomain = books.get(position);

            // A null thumb or an empty src gets one of two random backgrounds; otherwise the URL is
            // loaded with both backgrounds given to the callback.
            if (bookDomain.thumb == null || TextUtils.isEmpty(bookDomain.thumb.src)) {
                UiHelper.setRandomImage(holder.thumbImage, R.drawable.bg_book_blue, R.drawable.bg_book_yellow);
            } else {
                List<Integer> images = new ArrayList<Integer>();
                images.add(R.drawable.bg_book_yellow);
                images.add(R.drawable.bg_book_blue);
                bitmapUtils.display(holder.thumbImage, bookDomain.thumb.src, new MyBitmapCallBack(images));
            }

            holder.nameText.setText(bookDomain.title);
            // Each line is the label prefix followed by the book's value.
            holder.sizeText.setText("大小: " + bookDomain.file_size_text);
            holder.subscriptionText.setText("订阅 " + bookDomain.book_number);

            // The star level is spread across the five star images by UiHelper.
            UiHelper.setLevelStars(bookDomain.star_level, holder.levelFirstImage, holder.levelSecondImage, holder.levelThirdImage, holder.levelFourthImage, holder.levelFifthImage);
            // A fresh listener is set on each bind so a recycled row opens the book now at its
            // position, not the one it showed before.
            view.setOnClickListener(new BookItemClickListener(this, bookDomain));

            return view;
        }

        class BookViewHolder {
            @ViewInject(R.id.iv_image)
            ImageView thumbImage;
            @ViewInject(R.id.tv_name)
            TextView nameText;
            @ViewInject(R.id.tv_size)
            TextView sizeText;
            @ViewInject(R.id.tv_subscription)
            TextView subscriptionText;
            @ViewInject(R.id.iv_level_first)
            ImageView levelFirstImage;
            @ViewInject(R.id.iv_level_second)
            ImageView levelSecondImage;
            @ViewInject(R.id.iv_level_third)
            ImageView levelThirdImage;
            @ViewInject(R.id.iv_level_fourth)
            ImageView levelFourthImage;
            @ViewInject(R.id.iv_level_fifth)
            ImageView levelFifthImage;
        }

    }

}
