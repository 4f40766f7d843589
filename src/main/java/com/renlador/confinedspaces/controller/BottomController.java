/*
 * Links the bottom RadioGroup to the fragment transit manager in both directions. setView and
 * setTransitManager must come before init, which installs two listeners. A checked-change listener
 * turns a tab into a back stack change, and a back stack listener maps the screen now shown back
 * to its tab. The updating flag is shared between them, so a tab checked from code does not start
 * another switch, and a switch does not recheck its own tab midway.
 */
package com.renlador.confinedspaces.controller;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.fsm.transit.core.ITransitManager;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.view.fragment.MainFragment;
import com.renlador.confinedspaces.view.fragment.information.InformationFragment;
import com.renlador.confinedspaces.view.fragment.inventory.AddConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.InventoryListFragment;
import com.renlador.confinedspaces.view.fragment.library.LibraryListFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tab bar below the fragments. Checking a tab, by a tap or by check(), cuts the back stack
 * back to the map and opens that tab's screen from it; the library tab starts its own branch.
 * When a tab's screen comes up another way (a switch or a pop), its tab is checked without
 * switching again.
 */
public class BottomController {

    private View view;
    private RadioGroup bottomBarGroup;
    private ITransitManager<FragmentAction> transitManager;

    /**
     * Each tab's radio button id and the first screen of its branch.
     */
    private final Map<Integer, Class<? extends Fragment>> tabs = new LinkedHashMap<Integer, Class<? extends Fragment>>();

    /**
     * The action that opens each tab's first screen from the map; the map and library tabs have none.
     */
    private final Map<Integer, FragmentAction> actions = new HashMap<Integer, FragmentAction>();

    /**
     * True while a tab switches its branch or the tab is set from the screen shown, so neither
     * starts the other.
     */
    private boolean updating;

    public BottomController() {
        tabs.put(R.id.rb_map, MainFragment.class);
        tabs.put(R.id.rb_inventory, InventoryListFragment.class);
        tabs.put(R.id.rb_add, AddConfinedSpaceFragment.class);
        tabs.put(R.id.rb_library, LibraryListFragment.class);
        tabs.put(R.id.rb_information, InformationFragment.class);
        actions.put(R.id.rb_inventory, FragmentAction.INVENTORY_LIST_PAGE);
        actions.put(R.id.rb_add, FragmentAction.NEW_CONFINED_SPACE);
        actions.put(R.id.rb_information, FragmentAction.INFO_PAGE);
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setTransitManager(ITransitManager<FragmentAction> transitManager) {
        this.transitManager = transitManager;
    }

    public void init() {
        // The bar is the RadioGroup itself.
        bottomBarGroup = (RadioGroup) view;
        bottomBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Class<? extends Fragment> branch = tabs.get(checkedId);
                // Ids of no known tab are ignored, as is any change made while updating is set.
                if (updating || branch == null) {
                    return;
                }
                updating = true;
                if (checkedId == R.id.rb_library) {
                    // The library tab replaces the branch instead of stacking on the map.
                    transitManager.switchBranch(branch);
                } else {
                    // The map is the first entry; the other tabs open from it through the table.
                    transitManager.clearBackStack(1);
                    // The map tab has no action, so for it cutting the stack is the whole switch.
                    if (actions.containsKey(checkedId)) {
                        transitManager.switchBy(actions.get(checkedId));
                    }
                }
                // Reset only after the transit calls return, so a back stack change reported while
                // they run finds updating set and is skipped.
                updating = false;
            }
        });
        // Every switch and pop on the back stack brings the tab in line with the screen shown.
        ((Activity) view.getContext()).getFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        checkTabOfCurrentScreen();
                    }
                });
    }

    public void show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public RadioGroup getBottomBarGroup() {
        return bottomBarGroup;
    }

    /**
     * Called after a pop: checks the tab of the screen now shown, without switching again.
     */
    public void backPressed() {
        checkTabOfCurrentScreen();
    }

    /**
     * A screen that is no tab's first screen leaves the checked tab as it is.
     */
    private void checkTabOfCurrentScreen() {
        Fragment current = transitManager.getCurrentFragment();
        if (updating || current == null) {
            return;
        }
        for (Map.Entry<Integer, Class<? extends Fragment>> tab : tabs.entrySet()) {
            // Compares exact classes, so a subclass of a tab's screen does not count as that tab.
            if (tab.getValue() == current.getClass()) {
                if (bottomBarGroup.getCheckedRadioButtonId() != tab.getKey()) {
                    // Set around check(), so the checked-change listener that check() fires
                    // returns at once instead of switching branches.
                    updating = true;
                    bottomBarGroup.check(tab.getKey());
                    updating = false;
                }
                return;
            }
        }
    }
}
