/*
 * Splits an AppInfo list, already sorted, into runs that share the first letter of their cached
 * sort key, and keeps each run's letter and size. With null or empty items, sections and counts
 * stay null.
 */
package com.welvelix.quicktouch;

import com.welvelix.common.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppSectionIndexer implements SectionIndex {
	
	private String[] sections;
	
	private int[] counts;
	
	private List items;
	
	public AppSectionIndexer(List items){
		this.items = items;
		buildSections();
	}
	
	/**
	 * Keys "APPLE", "ALPHA", "BETA", "7ZIP" give sections A, B, # with counts 2, 1, 1. A letter
	 * that reappears after another run starts a new section. The keys come from getCachedSortKey,
	 * so loadLabel must already have run; empty keys count as "#".
	 */
	private void buildSections(){
		if(items == null || items.size() <= 0){
			return;
		}
		int count = 0;
		List sectionNames = new ArrayList();
		List counts = new ArrayList();
		String last = null;
		String current = null;
		for(Iterator iterator = items.iterator();iterator.hasNext();){
			current = ((AppInfo)iterator.next()).getCachedSortKey();
			if(!ToastUtil.isEmpty(current)){
				current = current.trim();
				current = current.charAt(0)+"";
			}else{
				current = "#";
			}
			// Anything outside A-Z is grouped under "#"
			if(current.charAt(0)<65||current.charAt(0)>90){
				current = "#";
			}
			if(last == null){
				last = current;
			}
			if(current.equals(last)){
				count++;
			}else{
				counts.add(count);
				sectionNames.add(last);
				last = current;
				count = 1;
			}
		}
		counts.add(count);
		sectionNames.add(last);
		int sectionCount = sectionNames.size();
		sections = new String[sectionCount];
		sections = (String[])sectionNames.toArray(sections);
		this.counts = new int[sectionCount];
		for(int i = 0;i<sectionCount;i++){
			this.counts[i] = ((Integer)counts.get(i)).intValue();
		}
	}

	public final String[] getSections() {
		return sections;
	}

	public final int[] getCounts() {
		return counts;
	}

	public final int getCount() {
		return items.size();
	}

}
