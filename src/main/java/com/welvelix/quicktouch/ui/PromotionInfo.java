/*
 * Holds five int values and one String, each set once by the constructor and then final. Nothing
 * is checked, so a null url is stored as given.
 */
package com.welvelix.quicktouch.ui;

/**
 * What a promotion dialog shows for one product, and the package its Get it button opens.
 */
final class PromotionInfo
{
    final int imageRes;
    final int content1;
    final int content2;
    final int featureDescription;
    final int iconRes;
    final String url;

    PromotionInfo(int imageRes, int content1, int content2, int featureDescription, int iconRes, String url)
    {
        this.imageRes = imageRes;
        this.content1 = content1;
        this.content2 = content2;
        this.featureDescription = featureDescription;
        this.iconRes = iconRes;
        this.url = url;
    }
}
