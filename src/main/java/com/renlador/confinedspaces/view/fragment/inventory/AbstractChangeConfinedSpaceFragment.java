/*
 * Shared base for the screens that create or edit a confined space Location. It copies the
 * inherited location object into the form when the view is created and copies the form back into
 * the same object on every pause. The chosen LocationType is held in selectedType; it drives the
 * type label and the hazard list, and decides whether the hazards dialog opens. Dialogs handle
 * type choice, hazards, the date and the photo source. Camera and gallery results return through
 * onActivityResult, are decoded to a Bitmap and passed to addImage.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.view.dialog.ChoosePhotoFromDialog;
import com.renlador.confinedspaces.view.dialog.DateDialog;
import com.renlador.confinedspaces.view.dialog.PossibleHazardsDialog;
import com.renlador.confinedspaces.view.dialog.SelectTypeConfinedSpaceDialog;
import com.renlador.confinedspaces.view.dialog.listener.EmptyDialogCallbackListener;
import com.renlador.confinedspaces.view.dialog.listener.IChoosePhotoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Abstract fragment to create and editing Location.
 * 
 * */
public abstract class AbstractChangeConfinedSpaceFragment extends AbstractConfinedSpaceFragment {

	@InjectView(R.id.count)
	protected TextView topBarPhotoCount;

	@InjectView(R.id.type_of_confined_space)
	protected TextView confinedSpaceType;
	
	
	@InjectView(R.id.et_location_details)
	protected EditText etLocationDetails;
	
	@InjectView(R.id.et_description)
	protected EditText etDescription;

	@InjectView(R.id.et_access)
	protected EditText etAccess;

	@InjectView(R.id.et_contents)
	protected EditText etContents;

	@InjectView(R.id.et_equipment)
	protected EditText etEquipment;

	@InjectView(R.id.et_function)
	protected EditText etFunction;

	@InjectView(R.id.et_adjacent)
	protected EditText etAdjacent;

	@InjectView(R.id.et_external)
	protected EditText etExternal;

	@InjectView(R.id.et_security)
	protected EditText etSecurity;

	@InjectView(R.id.et_required)
	protected EditText etRequired;

	@InjectView(R.id.et_comments)
	protected EditText etComments;

	@InjectView(R.id.et_date)
	protected TextView etDate;

	@InjectView(R.id.et_completed)
	protected EditText etCompleted;

