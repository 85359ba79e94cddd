/*
 * Shows inventory pictures in rows and lets the user tick them, keeping the ticked IDs in the
 * slab_ids list the caller passes in. getView reads each row map and shows a box that is ticked
 * when the row's ID is in slab_ids. Each row also gets a caption chosen from SubSource, Lot, IDTwo
 * and IDThree, the picture under FilePath, the image type and the upload details. Tapping the box
 * adds or removes the ID through addInvIDs and then redraws, so the tick is rebuilt from slab_ids.
 * setScaleImage separately shrinks an ImageView's bitmap and resizes the view to match.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.SlabDetailInfoFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row map must hold non-null values for ID, ImageFileName, UploadedBy, UploadedDate,
 * SubSource, Lot, IDTwo, IDThree and InventoryImageType, because getView calls toString on each.
 */
public class SaleGalleryListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants {

	Activity context;
	ArrayList<HashMap<String, Object>> gallery_list;
	Fragment fragment;
	String slab_id;
	ImageLoader imageLoader;
	int selected_position = 0;
	ArrayList<String> inv_ids = new ArrayList<>();

	String check_user, UserGroup_ID, User_ID, url_str, Serial_num, IDOneLabel, IDTwoLabel, IDThreeLabel,
			FilePath, LengthUnitsSymbol;
	/**
	 * This is the very list object the caller passed in. addInvIDs changes it in place, so whoever
	 * holds it sees the ticked IDs without any callback.
	 */
	ArrayList<String> slab_ids;

	public SaleGalleryListAdapter(Activity context, ArrayList<HashMap<String, Object>> gallery_list, String slab_id,
			Fragment fragment, String check_user, String UserGroup_ID, String User_ID, String url_str,
			ArrayList<String> slab_ids, String Serial_num, String IDOneLabel, String IDTwoLabel, String IDThreeLabel,
			String FilePath) {
		super(context, R.layout.sale_gallery_adapter, gallery_list);
		this.context = context;
		this.gallery_list = gallery_list;
		this.fragment = fragment;
		this.slab_id = slab_id;
		this.check_user = check_user;
		this.UserGroup_ID = UserGroup_ID;
		this.User_ID = User_ID;
		this.url_str = url_str;
		this.slab_ids = slab_ids;
		this.Serial_num = Serial_num;
		this.IDOneLabel = IDOneLabel;
		this.IDTwoLabel = IDTwoLabel;
		this.IDThreeLabel = IDThreeLabel;
		this.FilePath = FilePath;
	}

	/**
	 * Does nothing when the list is null or already empty, so no redraw happens then.
	 */
	public void clearData() {
		if (gallery_list != null && !gallery_list.isEmpty()) {
			gallery_list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A row is inflated and its views are looked up once, then the holder is kept in the
		// view's tag for reuse. Every view below is set on each call so that a recycled row shows
		// no earlier data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sale_gallery_adapter, null);
			ViewHolder holder = new ViewHolder();
			holder.slab_gallery_lyt = convertView.findViewById(R.id.slab_gallery_lyt);
			holder.trans_img = convertView.findViewById(R.id.trans_img);
			holder.pic_name_lbl = convertView.findViewById(R.id.pic_name_lbl);
			holder.slab_img = convertView.findViewById(R.id.slab_img);
			holder.size_lbl = convertView.findViewById(R.id.size_lbl);
			holder.update_lbl = convertView.findViewById(R.id.update_lbl);

			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		String inv_id = "", image = "", up_by = "", up_date = "", sub_source = "",
				lot = "", id_two = "", id_three = "", inv_type = "";

		// An ID of "0" is treated as absent, leaving inv_id empty for the tick check below.
		if (!gallery_list.get(position).get("ID").toString().equals("null")
				&& !gallery_list.get(position).get("ID").toString().equals("")
				&& !gallery_list.get(position).get("ID").toString().equals("0")) {
			inv_id = gallery_list.get(position).get("ID").toString();
		}

		if (!gallery_list.get(position).get("ImageFileName").toString().equals("null")
				&& !gallery_list.get(position).get("ImageFileName").toString().equals("")) {
			image = gallery_list.get(position).get("ImageFileName").toString();
		}

		if (!gallery_list.get(position).get("UploadedBy").toString().equals("null")
				&& !gallery_list.get(position).get("UploadedBy").toString().equals("")) {
			up_by = gallery_list.get(position).get("UploadedBy").toString();
		}

		if (!gallery_list.get(position).get("UploadedDate").toString().equals("null")
				&& !gallery_list.get(position).get("UploadedDate").toString().equals("")) {
			up_date = gallery_list.get(position).get("UploadedDate").toString();
		}

		if (!gallery_list.get(position).get("SubSource").toString().equals("null")
				&& !gallery_list.get(position).get("SubSource").toString().equals("")) {
			sub_source = gallery_list.get(position).get("SubSource").toString();
		}

		if (!gallery_list.get(position).get("Lot").toString().equals("null")
				&& !gallery_list.get(position).get("Lot").toString().equals("")) {
			lot = gallery_list.get(position).get("Lot").toString();
		}

		if (!gallery_list.get(position).get("IDTwo").toString().equals("null")
				&& !gallery_list.get(position).get("IDTwo").toString().equals("")) {
			id_two = gallery_list.get(position).get("IDTwo").toString();
		}

		if (!gallery_list.get(position).get("IDThree").toString().equals("null")
				&& !gallery_list.get(position).get("IDThree").toString().equals("")) {
			id_three = gallery_list.get(position).get("IDThree").toString();
		}

		if (!gallery_list.get(position).get("InventoryImageType").toString().equals("null")
				&& !gallery_list.get(position).get("InventoryImageType").toString().equals("")) {
			inv_type = gallery_list.get(position).get("InventoryImageType").toString();
		}

		// A row is ticked only when its ID text is in slab_ids. The unchecked image is set
		// explicitly so a recycled view drops the previous row's tick.
		if (slab_ids.size() > 0) {
			if (slab_ids.contains(inv_id)) {
				holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));

			} else {
				holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
			}
		} else {
			holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
		}

