/*
 * Draws a vertical index of '#' and A to Z beside a ListView. Touching it jumps the list to a
 * letter's first row, and as the list scrolls it highlights the letter of the section at the top.
 * setData supplies section names, each section's start row and a name-to-row map. setListView and
 * setTextView supply the list and a popup for the touched letter. All of these must be set before
 * a touch, because the touch path uses them without null checks.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.ViewTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SideBar
 */

public class SideBar extends View {
    private char[] letters;
    private List<String> sections;
    private List<Integer> sectionPositions;// 首字母索引位置
    private HashMap<String, Integer> positionMap;

    private int index, itemHeight;
    public TextView letterTextView;
    public ListView listView;
    private Context mContext;

    private SectionIndexer sectionIndexer = null;
    private boolean touching = false;
    private int mScreenWidth;
    private int mScreenHeight;
    private float density;

    public SideBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setData(List<String> sections, List<Integer> sectionPositions, Map<String, Integer> positionMap) {
        this.sections = sections;
        this.sectionPositions = sectionPositions;
        // The map must be a HashMap, because it is cast here.
        this.positionMap = (HashMap<String, Integer>) positionMap;
    }

    private void init() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        density = dm.density;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // This is a first estimate of one letter's height: the screen height minus two margins,
        // divided among the 27 letters. onDraw replaces it with the view's real height divided by
        // 27.
        itemHeight = (mScreenHeight - ViewTool.dip2px(mContext, 10.0F) - ViewTool.dip2px(mContext, 120.0F)) / 27;
        letters = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    }

    public void setListView(ListView _list) {
        listView = _list;
    }

    public void setTextView(TextView mTextDialog) {
        letterTextView = mTextDialog;
    }

    public void setSectionIndexter(SectionIndexer _sectionIndexter) {
        sectionIndexer = _sectionIndexter;
    }

    public void setViewHeight(int height){
    }

    // highlights the letter of the section shown at the top of the list
    public void updateIndex(int firstVisibleItem) {
        // Skipped while touching, so the letter under the finger stays highlighted instead of
        // changing as the list scrolls to it.
        if (!touching && listView != null) {
            if (sectionIndexer == null) {
                if (listView.getHeaderViewsCount() > 0) {
                    // With header views, the ListView wraps the adapter in a
                    // HeaderViewListAdapter, so the indexer is the wrapped adapter.
                    sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                } else {
                    sectionIndexer = (SectionIndexer) listView.getAdapter();
                }
            }
            int section = sectionIndexer.getSectionForPosition(firstVisibleItem);
            if (section >= 0 && section < sectionPositions.size()) {
                String relSection = null;
                // This is a reverse lookup from section to letter. The section's start row is
                // matched against positionMap values, and then the letter's index is found; e.g.
                // section 2 starting at row 14, with "B" mapped to 14, highlights index 2.
                int pos = sectionPositions.get(section);
                for (String key : positionMap.keySet()) {
                    if (positionMap.get(key) == pos) {
                        relSection = key;
                    }
                }
                for (int i = 0; i < letters.length; i++) {
                    if (relSection.equals(String.valueOf(letters[i]))) {
                        index = i;
                    }
                }
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int y = (int) event.getY();
        // Example: a height of 540 gives itemHeight 20, so y = 65 selects index 3, 'C'; touches
        // above or below the bar are clamped to '#' or 'Z'.
        int idx = y / itemHeight;
        if (idx >= letters.length) {
            idx = letters.length - 1;
        } else if (idx < 0) {
            idx = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
            letterTextView.setVisibility(VISIBLE);
            letterTextView.setText("" + letters[idx]);
            if (listView != null && sectionIndexer == null) {
                if (listView.getHeaderViewsCount() > 0) {
                    sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                } else {
                    sectionIndexer = (SectionIndexer) listView.getAdapter();
                }
            }
            int position;
            if (sections.contains(String.valueOf(letters[idx]))) {
                position = positionMap.get(String.valueOf(letters[idx]));
            } else {
                position = -1;
            }
            if (position != -1) {
                // positionMap holds rows of the wrapped adapter, so the header count is added to
                // reach the ListView row.
                listView.setSelection(position + listView.getHeaderViewsCount());
                index = idx;
                invalidate();
            }
        } else {
            // Any other action, such as UP or CANCEL, ends the touch, hides the popup and clears
            // the highlight.
            touching = false;
            if (letterTextView != null) {
                letterTextView.setVisibility(INVISIBLE);
            }
            setBackgroundResource(0);
            index = -1;
            invalidate();
        }

        // Returning true claims the gesture, so the bar keeps receiving its MOVE and UP events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        int height = getHeight();
        int width = getWidth();
        int singleHeight = height / letters.length;
        itemHeight = singleHeight;

        for (int i = 0; i < letters.length; ++i) {
            paint.setColor(0xFF777777);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(singleHeight-4);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));
            if (i == index) {
                paint.setColor(0xFF595C61);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(String.valueOf(letters[i])) / 2;
            // Each baseline sits at the bottom of its slot; at height 540, slots are 20 pixels,
            // text size is 16, and 'A' at index 1 is drawn at y = 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(String.valueOf(letters[i]), xPos, yPos, paint);
            // reset clears the highlight color and fake bold so they apply only to the selected
            // letter.
            paint.reset();
        }
        super.onDraw(canvas);
    }
}