	/**
	 * Null until fillFields finds a type or the user picks one; while null the label is empty and
	 * the hazards row does nothing.
	 */
	private LocationType selectedType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fields below are read only after super.onCreateView returns, so they must be bound
		// by then.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// fillFields runs before updateViews so that selectedType is already set when the label is
		// drawn.
		fillFields();
		updateViews();
		return view;
	}
	
	/**
	 * Update counter of images.
	 * */
	protected void updateImageCount() {
		if (location != null) {
			// Example: a location with 3 images shows "3", and a null or empty image list hides
			// the counter; with no location the counter is left unchanged.
			if (location.getImages() != null && location.getImages().size() > 0) {
				topBarPhotoCount.setVisibility(View.VISIBLE);
				topBarPhotoCount.setText(String.valueOf(location.getImages().size()));
			} else {
				topBarPhotoCount.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the label, the hazard list and the photo count each time the screen returns to
		// the foreground.
		updateViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Copies the form into location on every pause, so edits stay on the object after the
		// fragment leaves the foreground.
		updateLocation();
	}

	/**
	 * Fill UI data base on current {@link Location}.
	 * */
	protected void fillFields() {
		if (location != null) {

			// A stored LocationType object wins over an id, and the id is resolved through
			// findLocationType only when no object is set; if both are null, selectedType keeps
			// its earlier value.
			if (location.getLocationType() != null) {
				selectedType = location.getLocationType();
			} else if (location.getLocationTypeId() != null) {
				selectedType = findLocationType(location.getLocationTypeId());
			}

			if (selectedType != null) {
				confinedSpaceType.setText(selectedType.getName());
			}

			
			// Every field is overwritten, and a null model value shows as empty text.
			etLocationDetails.setText(location.getDetails());
			etDescription.setText(location.getDescription());
			etAccess.setText(location.getAccessEgress());

			etContents.setText(location.getContentsOfSpace());
			etEquipment.setText(location.getEquipmentInSpace());
			etFunction.setText(location.getFunctionOrUseOfSpace());

			etAdjacent.setText(location.getAdjacentConfinedSpaces());
			etExternal.setText(location.getExternalSurroundings());
			etSecurity.setText(location.getSecurity());

			etRequired.setText(location.getEntryRequired());
			etComments.setText(location.getComments());
			etDate.setText(location.getDate());

			etCompleted.setText(location.getCompletedBy());
		}
	}

	/**
	 * Get filled data and set it to current {@link Location}
	 * */
	protected Location updateLocation() {
		// With no location nothing is copied, and null is returned.
		if (location != null) {

			// Only the details text is trimmed; all other fields are stored exactly as typed,
			// spaces included.
			location.setDetails(etLocationDetails.getText().toString().trim());
			location.setDescription(etDescription.getText().toString());
			location.setAccessEgress(etAccess.getText().toString());

			location.setContentsOfSpace(etContents.getText().toString());
			location.setEquipmentInSpace(etEquipment.getText().toString());
			location.setFunctionOrUseOfSpace(etFunction.getText().toString());

			location.setAdjacentConfinedSpaces(etAdjacent.getText().toString());
			location.setExternalSurroundings(etExternal.getText().toString());
			location.setSecurity(etSecurity.getText().toString());

			location.setEntryRequired(etRequired.getText().toString());
			location.setComments(etComments.getText().toString());
			// The date is stored as the displayed string, in whatever format the date dialog
			// wrote.
			location.setDate(etDate.getText().toString());

			location.setCompletedBy(etCompleted.getText().toString());
		}

		return location;
	}

	@OnClick(R.id.type_of_confined_space)
	void onSelectType() {
		SelectTypeConfinedSpaceDialog selectTypeConfinedSpaceDialog = new SelectTypeConfinedSpaceDialog();
		selectTypeConfinedSpaceDialog
				.setCallbackListener(new EmptyDialogCallbackListener<LocationType>() {

					@Override
					public void onItemClick(LocationType data) {
						// Picking a list entry refers to the type by id and copies that type's two
						// hazard lists into the location.
						selectedType = data;
						location.setLocationTypeId(data.getId());
						location.setLocationType(null);
						location.setHazardousWorks(data.getHazardousWorks());
						location.setPossibleHazards(data.getPossibleHazards());
						updateViews();
					}

					@Override
					public void onOK(LocationType data) {
						// OK stores the type object itself, drops the id and starts both hazard
						// lists empty; on the next load fillFields prefers this object over an id.
						selectedType = data;
						location.setLocationType(data);
						location.setLocationTypeId(null);
						location.setHazardousWorks(new ArrayList<>());
						location.setPossibleHazards(new ArrayList<>());
						updateViews();
					}
				});
		selectTypeConfinedSpaceDialog.show(getFragmentManager(), null);
	}

	/**
	 * Update all views according to data inside {@link Location}.
	 * */
	protected void updateViews() {
		// A null type clears the label text.
		confinedSpaceType.setText(selectedType != null ? selectedType.getName() : null);
		fillPossibleHazards();
		updateImageCount();
	}

	@OnClick(R.id.possible_hazards)
	protected void onPossibleHazards() {
		// Without a selected type, tapping the hazards row has no effect.
		if (selectedType != null) {
			final PossibleHazardsDialog possibleHazardsDialog = new PossibleHazardsDialog();
			// The dialog gets a bundle snapshot of location, and its answer comes back as a
			// LocationType whose two hazard lists replace the location's.
			possibleHazardsDialog.setArguments(location.toBundle());
			possibleHazardsDialog.setiCheckedHazards(new PossibleHazardsDialog.ICheckedHazards() {
				@Override
				public void fullListOfHazards(LocationType type) {
					location.setHazardousWorks(type.getHazardousWorks());
					location.setPossibleHazards(type.getPossibleHazards());
					// Only the hazard views are refreshed; the type label and the photo count stay
					// as they are.
					fillPossibleHazards();
				}
			});
			possibleHazardsDialog.show(getFragmentManager(), null);
		}
	}

	/**
	 * Dialog date click
	 * */
	@OnClick(R.id.et_date)
	protected void onDateClick() {
		DateDialog dialog = new DateDialog();
		Bundle bundle = new Bundle();
		// The current text becomes the dialog's starting value under key "date". The chosen date
		// only updates the view, and it reaches location on the next updateLocation.
		bundle.putString("date", etDate.getText().toString());
		dialog.setArguments(bundle);
		dialog.setiOnDateChange(new DateDialog.IOnDateChange() {
			@Override
			public void onDateSet(String date) {
				etDate.setText(date);
			}
		});
		dialog.show(getFragmentManager(), "DatePicker");
	}

	/**
	 * ************************************************************************
	 * ************************** IMAGES TREATMENT **********************************
	 * ************************************************************************
	 */
	@OnClick(R.id.btn_add_photo)
	void onAddPhoto() {
		ChoosePhotoFromDialog choosePhotoFromDialog = new ChoosePhotoFromDialog();
		choosePhotoFromDialog.setArguments(location.toBundle());
		choosePhotoFromDialog.setPhotoListener(new IChoosePhotoListener() {
			@Override
			public void attachPhoto() {
				if (location != null) {
					// Opens the attached photo screen with a bundle snapshot of location.
					getTransitManager().switchBy(FragmentAction.VIEW_ATTACHED_PHOTO,
							location.toBundle());
				}
			}

			@Override
			public void gallery() {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The pick comes back to onActivityResult under request code 999,
				// REQUEST_CODE_GALLERY.
				startActivityForResult(intent, REQUEST_CODE_GALLERY);
			}

			@Override
			public void camera() {
				// fileUri is kept in a field because the camera result is decoded from this path,
				// not read from the returned intent.
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				// A null Uri means the pictures folder could not be created, so an error dialog is
				// shown and the camera is not launched.
				if (fileUri == null) {
					getErrorHandler().showDialog(getString(R.string.title_error_dialog), "The photo can't be saved: there is no folder for it.");
					return;
				}
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				takePictureIntent.putExtra(URL, fileUri.getPath());
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				// MEDIA_TYPE_IMAGE (1) doubles as the request code, so onActivityResult treats any
				// request code other than 999 as a camera result.
				startActivityForResult(takePictureIntent, MEDIA_TYPE_IMAGE);
			}
		});
		choosePhotoFromDialog.show(getFragmentManager(), null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, and the views are not refreshed.
		if (Activity.RESULT_OK == resultCode) {
			Bitmap bitmap = null;
			if (requestCode == REQUEST_CODE_GALLERY) {
				// A gallery pick is turned from a content Uri into a file path before decoding; a
				// camera shot is decoded from the path saved in fileUri.
				bitmap = Utils.decodeFile(Utils.getRealPathFromURI(getActivity(), data.getData()));
			} else {
				bitmap = Utils.decodeFile(fileUri.getPath());
			}

			// If the bitmap could not be decoded it is skipped, but the views are still refreshed.
			if (bitmap != null) {
				addImage(bitmap);
			}
			updateViews();
		}
	}

	/**
	 * Receives each successfully decoded photo. The body here is empty, so the photo is not stored
	 * unless a subclass overrides this method.
	 */
	protected void addImage(Bitmap bitmap) {
		
	}

	/**
	 * Serves both as the media type for getOutputMediaFile and as the camera request code.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	protected static final int REQUEST_CODE_GALLERY = 999;
	/**
	 * Extra key under which the camera intent also carries the file path.
	 */
	public static final String URL = "url";

	/**
	 * Target of the latest camera capture; camera() sets it and onActivityResult reads it when the
	 * shot returns.
	 */
	protected Uri fileUri;

	/** Create a file Uri for saving an image or video; null when no file can be made */
	protected static Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		// Passes a null file through as a null Uri, which callers must check.
		return file != null ? Uri.fromFile(file) : null;
	}

	/** Create a File for saving an image or video */
	protected static File getOutputMediaFile(int type) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"MyCameraApp");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// Returns null when the folder is missing and cannot be created.
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		File mediaFile = null;
		// Example: a shot taken at epoch millisecond 1000 is named IMG_1000.png inside the folder
		// above; any other type leaves mediaFile null.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + new Date().getTime() + ".png");
		}
		return mediaFile;
	}
}
