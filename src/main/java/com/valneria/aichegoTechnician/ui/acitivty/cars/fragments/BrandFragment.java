/*
 * Shows car brands in named sections. The brand list, the section names and the section start
 * positions come from the host activity's intent extras, and an inner adapter binds them to a
 * pinned-header list view. initViews reads the extras, then creates the adapter once; later calls
 * only refresh it. The adapter maps a row to its section by binary search over the start
 * positions, so that list must be ascending and parallel to the names. Tapping a row hands the
 * brand to the host activity through BrandItemClickListener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.widgets.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandFragment extends BaseFragment {
    
    @ViewInject(R.id.lv_pinned)
    PinnedHeaderListView listView;
    
    /**
     * Brands in display order: row i shows brandList.get(i), and a null list yields zero rows.
     */
    ArrayList<CarInfomationDomain> brandList;
    
    /**
     * Parallel to sectionPositions: sectionNames.get(k) is the header text for section k.
     */
    private List<String> sectionNames;
    /**
     * Ascending start row of each section; getSectionForPosition binary-searches it, so unsorted
     * data gives wrong headers.
     */
    private List<Integer> sectionPositions;
    
    BrandAdapter adapter;
    
    @Override
    public void handleHttpResult(int status, int requestCode, Object content) {
    
    }
    
    // 获取intent 传递过来的额外信息
    private void readIntentExtras() {
        // The casts are unchecked, so each extra must hold an ArrayList of the stated element
        // type; a missing extra leaves the field null.
        brandList = (ArrayList<CarInfomationDomain>) getActivity().getIntent().getSerializableExtra("extra_list_data");
        sectionNames = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("extra_section_list_data");
        sectionPositions = (ArrayList<Integer>) getActivity().getIntent().getSerializableExtra("extra_position_list_data");
    }
    
    @Override
    protected void onRetry() {
    
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_brand, null);
        return rootView;
    }
    
    @Override
    protected void initViews() {
        // The extras are read again on each call, so the adapter sees the current lists before it
        // is created or refreshed.
        readIntentExtras();

        // The adapter is attached only once; later calls just notify it, and the list view keeps
        // the same adapter.
        if (adapter == null) {
            adapter = new BrandAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Inflating against listView with attachToRoot false gives the header the list's layout
        // params without adding it as a child.
        listView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_listview_head, listView, false));
        
    }
    
    /**
     * Serves brand rows and answers SectionIndexer queries from the two section lists. Every
     * method reads the fragment's fields directly, so replacing them and calling
     * notifyDataSetChanged is enough to refresh.
     */
    class BrandAdapter extends BaseAdapter implements SectionIndexer {

        // Outer fragment, read by the item click listeners
        final BrandFragment fragment = BrandFragment.this;
        
        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }
        
        @Override
        public int getCount() {
            return brandList == null ? 0 : brandList.size();
        }
        
        public CarInfomationDomain getItemAt(int position) {
            return brandList == null ? null : brandList.get(position);
        }
        
        @Override
        public long getItemId(int id) {
            return id;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;
            // A recycled view is reused only if it carries a holder tag; otherwise a new row is
            // inflated and its fields are injected.
            if (convertView != null && convertView.getTag() != null) {
                holder = (BrandViewHolder) convertView.getTag();
            } else {
                holder = new BrandViewHolder();
                convertView = inflater.inflate(R.layout.item_car_brand, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }

            CarInfomationDomain item = brandList.get(position);

            // Only the first row of a section shows the bar. With starts [0, 5, 12], row 5 shows
            // the second name and rows 6 to 11 hide the bar.
            int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                holder.categoryBar.setVisibility(View.VISIBLE);
                holder.categoryText.setText(sectionNames.get(section));
            } else {
                holder.categoryBar.setVisibility(View.GONE);
            }
            
            // A null logo URL clears the image, so a recycled row does not keep the previous
            // brand's logo.
            if(item.brand_logo_url!=null) {
                bitmapUtils.display(holder.logoView, item.brand_logo_url);
            } else {
                holder.logoView.setImageDrawable(null);
            }

            holder.nameView.setText(getItemAt(position).brandname);
            // A new listener is bound on every getView, so it carries this row's position and not
            // the one the recycled view had.
            convertView.setOnClickListener(new BrandItemClickListener(BrandAdapter.this, position));
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return sectionNames.toArray();
        }

        @Override
        public int getPositionForSection(int section) {
            // An out-of-range section returns -1, which never equals a valid row, so getView hides
            // the bar.
            if (section < 0 || section >= sectionNames.size()) {
                return -1;
            }

            return sectionPositions.get(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= getCount()) {
                return -1;
            }

            // binarySearch returns the index of an exact start, or -(insertionPoint) - 1
            // otherwise; -index - 2 then picks the section just before the insertion point. With
            // starts [0, 5, 12] and position 7, index is -3 and the section is 1. A position
            // before the first start gives -1.
            int index = Arrays.binarySearch(sectionPositions.toArray(), position);
            return index >= 0 ? index : -index - 2;
        }

        class BrandViewHolder {

            @ViewInject(R.id.iv_logo)
            ImageView logoView;
            @ViewInject(R.id.tv_name)
            TextView nameView;

            @ViewInject(R.id.ll_categorybar_parent)
            LinearLayout categoryBar;
            @ViewInject(R.id.tv_categorybar)
            TextView categoryText;
        }
    }
}
