/*
 * Shows a book's comments in a ListView and sizes the wrapping FrameLayout to fit every row.
 * initViews takes the book data from the host BookDetailActivity, uses its comment_list when that
 * list is non-empty, attaches CommentAdapter and then calls setListViewHeight. setListViewHeight
 * measures each row and stretches parentLayout to at least the activity's content height minus
 * 50dp. addComment inserts a comment at the top of the same list and repeats the notify-and-resize
 * step. The adapter reads the fragment's comment_list field directly, so any change to that list
 * changes what is shown.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.image.ViewImageLoadListener;
import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultBookDetailDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class BookCommentFragment extends BaseFragment {
    /**
     * Book data read from the host activity in initViews; it stays null when the host is not a
     * BookDetailActivity.
     */
    private HttpResultBookDetailDomain.DataDomain dataDomain;
    /**
     * Image-load callback carrying the default avatar drawable; it is passed to each avatar load
     * in the adapter.
     */
    private ViewImageLoadListener avatarOptions;
    @ViewInject(R.id.listView)
    ListView listView;
    private CommentAdapter adapter;
    /**
     * Starts as an empty list, so the adapter shows no rows when the book has no comments.
     * initViews may replace it with the book's own list, and addComment then inserts into that
     * same list object.
     */
    private List<CommentDomain> comment_list = new ArrayList<CommentDomain>();
    @ViewInject(R.id.fl_parent)
    FrameLayout parentLayout;

    @Override
    public void handleHttpResult(int status, int requestTag, Object result) {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        avatarOptions = new ViewImageLoadListener(R.drawable.user_default);
        return inflater.inflate(R.layout.activity_fragment_book_comment, null);
    }

    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        // instanceof is false for a null activity too, so in that case dataDomain stays null.
        if (activity instanceof BookDetailActivity) {
            dataDomain = ((BookDetailActivity) activity).getBookData();
        }
        // A missing or empty server list keeps the initial empty list, so comment_list is not null
        // after this step.
        if (dataDomain != null && dataDomain.comment_list != null
                && dataDomain.comment_list.size() > 0) {
            comment_list = dataDomain.comment_list;
        }
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        // Resizing has to come after setAdapter, because setListViewHeight reads the adapter back
        // from the ListView and returns early when there is none.
        setListViewHeight(listView);
    }

    /**
     * Adds up each row's measured height, raises the total to a floor taken from the host
     * activity, then adds the dividers between rows. The result goes to parentLayout, not to the
     * ListView. Example: 3 rows of 120px each total 360px. With a content floor of 650px the total
     * becomes 650px, and two 1px dividers make the final height 652px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row for each position,
            // so measuring never touches a row the list is displaying.
            View listItem = listAdapter.getView(i, null, listView);

            // measure(0, 0) passes an UNSPECIFIED MeasureSpec for both width and height, so each
            // row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        if (getActivity() instanceof BookDetailActivity) {
            // The floor is the host's content height minus 50dp, converted to pixels by
            // ViewTool.dip2px. It applies only when the host is a BookDetailActivity.
            int contentHeight = ((BookDetailActivity)getActivity()).getContentHeight() - ViewTool.dip2px(context, 50);
            if(totalHeight < contentHeight){
                totalHeight = contentHeight;
            }
        }
        ViewGroup.LayoutParams params = parentLayout.getLayoutParams();

        // Dividers sit only between rows, hence count - 1.
        params.height = totalHeight
                + ((listView.getDividerHeight()) * (listAdapter.getCount() - 1));

        parentLayout.setLayoutParams(params);

    }

    /**
     * Adapter over the fragment's comment_list field. Row views are recycled through a
     * CommentViewHolder stored as the view's tag.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comment_list != null ? comment_list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return comment_list != null ? comment_list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            CommentDomain commentData = comment_list.get(position);
            // A recycled view without a holder tag is handled like a missing one: a new row is
            // inflated and injected.
            if (convertView != null && convertView.getTag() != null) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {
                holder = new CommentViewHolder();
                convertView = inflater.inflate(R.layout.item_book_comment, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }

            holder.contentView.setText(commentData.content);
            holder.timeView.setText(commentData.time_text);
            holder.nameView.setText(commentData.nickname);
            // The avatar is loaded only when head_img is present. Its src goes to bitmapUtils
            // together with the default-avatar callback.
            if (commentData.head_img != null) {
                bitmapUtils.display(holder.headView, commentData.head_img.src,avatarOptions);
            }

            // Star i is enabled when star_level is at least i. A level of 3 enables stars 1 to 3
            // and disables 4 and 5. A level of 0 or less disables all five, and 5 or more enables
            // all five.
            holder.star1.setEnabled(commentData.star_level > 0);
            holder.star2.setEnabled(commentData.star_level > 1);
            holder.star3.setEnabled(commentData.star_level > 2);
            holder.star4.setEnabled(commentData.star_level > 3);
            holder.star5.setEnabled(commentData.star_level > 4);

            return convertView;
        }

        /**
         * Fields are filled by ViewUtils.inject from the ids in item_book_comment.
         */
        class CommentViewHolder {
            @ViewInject(R.id.iv_head)
            ImageView headView;
            @ViewInject(R.id.tv_name)
            TextView nameView;
            @ViewInject(R.id.iv_star_1)
            ImageView star1;
            @ViewInject(R.id.iv_star_2)
            ImageView star2;
            @ViewInject(R.id.iv_star_3)
            ImageView star3;
            @ViewInject(R.id.iv_star_4)
            ImageView star4;
            @ViewInject(R.id.iv_star_5)
            ImageView star5;
            @ViewInject(R.id.tv_content)
            TextView contentView;
            @ViewInject(R.id.tv_time)
            TextView timeView;

        }

    }

    /**
     * Inserts at index 0 so the newest comment shows first, creating the list and the adapter if
     * they are missing. It then notifies the adapter and resizes, so the parent frame grows with
     * the new row. listView must already be set, as it is after initViews.
     */
    public void addComment(CommentDomain domain) {
        if(comment_list == null){
            comment_list = new ArrayList<CommentDomain>();
        }
        comment_list.add(0,domain);
        if(adapter == null) {
            adapter = new CommentAdapter();
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        setListViewHeight(listView);
    }
}
