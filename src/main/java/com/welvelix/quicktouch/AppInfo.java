/*
 * Wraps one launchable activity with a label, sort key and icon that are read lazily. Only
 * loadLabel sets sortKey, so compareTo and getCachedSortKey depend on it having run; getLabel,
 * getSortKey and LabelComparator call it on demand. When the APK at sourceDir is gone, the package
 * name stands in for the label and no icon is read. Equality and hashing use only the package and
 * activity class names.
 */
package com.welvelix.quicktouch;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welvelix.common.data.DataRecord;
import com.welvelix.common.data.PinyinDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AppInfo implements Comparable {

    private final ActivityInfo activityInfo;
    private final File apkFile;
    private Drawable icon;
    private boolean iconLoaded;
    private String label;
    private String sortKey;
    private final PackageManager packageManager;

    public AppInfo(PackageManager pm, ActivityInfo activityInfo) {
	packageManager = pm;
	this.activityInfo =activityInfo;
	apkFile = new File(activityInfo.applicationInfo.sourceDir);
    }

    public final ActivityInfo getActivityInfo() {
	return activityInfo;
    }

    public final String getLabel() {
	if (label == null) {
	    loadLabel();
	}
	return label;
    }

    public final String getSortKey() {
	if (sortKey == null) {
	    loadLabel();
	}
	return sortKey;
    }

    /**
     * Reads sortKey fields directly, so both objects need loadLabel first, or this throws
     * NullPointerException.
     */
    public int compareTo(Object object) {
	final AppInfo other = (AppInfo) object;
	return sortKey.compareTo(other.sortKey);
    }

    public final String getPackageName() {
	return activityInfo.packageName;
    }

    public final String getClassName() {
	return activityInfo.name;
    }

    public boolean equals(Object other) {
	if(this == other){
		return true;
	}else{
		if (!(other instanceof AppInfo)){
			return false;
		}else{
			if(!this.activityInfo.packageName.equals(((AppInfo) other).activityInfo.packageName) || !this.activityInfo.name.equals(((AppInfo)other).activityInfo.name)){
				return false;
			}else{
				return true;
			}
		}
	}
    }

    /**
     * iconLoaded is shared with loadLabel. With no cached icon and the APK present, the icon is
     * read and the flag is left alone. A cached icon is returned only while the flag is true;
     * otherwise it is read again and the flag is set. A missing APK yields null.
     */
    public final Drawable getIcon() {
	if (icon == null) {
	    if (apkFile.exists()) {
		icon = activityInfo.loadIcon(packageManager);
		return icon;
	    } else {
		iconLoaded = false;
	    }
	} else if (iconLoaded) {
	    return icon;
	} else if (apkFile.exists()) {
	    iconLoaded = true;
	    icon = activityInfo.loadIcon(packageManager);
	    return icon;
	}
	return null;
    }

    /**
     * Runs again whenever iconLoaded is false, so a package whose APK was missing gets its real
     * label once the file exists.
     */
    void loadLabel() {

	// The label is only read from the package while its APK file exists
	if (label == null || !iconLoaded) {
	    if (!apkFile.exists()) {
		iconLoaded = false;
		label = activityInfo.packageName;
		sortKey = label.toUpperCase(Locale.getDefault());
	    } else {
		iconLoaded = true;
		CharSequence labelText = activityInfo.loadLabel(packageManager);
		label = labelText != null ? labelText.toString()
			: activityInfo.packageName;
		// The sort key joins pinyin records, taking value where code is PINYIN and label otherwise. If
		// the lookup returns nothing, the label is used, so "Mail" becomes "MAIL".
		String mySortKey = label;
		final PinyinDatabase db = PinyinDatabase.getInstance();
		final ArrayList pinyin = db.lookup(label);
		if (pinyin != null && pinyin.size() > 0) {
		    StringBuilder sb = new StringBuilder();
		    for (int i = 0; i < pinyin.size(); ++i) {
			final DataRecord py = (DataRecord) pinyin.get(i);
			if (PinyinDatabase.PINYIN == py.code) {
			    sb.append(py.value);
			} else {
			    sb.append(py.label);
			}
		    }
		    mySortKey = sb.toString();
		}
		sortKey = mySortKey.toUpperCase(Locale.getDefault());
	    }
	    // A blank key becomes a single space, so sortKey is not left empty after a load.
	    if (TextUtils.isEmpty(sortKey)) {
		sortKey = " ";
	    }
	}

    }

    /**
     * Returns null if loadLabel has not run; unlike getSortKey, it never triggers a load.
     */
    public final String getCachedSortKey() {
	return sortKey;
    }

    @Override
    public int hashCode() {
	// Equal objects share both names, so they get equal products.
	return (activityInfo.packageName.hashCode()) * (activityInfo.name.hashCode());
    }
}
