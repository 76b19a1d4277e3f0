/*
 * Orders AppInfo objects by sort key with the default locale's Collator; getSortKey loads a label
 * first when the key is unset.
 */
package com.welvelix.quicktouch;

import java.text.Collator;
import java.util.Comparator;

final class LabelComparator implements Comparator {

    private final Collator collator;

    public LabelComparator() {
	collator = Collator.getInstance();
    }

    public final int compare(Object object1, Object object2) {
	final AppInfo app1 = (AppInfo) object1;
	final AppInfo app2 = (AppInfo) object2;
	return collator.compare(app1.getSortKey(), app2.getSortKey());
    }
}
