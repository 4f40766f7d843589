/*
 * Lets the user pick a device image to attach to the Location passed in the arguments. initView
 * queries the external media store, shows a progress dialog and starts a worker thread that copies
 * each row's column 1 into mUrls and column 3 into mNames. When the worker finishes, it posts the
 * row count to the UI thread, and ImageAdapter then grows to that many cells. A tapped cell's file
 * is decoded into a bitmap. The bitmap is uploaded for a location that has an id, or stored as a
 * base64 WSImage on a location without one.
 */
package com.renlador.confinedspaces.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;

import java.util.ArrayList;

@Layout(R.layout.fragm_gallery)
public class GalleryFragment extends AbstractFragment<MainActivity> {
	/**
	 * Static, so the array is shared by every instance. The worker thread fills it, and both the
	 * adapter and the click listener read it by grid position.
	 */
	private static Uri mUrls[] = null;
	private static String strUrls[]=null;
	private String mNames[] = null;
	private GridView gridview = null;
	/**
	 * Opened in initView and closed by the worker thread once its loop ends, whether or not the
	 * loop failed.
	 */
	private Cursor cursor = null;
	/**
	 * The rows read off the cursor so far; the grid shows only these.
	 */
	private int loaded = 0;
	private ProgressDialog myProgressDialog = null;
	private Location location;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			// Read by the click listener, which sends the chosen image to or stores it on this
			// location.
			this.location = (Location)getArguments().getSerializable("location");
		}
	}

	@Override
	protected void initView(final View view) {
		super.initView(view);
		// A null projection, selection and sort order returns every column of every image row in
		// the provider's default order, so columns are read by index below.
		cursor = getActivity().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				null);
		// When the query returns null, no dialog, adapter or click listener is set up and the grid
		// stays empty.
		if (cursor != null) {
			myProgressDialog = new ProgressDialog(getActivity());
			myProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myProgressDialog.setMessage(getResources().getString(R.string.pls_wait_txt));
			myProgressDialog.show();

			// Reads the image paths and names off the UI thread
			new Thread() {
				public void run() {
					int read = 0;
					try {
						cursor.moveToFirst();
						// All three arrays are sized from the cursor count, so valid positions run
						// from 0 to count minus one.
						mUrls = new Uri[cursor.getCount()];
						strUrls = new String[cursor.getCount()];
						mNames = new String[cursor.getCount()];
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							mUrls[i] = Uri.parse(cursor.getString(1));
							strUrls[i] = cursor.getString(1);
							mNames[i] = cursor.getString(3);
							// Counts only completed rows. For example, if row 5 throws, read stays
							// at 5 and cells 0 to 4 are shown.
							read = i + 1;
						}

					} catch (Exception e) {
						// The rows read before the failure are still shown.
					}
					cursor.close();
					final int rows = read;
					// Posted to the view so that the adapter count changes on the thread the grid
					// draws from.
					view.post(new Runnable() {
						public void run() {
							loaded = rows;
							((BaseAdapter) gridview.getAdapter()).notifyDataSetChanged();
						}
					});

					myProgressDialog.dismiss();

				}
			}.start();

			// The adapter is attached after the thread starts, but its count is 0 until the posted
			// Runnable runs, so the grid starts empty.
			gridview = (GridView) view.findViewById(R.id.gridview);
			gridview.setAdapter(new ImageAdapter(getActivity()));
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					
					Bitmap bmp=Utils.decodeFile(mUrls[position].getPath());
					// A location with an id is updated on the server, and the page switches to the
					// edit screen with the returned location. Otherwise the image is kept locally
					// as base64, with the list created on first use, and the page goes back.
					if(location.getId() != null) {
						RemoteManager.addImage(new RemoteCallbackAdapter<Location>() {
							@Override
							public void onSuccess(Location result) {
								getTransitManager().switchBy(FragmentAction.EDIT_CONFINED_SPACE_PAGE, 
										result.toBundle());
							}
						}, location.getId(), bmp);
					} else {
						if(location.getImages() == null) {
							location.setImages(new ArrayList<WSImage>());
						}
						WSImage image = new WSImage(Utils.encodeToBase64(bmp));
						location.getImages().add(image);
						getTransitManager().back();
					}
				}
			});
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Hides the bottom bar and shows the header with a back button and an Attach button.
		if (getBottomController() != null) {
			getBottomController().show(false);
		}
		if (getHeaderController() != null) {
			getHeaderController().show(true);
			getHeaderController().setTitle("Places");
			
			View.OnClickListener backListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getTransitManager().back();
				}
			};
			getHeaderController().setLeftButton(backListener, true, R.drawable.arrow_back, "Collections");
			
			View.OnClickListener fileListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
			getHeaderController().setRightButton(fileListener, true, "Attach");
		}
	}

	/**
	 * Reports loaded as its size, so it never indexes past the rows the worker finished. Items
	 * carry no data or ids.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return loaded;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid offers one and inflates galchild only
			// otherwise.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.galchild, null);
			}
			Bitmap bmp = null;
			try {
				ImageView imageView = (ImageView) v
						.findViewById(R.id.image_item);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Clears the old bitmap first, so a recycled cell whose decode throws shows
				// nothing instead of the previous image.
				imageView.setImageBitmap(null);
				// Decodes the full file on the UI thread for every cell drawn. Any failure is
				// swallowed and leaves the cell blank.
				bmp=Utils.decodeFile(mUrls[position].getPath());
				imageView.setImageBitmap(bmp);
				
			} catch (Exception e) {

			}

			return v;
		}
	}
}
