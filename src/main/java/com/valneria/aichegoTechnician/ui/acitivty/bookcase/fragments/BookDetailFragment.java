/*
 * Fills the book-detail tab from the host BookDetailActivity's book data: the description, an
 * optional document-type label, and a row of recommended books. initViews builds one shared
 * LayoutParams with a 15dp right margin, reads the data and fills the views. It then stretches
 * parentLayout to the activity's content height when the layout is shorter. addRecommendBook
 * inflates one item per book, adds it to recommendLayout and gives it a BookDetailClickListener,
 * so tapping the item opens that book's own detail page.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultBookDetailDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.gogotown.app.sdk.tool.MyBitmapCallBack;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class BookDetailFragment extends BaseFragment {

    @ViewInject(R.id.tv_book_info)
    TextView bookInfoView;

    @ViewInject(R.id.tv_read_type)
    TextView readTypeView;

    @ViewInject(R.id.ll_recommend_parent)
    LinearLayout recommendParentLayout;

    @ViewInject(R.id.ll_recommend)
    LinearLayout recommendLayout;

    @ViewInject(R.id.ll_parent)
    LinearLayout parentLayout;

    private HttpResultBookDetailDomain.DataDomain dataDomain;

    /**
     * Shared by every recommended item: wrap-content in both dimensions, with a 15dp right margin
     * set in initViews.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    public void handleHttpResult(int status, int requestTag, Object result) {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.activity_fragment_book_detail, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ViewTool.dip2px(context, 15), 0);
        FragmentActivity activity = getActivity();
        if (activity instanceof BookDetailActivity) {
            // With any other host, dataDomain stays null and the content steps below are skipped;
            // only the height step runs.
            dataDomain = ((BookDetailActivity) activity).getBookData();
        }
        if (dataDomain != null) {
            bookInfoView.setText(dataDomain.content);
            String documentType = dataDomain.document_type;
            // A null, empty or whitespace-only type hides the label rather than showing it blank.
            if (documentType == null || "".equals(documentType.trim())) {
                readTypeView.setVisibility(View.GONE);
            } else {
                readTypeView.setVisibility(View.VISIBLE);
                readTypeView.setText(dataDomain.document_type);
            }

            List<BookDomain> recommendList = dataDomain.recommend;
            if (recommendList != null && recommendList.size() > 0) {
                recommendParentLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps items from being added twice if initViews runs again.
                recommendLayout.removeAllViews();
                for (int i = 0; i < recommendList.size(); i++) {
                    addRecommendBook(recommendList.get(i));
                }
            } else {
                recommendParentLayout.setVisibility(View.GONE);
            }
        }
        if (getActivity() instanceof BookDetailActivity) {
            int height = ((BookDetailActivity)getActivity()).getContentHeight();
            // getHeight() reports 0 until the layout has been laid out. In that case any positive
            // content height is applied.
            if(parentLayout.getHeight() < height) {
                ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
                params.height = height;
                parentLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Null entries are skipped. If thumb is present but its src is empty, one of two book
     * backgrounds is picked at random. Otherwise the image is loaded with a MyBitmapCallBack
     * holding the yellow and blue drawables. If thumb is null, the image view keeps whatever the
     * layout sets.
     */
    private void addRecommendBook(BookDomain data) {
        if (data != null) {
            View itemView = inflater.inflate(R.layout.item_recommend_book, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            TextView nameView = (TextView) itemView.findViewById(R.id.tv_book_name);
            if (data.thumb != null) {
                if (TextUtils.isEmpty(data.thumb.src)) {
                    UiHelper.setRandomImage(imageView, R.drawable.bg_book_blue,R.drawable.bg_book_yellow);
                } else {
                    List<Integer> defaultImage = new ArrayList<Integer>();
                    defaultImage.add(R.drawable.bg_book_yellow);
                    defaultImage.add(R.drawable.bg_book_blue);
                    bitmapUtils.display(imageView, data.thumb.src,
                            new MyBitmapCallBack(defaultImage));
                }
            }
            nameView.setText(data.title);
            recommendLayout.addView(itemView, itemLayoutParams);
            // Each listener carries its own book's data, so each item opens the book it shows.
            itemView.setOnClickListener(new BookDetailClickListener(this, data));
        }
    }
}
