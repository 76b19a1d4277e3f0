/*
 * Feeds the launcher's apps to a list view that has a pinned section header. setApps stores the
 * apps and wraps them in an AppSectionIndexer that supplies the row count and the section data.
 * rebuildSections must follow: it builds the SectionOffsetIndex used for section lookups and
 * header states, and it ends loading mode. The adapter is also the list's scroll listener, moving
 * the pinned header and pausing the icon loader during flings. setIconLoader must be called before
 * rows are drawn, because getView uses the loader without a null check.
 */
package com.welvelix.quicktouch.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.AppIconLoader;
import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.AppSectionIndexer;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.SectionIndex;
import com.welvelix.quicktouch.SectionOffsetIndex;
import com.welvelix.quicktouch.widget.PinnedHeaderAdapter;
import com.welvelix.quicktouch.widget.PinnedHeaderListView;

import java.util.List;

public class AppListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter{
	private static final Logger LOG = new Logger(AppListAdapter.class.getSimpleName());
	
	/**
	 * Built by rebuildSections from the data source's sections and counts; while it is null,
	 * section lookups return -1 and the header state is 0.
	 */
	private SectionIndexer mSectionIndexer;
	private SectionIndex mDataSource;
	private List<AppInfo> apps;
	private AppIconLoader iconLoader;
	private boolean loading = true;
	private boolean inSearch = false;
	private Context context;

	public AppListAdapter(Context context){
		this.context = context;
	}
	
	public final void setIconLoader(AppIconLoader iconLoader){
		this.iconLoader = iconLoader;
	}
	
	public final void setApps(List<AppInfo> apps){
		this.apps = apps;
		mDataSource = new AppSectionIndexer(apps);
	}

	@Override
	public boolean areAllItemsEnabled(){
		return true;
	}

	@Override
	public int getCount(){
		return mDataSource != null ? mDataSource.getCount() : 0;
	}

	@Override
	public Object getItem(int position){
		return null;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public int getItemViewType(int position){
		return super.getItemViewType(position);
	}

	@Override
	public int getPositionForSection(int section){
		return mSectionIndexer == null ? -1 : mSectionIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position){
		return mSectionIndexer == null ? -1 : mSectionIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections(){
		// When no index exists, a single blank section is returned so callers still get a
		// non-empty array.
		return mSectionIndexer == null ? new String[] {" "} : mSectionIndexer.getSections();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		AppListViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
			holder = new AppListViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_app_name);
			holder.selected = (CheckBox) convertView.findViewById(R.id.cb_app_select);
			convertView.setTag(holder);
		}else{
			holder = (AppListViewHolder)convertView.getTag();
		}
		
		// Rows are read straight from apps by position, so apps must hold at least as many entries
		// as the data source's count.
		final AppInfo app = this.apps.get(position);
		this.iconLoader.loadIcon(holder.icon, app);
		holder.name.setText(app.getLabel());
		
		return convertView;
	}

	@Override
	public boolean isEmpty(){
		// While loading, the list never reports empty, so the empty view isn't shown before
		// rebuildSections runs.
		return this.loading ? false : super.isEmpty();
	}

	@Override
	public boolean isEnabled(int position){
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// Only a PinnedHeaderListView gets header updates; other list views are left alone.
		if(view instanceof PinnedHeaderListView){
			((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		if(this.iconLoader != null){
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
				this.iconLoader.pause();
			}else{
				this.iconLoader.resume();
			}
		}
	}

	public final void rebuildSections(){
		this.loading = false;
		if(this.apps != null){
			// An index is built only when both arrays are non-null; otherwise section lookups fall
			// back to -1.
			String[] catalog = this.mDataSource.getSections();
			int[] counts = this.mDataSource.getCounts();
			if(catalog != null && counts != null){
				this.mSectionIndexer = new SectionOffsetIndex(mDataSource.getSections(), mDataSource.getCounts());
			}else{
				this.mSectionIndexer = null;
			}
		}else{
			this.mSectionIndexer = null;
		}

		notifyDataSetChanged();
	}
	
	// 0: no header, 1: header visible, 2: header pushed up by the next section
	@Override
	public final int getPinnedHeaderState(int position){
		if(this.mSectionIndexer == null){
			return 0;
		}
		int sectionPosition = getSectionForPosition(position);
		// Finds where the next section starts, and the row just above that start gets state 2. For
		// example, if section 1 starts at row 7, row 6 returns 2 and earlier rows of section 0
		// return 1; a lookup of -1 gives 1.
		int headerPosition = getPositionForSection(sectionPosition + 1);
		if(headerPosition != -1 && position == headerPosition - 1){
			return 2;
		}
		return 1;
	}

	@Override
	public final void configurePinnedHeader(View view, int position, int alpha){
		// The holder is cached in the header view's tag, so the child lookup and the capture of
		// the original colors and background happen only once.
		HeaderViewHolder headerHolder = (HeaderViewHolder)view.getTag();
		if(headerHolder == null){
			headerHolder = new HeaderViewHolder();
			headerHolder.text = (TextView)view.findViewById(R.id.header_text);
			headerHolder.textColors = headerHolder.text.getTextColors();
			headerHolder.background = view.getBackground();
			view.setTag(headerHolder);
		}
		int section = getSectionForPosition(position);
		String title = (String)this.mSectionIndexer.getSections()[section];
		headerHolder.text.setText(title);
		// Full alpha restores the saved background and colors; lower values fade only the text and
		// keep its RGB, so alpha 128 on white text gives argb(128, 255, 255, 255).
		if(alpha == 255){
			view.setBackgroundDrawable(headerHolder.background);
			headerHolder.text.setTextColor(headerHolder.textColors);
		}else{
			final int textColor = headerHolder.textColors.getDefaultColor();
			headerHolder.text.setTextColor(Color.argb(alpha, Color.red(textColor),Color.green(textColor), Color.blue(textColor)));
		}
	}
}
