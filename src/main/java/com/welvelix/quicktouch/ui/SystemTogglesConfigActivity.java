/*
 * Lets the user choose and order system toggles. The drag-sort grid lists the enabled toggles in
 * saved order, and the lower grid lists the rest. Listener objects built in the field initialisers
 * get this activity. The editing flag marks unsaved changes in the enabled list. Saving writes the
 * id order through HomeSearchLauncher and broadcasts a change action. Back or the title button
 * during editing reloads the saved list instead of leaving.
 */
package com.welvelix.quicktouch.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvelix.common.Logger;
import com.welvelix.common.RetainedStateActivity;
import com.welvelix.common.ToastUtil;
import com.welvelix.common.widget.DragSortGridView;
import com.welvelix.common.widget.OnDragItemLongClickListener;
import com.welvelix.common.widget.OnReorderingListener;
import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.toggle.Toggle;
import com.welvelix.quicktouch.toggle.ToggleFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemTogglesConfigActivity extends RetainedStateActivity {

    final static Logger logger = new Logger(SystemTogglesConfigActivity.class.getSimpleName());
    
    /**
     * Set in onCreate. The toggle list methods and removeToggle use it, so they cannot run before
     * onCreate.
     */
    Context context;

    SystemToggleSelectedAdapter enabledAdapter;
    
    SystemToggleAvailableAdapter availableAdapter;
    
    ViewGroup availableSection;
    
    ViewGroup feedbackSection;
    
    Button saveButton;
    
    private Button feedbackButton;

    DragSortGridView enabledGrid;

    private OnReorderingListener reorderListener = new SystemTogglesReorderListener(this);
    private OnDragItemLongClickListener dragLongClickListener = new SystemTogglesConfirmListener(this);

    private GridView availableGrid;
    private AdapterView.OnItemClickListener availableClickListener = new SystemTogglesItemClickListener(this);

    private HomeSearchLauncher toggleManager;
    
    /**
     * True between enterEditMode and showEnabledMode. Back and title-back check it to choose
     * between leaving and discarding edits.
     */
    boolean editing = false;
    
    @Override
    public void onBackPressed() {
        // Outside edit mode, back works as usual. Inside it, back only discards the unsaved edits
        // and the screen stays open.
        if (!editing) {
            super.onBackPressed();
            return;
        }
        
        revertChanges();
        return;
    }
    
    /**
     * Keeps each factory toggle whose id is missing from the saved enabled ids, in the map's
     * iteration order. With saved ids 1, 2, 3 and factory ids 1 to 5, it returns toggles 4 and 5.
     */
    final List getAvailableToggles() {
        List<Toggle> toggles = new ArrayList<Toggle>();
        List<Integer> enabledSortedIds = toggleManager.getSortedIds();
        Map<Integer, Toggle> allToggles = ToggleFactory.getToggles(context);
        for (Integer id : allToggles.keySet()) {
            Toggle toggle = allToggles.get(id);
            if (!enabledSortedIds.contains(id)) {
                toggles.add(toggle);
            }
        }
        return toggles;
    }
    
    /**
     * Follows the saved id order and keeps only ids the factory still knows, so an unknown stored
     * id is dropped silently. With saved order 3, 1, 9 and no toggle 9, it returns toggle 3 then
     * toggle 1.
     */
    private List getEnabledToggles() {
        List<Toggle> toggles = new ArrayList<Toggle>();
        List<Integer> enabledSortedIds = toggleManager.getSortedIds();
        Map<Integer, Toggle> allToggles = ToggleFactory.getToggles(context);
        for (Integer id : enabledSortedIds) {
            if (allToggles.containsKey(id)) {
                Toggle toggle = allToggles.get(id);
                toggles.add(toggle);
            }
        }
        return toggles;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before the setContentView call below, or the
        // platform throws. The layout's th_ views act as the title bar instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = getApplicationContext();
        toggleManager = HomeSearchLauncher.getInstance(context);

        setContentView(R.layout.activity_system_toggles_config);

        findViewById(R.id.th_btn_title_left_button).setVisibility(View.GONE);
        findViewById(R.id.th_iv_title_left_splitter).setVisibility(View.GONE);

        ImageButton logoButton = (ImageButton) findViewById(R.id.th_iv_logo);
        logoButton.setImageResource(R.drawable.title_button_back_select);
        logoButton.setOnClickListener(new SystemTogglesBackListener(this));

        TextView titleView = (TextView) findViewById(R.id.th_tv_title);
        titleView.setText(R.string.title_message_system_toggles);

        saveButton = (Button) findViewById(R.id.th_btn_title_right_button);
        findViewById(R.id.th_iv_title_right_splitter).setVisibility(View.GONE);
        // The save button starts hidden and is shown only by enterEditMode.
        saveButton.setVisibility(View.GONE);
        saveButton.setText(R.string.btn_save);
        saveButton.setOnClickListener(new SystemTogglesSaveListener(this));
        
        availableSection = (ViewGroup) findViewById(R.id.available_toggles_section);
        
        feedbackSection = (ViewGroup) findViewById(R.id.ll_give_feedback);
        feedbackButton = (Button) findViewById(R.id.btn_give_feedback);
        feedbackButton.setOnClickListener(new SystemTogglesFeedbackListener(this));
        
        TextView introText = (TextView) findViewById(R.id.text_change_toggle_intro);
        // Below Honeycomb the intro switches to the limited text; newer versions keep the layout's
        // text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            introText.setText(R.string.text_change_toggle_intro_limit);
        }

        enabledGrid = (DragSortGridView) findViewById(R.id.enabled_toggles_grid);
        List enabledToggles = getEnabledToggles();
        enabledAdapter = new SystemToggleSelectedAdapter(this, enabledToggles);
        enabledGrid.setAdapter(enabledAdapter);
        enabledGrid.setOnReorderingListener(reorderListener);
        enabledGrid.setOnDragItemLongClickListener(dragLongClickListener);
        
        availableGrid = (GridView) findViewById(R.id.available_toggles_grid);
        List availableToggles = getAvailableToggles();
        availableAdapter = new SystemToggleAvailableAdapter(this, availableToggles);
        availableGrid.setAdapter(availableAdapter);
        availableGrid.setOnItemClickListener(availableClickListener);

        // This must follow the creation of availableAdapter, because it reads that adapter's
        // items.
        updateSectionVisibility();
    }
    
    /**
     * Common exit from edit mode for both revert and save. The enabled adapter must already hold
     * the list to show before this runs.
     */
    final void showEnabledMode() {
        saveButton.setVisibility(View.GONE);
        updateSectionVisibility();
        feedbackSection.setVisibility(View.VISIBLE);
        editing = false;
    
        enabledAdapter.setDeleteMode(false);
        enabledAdapter.notifyDataSetChanged();
    }
    
    final void updateSectionVisibility() {
        List availableItems = availableAdapter.getItems();
        // A null list counts as empty. INVISIBLE hides the section but keeps its space, unlike the
        // GONE used for the feedback section.
        if (availableItems != null && availableItems.size() > 0) {
            availableSection.setVisibility(View.VISIBLE); 
        } else {
            availableSection.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Discards edits by reloading the enabled list from storage, then leaves edit mode. The
     * available adapter is not touched.
     */
    final void revertChanges() {
        List enableToggles = getEnabledToggles();
        enabledAdapter.setItems(enableToggles);
        
        showEnabledMode();
    }
    
    /**
     * Ids are collected in the enabled adapter's current order, so the dragged order is what gets
     * stored; a null list stores an empty id list. The broadcast is sent only after storing.
     */
    final void saveToggles() {
        List toggles = enabledAdapter.getItems();
        List<Integer> toggleIds = new ArrayList<Integer>();
        if (toggles != null) {
            for (Object o : toggles) {
                Toggle toggle = (Toggle) o;
                toggleIds.add(toggle.id);
            }
        }
        toggleManager.saveSortedIds(toggleIds);

        Intent intent = new Intent("com.welvelix.intent.action.ControlPanelService.SYSTEM_TOGGLES_CONFIG_CHANGED");
        sendBroadcast(intent);
    }

    void removeToggle(int position) {
        List items = enabledAdapter.getItems();
        // At least six toggles have to stay enabled
        if (items.size() > 6) {
            // A position out of range removes nothing but still refreshes the grid. With 7 items,
            // removing position 2 leaves 6; with 6 items, any removal only shows the toast with 6.
            if (position < items.size()) {
                items.remove(position);
            }
            enabledAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(context, getString(R.string.toast_text_min_toggle_warn, 6));
        }
    }

    /**
     * Hides the available section and feedback during editing, so only the enabled grid and the
     * save button stay active until save or revert.
     */
    void enterEditMode() {
        saveButton.setVisibility(View.VISIBLE);
        availableSection.setVisibility(View.INVISIBLE);
        feedbackSection.setVisibility(View.GONE);
        editing = true;

        enabledAdapter.setDeleteMode(true);
        enabledAdapter.notifyDataSetChanged();
    }

    void openFeedback() {
        // Opens a fixed feedback web page with ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app handles it.
        Uri uri = Uri.parse("http://help.vendor.example/feedback/product/quicktouch?mod=forum&q=%5BSetting%20Toggle%5D");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    void onTitleBackClicked() {
        if (!editing) {
            finish();
        } else {
            revertChanges();
        }
    }

    void saveAndExitEditMode() {
        // Saving has to come first because getAvailableToggles reads the stored ids. Called
        // earlier, it would rebuild the lower grid from the old selection.
        saveToggles();
        List availableToggles = getAvailableToggles();
        availableAdapter.setItems(availableToggles);
        availableAdapter.notifyDataSetChanged();

        // showEnabledMode then recomputes the available section's visibility from the refreshed
        // list.
        showEnabledMode();
    }
}
