/*
 * Shows a dialog that lists a fixed set of other apps, each with an icon and a title. getView
 * inflates the layout and fills a SimpleAdapter with one map per item, keyed by a logo field and a
 * title field. MoreAppsViewBinder puts those values into the views, and MoreAppsItemClickListener
 * uses the clicked position to index this same items array, so list positions match array indexes
 * only while addItems keeps array order.
 */
package com.welvelix.quicktouch.ui2;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welvelix.quicktouch.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class MoreAppsDialogFragment extends DialogFragment {
    /**
     * Array order is display order, and each entry's package name is what a click on that row
     * opens.
     */
    MoreAppItem[] items = new MoreAppItem[] {
            new MoreAppItem(R.drawable.ic_smart_applock_free
                , R.string.lvitem_smartapplockfree, "com.welvelix.smartlockfree")
            , new MoreAppItem(R.drawable.ic_private_space_free
                    , R.string.lvitem_privatespacefree, "com.welvelix.privatespacefree")
            , new MoreAppItem(R.drawable.ic_gallery_vault
                        , R.string.lvitem_galleryvault, "com.welvelix.galleryvault")
            , new MoreAppItem(R.drawable.ic_apphider
                            , R.string.lvitem_apphider, "com.welvelix.apphider")
            , new MoreAppItem(R.drawable.ic_fake_call_free
                                , R.string.lvitem_fakecallfree, "com.welvelix.fakecallfree")
            
    };


    /**
     * No arguments are set, since all content comes from the fixed items array.
     */
    public static MoreAppsDialogFragment newInstance() {
        MoreAppsDialogFragment frag = new MoreAppsDialogFragment();
        return frag;
    }
    
    private void addItems(Context ctx, ArrayList<HashMap<String, Object>> data, String logoField
            , String titleField) {
        for (MoreAppItem item : items) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Icons and titles are resolved from resources each time the view is built, and become
            // the map values the binder receives.
            map.put(logoField, ctx.getResources().getDrawable(item.iconResId));
            map.put(titleField, ctx.getResources().getString(item.titleResId));
            data.add(map);
        }
    }
    
    @Override
    public final View getView() {
        
        // basic view
        Context ctx = getActivity();
        getDialog().setTitle(R.string.dialog_title_privaty_tools);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_more, null);
        
        
        
        // list view
        String logoField = "ItemAppIcon";
        String titleField = "ItemAppName";
        // Matches the id array below by index: the logo field goes to the icon view and the title
        // field to the name view.
        String[] from = new String[] {logoField, titleField};
        ArrayList<HashMap<String, Object>> data
            = new ArrayList<HashMap<String, Object>>();
        addItems(ctx, data, logoField, titleField);
        SimpleAdapter listItemAdapter = new SimpleAdapter(
                getActivity()
                , data, R.layout.more_app_list_item, from
                , new int[] {R.id.iv_app_icon, R.id.tv_app_name});
        // Default SimpleAdapter binding gives an ImageView only a resource id or text, so the
        // binder is needed to set the Drawable values.
        listItemAdapter.setViewBinder(new MoreAppsViewBinder(this));

        ListView lv = (ListView) view.findViewById(R.id.lv_more_apps);
        lv.setAdapter(listItemAdapter);
        // The click position indexes items directly, which relies on data having been filled in
        // array order.
        lv.setOnItemClickListener(new MoreAppsItemClickListener(this));
        
        return view;
    }
}
