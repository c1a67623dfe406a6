/*
 * Draws a section header over the top of a ListView. The header follows the first visible row and
 * is pushed up by the first row of the next section. The adapter must implement SectionIndexer,
 * which gives section names and boundaries. The header is never added as a child: onMeasure sizes
 * it, onLayout places and refreshes it, a scroll listener set by every constructor keeps it
 * current, and dispatchDraw paints it after the rows so it sits on top.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;

public class PinnedHeaderListView extends ListView{

	private int pinnedPosition = -1;
	private SectionIndexer sectionIndexer;
	private View pinnedHeaderView;
	
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	
	public PinnedHeaderListView(Context context)  {
		super(context);
		initScrollListener();
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener();
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollListener();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(pinnedHeaderView != null) {
			pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}
	
	private final AbsListView.OnScrollListener scrollListener = new PinnedHeaderScrollListener(this);

	private void initScrollListener() {
		setOnScrollListener(scrollListener);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A null adapter also fails this check and throws, after super.setAdapter has already run.
		if(adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
		} else {
			throw  new IllegalArgumentException("适配器未实现SectionIndexer");
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}
	
	public void setPinnedHeaderView(View view) {
		this.pinnedHeaderView = view;
		if(pinnedHeaderView != null) {
			setFadingEdgeLength(0);
		}
		// requestLayout makes onMeasure and onLayout run, so a new header gets its size and
		// position.
		requestLayout();
	}
	
	
	public void updatePinnedHeader(int firstVisibleItem) {
		if(pinnedHeaderView != null) {
			switch(getPinnedState(firstVisibleItem)) {
			case 0:
				headerVisible = false;
				break;
			case 1:
				bindHeaderText(pinnedHeaderView, firstVisibleItem, 255);
				// The header is laid out again only when it has moved, for example after being
				// pushed up in state 2.
				if(pinnedHeaderView.getTop() != 0 ){
					pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case 2:
				// the next section pushes the header up and fades it out
				int bottom = getChildAt(0).getBottom();
				int height = pinnedHeaderView.getHeight();
				int y;
				int alpha;
				// Example: header height 60 and first row bottom 45 give y = -15 and alpha 255 *
				// 45 / 60 = 191, so the header sits 15 pixels above the top and is partly faded;
				// from bottom 60 up it stays at 0 and fully opaque.
				if(bottom < height) {
					y = bottom - height;
					alpha = 255 * (height + y)/ height;
				} else{
					y = 0;
					alpha = 255;
				}
				bindHeaderText(pinnedHeaderView, firstVisibleItem, alpha);
				if(pinnedHeaderView.getTop() != y) {
					pinnedHeaderView.layout(0, y, headerWidth, headerHeight + y);
				}
				headerVisible = true;
				break;
			}
		}
	}
	
	// 0: hidden, 1: pinned at top, 2: being pushed by the next section
	public int getPinnedState(int position) {
		int nextSectionPosition = -1;
		if(position < 0) {
			return 0;
		} else {
			// pinnedPosition is only ever set to -1 here, so every position from 0 up is worked
			// out afresh.
			if(pinnedPosition == -1 || pinnedPosition != position) {
				pinnedPosition = -1;
				int sectionForPosition = sectionIndexer.getSectionForPosition(position);
				nextSectionPosition = sectionIndexer.getPositionForSection(sectionForPosition + 1);
				// State 2 marks the last row of a section when the indexer gives a start row for
				// the next one; e.g. sections starting at rows 0 and 5 put row 4 in state 2 and
				// rows 0 to 3 in state 1.
				if(nextSectionPosition != -1 && position == nextSectionPosition - 1) {
					return 2;
				} else {
					return 1;
				}
			}
		} 
		return 0;
	}
	
	public void bindHeaderText(View header, int position, int alpha) {
		int section = sectionIndexer.getSectionForPosition(position);
		// Out-of-range section numbers leave the text as it is; the header layout must hold a
		// TextView with id tv_categorybar.
		if(section >= 0 && section < sectionIndexer.getSections().length) {
			String sectionName = (String) sectionIndexer.getSections()[section];
			((TextView)header.findViewById(R.id.tv_categorybar)).setText(sectionName);
		}
		header.setAlpha(alpha / 255f);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(headerVisible) {
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
		}
	}
	SideBar sideBar;
	
	public void setSideBar(SideBar sideBar) {
		this.sideBar = sideBar;
	}
}
