/*
 * Shows a promotion for one of two apps held as PromotionInfo objects on MainActivity, chosen by
 * an integer id carried in the fragment arguments. The chosen entry fills the screenshot, two
 * content lines, a feature description and the icon. It also supplies the URL that the get-it
 * button passes to MainActivity.openMarketPage through PromotionDialogClickListener.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvelix.quicktouch.R;

public final class PromotionDialog extends DialogFragment
{
    public static PromotionDialog newInstance(int productId)
    {
        PromotionDialog dialog = new PromotionDialog();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than a field so the id is still there when the
        // system recreates the fragment.
        args.putInt("productId", productId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        PromotionInfo promotionInfo;
        // Id 0 selects galleryVaultPromotion, while 1 and every other value, such as 7 or -1,
        // select privateSpacePromotion.
        switch (this.getArguments().getInt("productId"))
        {
        case 0:
        	promotionInfo = MainActivity.galleryVaultPromotion;
            break;
        case 1:
        	promotionInfo = MainActivity.privateSpacePromotion;
            break;
        default:
        	promotionInfo = MainActivity.privateSpacePromotion;
            break;
        }
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_promotion, null);
        ImageView ivScreenshot = (ImageView) dialogView.findViewById(R.id.iv_app_screen_shot);
        ivScreenshot.setImageResource(promotionInfo.imageRes);
        TextView tvContent1 = (TextView) dialogView.findViewById(R.id.tv_content1);
        tvContent1.setText(promotionInfo.content1);
        TextView tvContent2 = (TextView) dialogView.findViewById(R.id.tv_content2);
        tvContent2.setText(promotionInfo.content2);
        TextView tvFeatureDescription = (TextView) dialogView.findViewById(R.id.tv_feature_description);
        tvFeatureDescription.setText(promotionInfo.featureDescription);
        final String url = promotionInfo.url;
        // The URL is read once above and captured by the listener. The OK button has a null
        // listener and only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setIcon(promotionInfo.iconRes)
        .setTitle(R.string.promotion_dialog_title)
        .setPositiveButton(R.string.promotion_dialog_btn_get_it, new PromotionDialogClickListener(this, url))
        .setNegativeButton(R.string.btn_ok, null)
        .create()
        ;
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