		// Only the exact spellings Slab, SLAB and slab mark a picture of this serial number.
		// Otherwise the first non-empty of Lot, IDTwo and IDThree names the group: Lot "L7" with
		// IDOneLabel "Block" gives "Common picture for all slabs in Block# L7".
		if (!sub_source.equals("") && (sub_source.equals("Slab") || sub_source.equals("SLAB")
				|| sub_source.equals("slab"))) {
			holder.pic_name_lbl.setText("Exact slab picture for Serial# " + Serial_num);
		} else if (!lot.equals("")) {
			holder.pic_name_lbl.setText("Common picture for all slabs in " + IDOneLabel + "# " + lot);
		} else if (!id_two.equals("")) {
			holder.pic_name_lbl.setText("Common picture for all slabs in " + IDTwoLabel + "# " + id_two);

		} else if (!id_three.equals("")) {
			holder.pic_name_lbl.setText("Common picture for all slabs in " + IDThreeLabel + "# " + id_three);
		} else {
			holder.pic_name_lbl.setText("");
		}

		if (!image.equals("")) {
			// The image path is FilePath joined to the file name with "/". With no file name,
			// slab_img is cleared.
			JsonUtil.loadImage(FilePath + "/" + image, 0, holder.slab_img, imageLoader);
		} else {
			// Cancels any load still pending for this reused ImageView before clearing it, so a
			// picture requested for an earlier row cannot appear after the clear.
			ImageLoader.getInstance().cancelDisplayTask(holder.slab_img);
			holder.slab_img.setImageDrawable(null);
		}

		holder.size_lbl.setText(inv_type);

		// Date and uploader share the label on two lines when both exist; either one alone gets
		// its own prefix, and with neither the label is emptied.
		if (!up_date.equals("") && !up_by.equals("")) {
			holder.update_lbl.setText("Uploaded On: " + up_date + "\nBy: " + up_by);
		} else if (!up_date.equals("")) {
			holder.update_lbl.setText("Uploaded On: " + up_date);
		} else if (!up_by.equals("")) {
			holder.update_lbl.setText("Uploaded By: " + up_by);
		} else {
			holder.update_lbl.setText("");
		}

		// A new listener replaces the old one on each bind, so the captured position and holder
		// refer to the row now shown in this view.
		holder.trans_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String invbid = gallery_list.get(position).get("ID").toString();
				// A present ID is removed and the box unticked; an absent one is appended and
				// ticked. notifyDataSetChanged then rebinds the visible rows from slab_ids.
				if (slab_ids.size() > 0) {
					if (slab_ids.contains(invbid)) {
						holder.trans_img
								.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
						addInvIDs(invbid, 0);
					} else {
						holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
						addInvIDs(invbid, 1);
					}
				} else {
					holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
					addInvIDs(invbid, 1);
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * An i of 0 removes the first matching entry and any other value appends. The click handler
	 * removes only after contains returned true, so indexOf is never -1 there. It appends only
	 * after contains returned false, so no duplicate is added.
	 */
	private void addInvIDs(String invbid, int i) {
		if (i == 0) {
			int del_pos = slab_ids.indexOf(invbid);
			slab_ids.remove(del_pos);
		} else {
			slab_ids.add(invbid);
		}
	}

	private void getItemSlabDetails(String inv_id, String SubSource) {
		SlabDetailInfoFragment fragobj = new SlabDetailInfoFragment();

		System.out.println("slab_id......" + slab_id + "    inv_id..." + inv_id + "    SubSource..." + SubSource);
	}

	/**
	 * The view must hold a BitmapDrawable and use LinearLayout params, or a cast throws.
	 */
	public void setScaleImage(ImageView scale_img) {
		// Get the bitmap of the custom_image
		Bitmap bitmap = convertImageViewToBitmap(scale_img);

		// Get current dimensions
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Determine how much to scale the custom_image
		float scaleWidth = ((float) 4) / width;
		// The smaller factor fits the bitmap inside a 4 by 4 pixel box and keeps its aspect ratio.
		// A 400 by 200 bitmap gives factors 0.01 and 0.02, picks 0.01 and yields a 4 by 2 bitmap.
		float scaleHeight = ((float) 4) / height;
		// Use the smallest multiplier so that the entire custom_image fits
		float scale = (scaleWidth <= scaleHeight)?scaleWidth:scaleHeight;

		// Create a matrix for the scaling
		Matrix matrix = new Matrix();
		matrix.postScale(scale,scale);

		// Scale the bitmap
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
		BitmapDrawable resId = new  BitmapDrawable(scaledBitmap);
		int width1  = scaledBitmap.getWidth();
		int height1 = scaledBitmap.getHeight();
		scale_img.setImageDrawable(resId); // Set the view to new custom_image

		// Set the new height and width of the view
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scale_img.getLayoutParams();
		layoutParams.width = width1;
		layoutParams.height = height1;
		scale_img.setLayoutParams(layoutParams);
	}

	/**
	 * Throws ClassCastException when the drawable is not a BitmapDrawable, and
	 * NullPointerException when the view has no drawable.
	 */
	private Bitmap convertImageViewToBitmap(ImageView img){
		return ((BitmapDrawable)img.getDrawable()).getBitmap();
	}

	class ViewHolder {
		TextView size_lbl, pic_name_lbl, update_lbl;
		ImageView trans_img, slab_img;
		LinearLayout slab_gallery_lyt;
	}

}
