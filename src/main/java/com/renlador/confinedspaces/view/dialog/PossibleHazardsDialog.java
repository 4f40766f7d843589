/*
 * Lets the user review which possible hazards and hazardous works apply to a location and returns
 * the checked ones. onStart builds two sets from the "location" argument once per instance. For a
 * custom or untyped location they hold every entry of every loaded type, checked when the
 * location's ids list it. They also hold the location's own entries, checked, and the matched
 * type's entries, added unchecked. Each set fills an adapter shown in a list whose "Other" footer
 * opens a text prompt that adds a checked entry. Save wraps the adapters' checked lists in a new
 * LocationType for the ICheckedHazards callback.
 */
package com.renlador.confinedspaces.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.HazardousWorks;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.PossibleHazards;
import com.renlador.confinedspaces.view.adapter.HazardsWorkAdapter;
import com.renlador.confinedspaces.view.adapter.PossibleHazardsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class PossibleHazardsDialog extends AbstractDialogFragment<PossibleHazards> {

    @InjectView(R.id.list_of_possible_hazards)
    protected ListView listOfPossibleHazards;
    @InjectView(R.id.list_of_hazards_work)
    protected ListView listOfHazardsWork;
    @InjectView(R.id.no_hazrds_work)
    protected TextView noHazadsWork;
    @InjectView(R.id.no_hazrds_pos)
    protected TextView noHazadsPoss;


    /**
     * Called from save with a LocationType that onSaveClick fills only with the works and hazards
     * lists.
     */
    public interface ICheckedHazards{
        void fullListOfHazards(LocationType locationType);
    }

    /**
     * Sets make an entry met from several sources appear once; equality comes from the model's
     * equals and hashCode, and the first equal object added stays with its state. Adapters receive
     * them in HashSet iteration order, not insertion order.
     */
    private Set<PossibleHazards> possibleHazards = new HashSet<>();
    private Set<HazardousWorks> hazardousWork = new HashSet<>();
    /**
     * Null until onStart builds the lists; once set it marks them as built.
     */
    private PossibleHazardsAdapter possibleHazardsAdapter;
    private HazardsWorkAdapter workAdapter;
    /**
     * Optional; save skips the callback when it is null.
     */
    private ICheckedHazards iCheckedHazards;

    @Override
    public void onStart() {
        super.onStart();
        // Back from the background the lists are already filled.
        if (possibleHazardsAdapter != null) {
            // Returning early keeps a second start from adding a second "Other" footer and new
            // adapters built from the sets, which would drop rows added through the prompts.
            return;
        }
        // Without arguments both sets stay empty, so the lists show only their footers and both
        // empty labels.
        if(getArguments() != null){
            Location location = (Location) getArguments().getSerializable("location");
            // Custom means the type is flagged custom or there is no type id. E.g. a
            // custom-flagged type with id 7 is custom, a non-custom type with id 7 is not, and a
            // null id is custom whatever the type says.
            Boolean customLocationType = (location.getLocationType() != null && location.getLocationType().isCustom()) || (location.getLocationTypeId() == null);
            // A null hazard list on the location skips both the catalogue merge and the location's
            // own hazards.
            if (location.getPossibleHazards() != null) {
                if(customLocationType){
                    for (PossibleHazards eachHazard : getAllPossibleHazards()) {
                        if(eachHazard != null){
                            // Catalogue entries are checked by id against the location's stored
                            // ids: an entry whose id is listed starts checked, any other starts
                            // unchecked.
                            Boolean state = location.getPossibleHazardsIds().contains(eachHazard.getId());
                            eachHazard.setState(state);
                            possibleHazards.add(eachHazard);
                        }
                    }
                }
                // Every hazard already on the location is shown checked, its own "Other" ones too.
                for (PossibleHazards hazards: location.getPossibleHazards()
                        ) {
                    hazards.setState(true);
                }
                // Added after the catalogue, so where a location entry equals a catalogue entry
                // already in the set, the set keeps the catalogue object and the state its id
                // check gave it.
                possibleHazards.addAll(location.getPossibleHazards());
            }
            // Works go through the same steps as hazards above, with their own null check and
            // catalogue.
            if (location.getHazardousWorks() != null) {
                if(customLocationType){
                    for (HazardousWorks hazardousWorkEach : getAllHazardousWork()) {
                        if(hazardousWorkEach != null){
                            Boolean state = location.getHazardousWorksIds().contains(hazardousWorkEach.getId());
                            hazardousWorkEach.setState(state);
                            hazardousWork.add(hazardousWorkEach);
                        }
                    }
                }
                for (HazardousWorks works: location.getHazardousWorks()
                        ) {
                    works.setState(true);
                }
                hazardousWork.addAll(location.getHazardousWorks());
            }
            // The type is found by id when the location has one, else by the name of its own type
            // object, which that branch expects to be set. Both lookups fall back to an empty
            // type, so the loops below never see a null list.
            LocationType typeFromServer;
            if (location.getLocationTypeId() != null) {
                typeFromServer = findLocationType(location.getLocationTypeId());

            } else {
                typeFromServer = findLocationType(location.getLocationType().getName());

            }
            // The matched type's entries are added last, unchecked. Equal entries already in the
            // set keep their earlier state.
            if (typeFromServer.getPossibleHazards() != null) {

                for (PossibleHazards hazard : typeFromServer.getPossibleHazards()) {
                    // E.g. with A checked already in the set and the type listing A and B, add(A)
                    // returns false and A keeps its check, while B is added and unchecked.
                    if (possibleHazards.add(hazard)) hazard.setState(false);
                }
            }
            if (typeFromServer.getHazardousWorks() != null) {
                for (HazardousWorks work : typeFromServer.getHazardousWorks()) {
                    if (hazardousWork.add(work)) work.setState(false);
                }
            }


        }
        if (possibleHazards != null || hazardousWork != null) {
            // Each adapter draws rows with its own item layout; the same two layouts are inflated
            // below for the footers, so the "Other" rows look like entries.
            possibleHazardsAdapter = new PossibleHazardsAdapter(getActivity(),R.layout.item_list_hagardz_possible);
            workAdapter = new HazardsWorkAdapter(getActivity(),R.layout.item_list_hazards_work);
            View viewWork = getActivity().getLayoutInflater().inflate(R.layout.item_list_hazards_work,null);
            ((TextView)viewWork.findViewById(R.id.entering)).setText("Other");
            // The footer's checkbox is disabled so the user cannot tick it; a tap on the row opens
            // the free-text prompt instead.
            viewWork.findViewById(R.id.cb_entering).setEnabled(false);
            viewWork.findViewById(R.id.cb_entering).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOtherWorkDialog();
                }
            });
            viewWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOtherWorkDialog();
                }
            });
            // The footer is added before the adapter is set; older platform versions accept
            // footers only in that order.
            listOfHazardsWork.addFooterView(viewWork);
            listOfHazardsWork.setAdapter(workAdapter);
            View viewPossible = getActivity().getLayoutInflater().inflate(R.layout.item_list_hagardz_possible,null);
            ((TextView)viewPossible.findViewById(R.id.tv_possible)).setText("Other");
            viewPossible.findViewById(R.id.cb_possible).setEnabled(false);
            viewPossible.findViewById(R.id.cb_possible).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOtherHazardDialog();
                }
            });
            viewPossible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOtherHazardDialog();
                }
            });
            listOfPossibleHazards.addFooterView(viewPossible);
            listOfPossibleHazards.setAdapter(possibleHazardsAdapter);
            // The adapters receive the sets' entries here; entries added later through the prompts
            // go only into the adapters, never into the sets.
            possibleHazardsAdapter.addAll(possibleHazards);
            workAdapter.addAll(hazardousWork);
            updateViews();


        }
    }

    /**
     * Counts come from the adapters, which do not include the footers, so e.g. an adapter with 0
     * items shows its label while the "Other" row is still visible.
     */
    private void updateViews(){
        noHazadsPoss.setVisibility(possibleHazardsAdapter.getCount()<= 0 ? View.VISIBLE:View.GONE);
        noHazadsWork.setVisibility(workAdapter.getCount()>0 ? View.GONE:View.VISIBLE);

    }

    /**
     * Ok adds a new checked work built from the text as typed, so an empty field still adds a row
     * with an empty name; no id is set on the new object here.
     */
    private void showOtherWorkDialog() {
        final EditText editText = new EditText(getActivity());
       new AlertDialog.Builder(getActivity())
               .setTitle("Enter Hazardous Work")
               .setView(editText)
               .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       HazardousWorks hazardousWorks = new HazardousWorks();
                       hazardousWorks.setName(editText.getText().toString());
                       hazardousWorks.setState(true);
                       workAdapter.add(hazardousWorks);
                       updateViews();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               })
               .create()
               .show();
    }
    /**
     * Same prompt as for works, adding a checked hazard to the hazard adapter and refreshing the
     * labels.
     */
    private void showOtherHazardDialog() {
        final EditText editText = new EditText(getActivity());
        new AlertDialog.Builder(getActivity())
                .setTitle("Enter Hazard")
                .setView(editText)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PossibleHazards hazard = new PossibleHazards();
                        hazard.setName(editText.getText().toString());
                        hazard.setState(true);
                        possibleHazardsAdapter.add(hazard);
                        updateViews();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Returns the first loaded type whose id equals the given one; with no match it returns a new
     * type with empty lists, so callers can iterate without null checks.
     */
    private LocationType findLocationType(Integer id) {
        for (LocationType type : TheApplication.getInstance().getLocationTypes()
                ) {
            if (type.getId().equals(id)) {
                return type;
            }

        }
        LocationType emptyType = new LocationType();
        emptyType.setPossibleHazards(new ArrayList<PossibleHazards>());
        emptyType.setHazardousWorks(new ArrayList<HazardousWorks>());
        return emptyType;
    }

    /**
     * Name matching is exact and case-sensitive, e.g. "Tank" does not match "tank"; no match gives
     * the same empty-list type as the id lookup.
     */
    private LocationType findLocationType(String name) {
        for (LocationType type : TheApplication.getInstance().getLocationTypes()
                ) {
            if (type.getName().equals(name)) {
                return type;
            }

        }
        LocationType emptyType = new LocationType();
        emptyType.setPossibleHazards(new ArrayList<PossibleHazards>());
        emptyType.setHazardousWorks(new ArrayList<HazardousWorks>());
        return emptyType;
    }

    /**
     * Collects the hazards of every loaded type and drops duplicates through a HashSet. It then
     * sorts by the first character's code only, so each name needs at least one character and
     * capitals come before lowercase. Collections.sort is stable, so names sharing a first letter
     * keep their HashSet order; e.g. "Dust" precedes "Gas" and "Grease", which may come in either
     * order.
     */
    private ArrayList<PossibleHazards> getAllPossibleHazards() {
        ArrayList<PossibleHazards> hazards = new ArrayList<>();
        for (LocationType locationType : TheApplication.getInstance().getLocationTypes()) {
            if (locationType.getPossibleHazards() != null) {
                hazards.addAll(locationType.getPossibleHazards());
            }

        }
        Set<PossibleHazards> uniqueHazards = new HashSet<>();
        uniqueHazards.addAll(hazards);
        hazards.clear();
        hazards.addAll(uniqueHazards);
        Collections.sort(hazards, new Comparator<PossibleHazards>() {
            @Override
            public int compare(PossibleHazards first, PossibleHazards second) {
                return first.getName().charAt(0) - second.getName().charAt(0);
            }
        });
        return hazards;
    }

    /**
     * Works are neither deduplicated nor sorted here; duplicates collapse only when onStart adds
     * them to its set.
     */
    private ArrayList<HazardousWorks> getAllHazardousWork() {
        ArrayList<HazardousWorks> works = new ArrayList<>();
        for (LocationType locationType : TheApplication.getInstance().getLocationTypes()) {
            if (locationType.getHazardousWorks() != null) {
                works.addAll(locationType.getHazardousWorks());
            }

        }
        return works;
    }

    @Override
    protected View getContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.possible_hagardz_dialog, null);
    }

    /**
     * Closes without calling the callback, so unsaved check changes never reach the caller.
     */
    @OnClick(R.id.btn_cancel)
    void onCancelClick(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_save)
    void onSaveClick(View view) {
        // A fresh type carries only the two checked lists taken from the adapters, including
        // checked prompt entries that never entered the sets.
        LocationType type = new LocationType();
        type.setHazardousWorks(workAdapter.getCheckedWorks());
        type.setPossibleHazards(possibleHazardsAdapter.getCheckedHazards());
        if(iCheckedHazards != null){
            iCheckedHazards.fullListOfHazards(type);
        }
        dismiss();

    }

    public void setiCheckedHazards(ICheckedHazards iCheckedHazards) {
        this.iCheckedHazards = iCheckedHazards;
    }
}
