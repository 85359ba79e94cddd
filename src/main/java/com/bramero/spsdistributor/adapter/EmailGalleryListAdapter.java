/*
 * Binds a list of image records, one map per row, to rows that each show a picture, a caption and
 * a check toggle. getView reads the row map, picks the caption from SubSource or from the first
 * non-empty Lot, IDTwo or IDThree, and loads the image from FilePath joined with the file name.
 * Checked rows are tracked in slab_ids, the list object the caller passed in, which is changed in
 * place, so the caller sees each toggle. A cart request path sends an addToCart call through
 * SPSAsyncTask with this adapter as notifier, and notifyUIThread turns the server's reply into a
 * toast.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.ui.SlabDetailInfoFragment;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.JsonUtil;
import com.bramero.spsdistributor.utils.SPSAsyncTask;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public class EmailGalleryListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants, SPSAsyncTaskNotifier {
	Activity context;
	ArrayList<HashMap<String, Object>> gallery_list;
	ImageLoader imageLoader;
	/**
	 * Set to the row index by addTOCart when a barcode is present, and reset to 0 when the barcode
	 * is empty.
	 */
	int selected_position = 0;
	Fragment fragment;
	ArrayList<String> inv_ids = new ArrayList<String>();
	String UserGroup_ID, User_ID, url_str, check_user, slab_id;
    String IDOneLabel, IDTwoLabel, IDThreeLabel;
    String Serial_num, FilePath;
    String LengthUnitsSymbol;
    /**
     * Ids of the checked rows. getView compares each row's ID against this list, and addInvIDs
     * edits it in place.
     */
    ArrayList<String> slab_ids;

	/**
	 * The gallery_list and slab_ids references are stored as given, and gallery_list also backs
	 * the ArrayAdapter superclass, so edits made through either path are seen by both.
	 */
	public EmailGalleryListAdapter(Activity context, ArrayList<HashMap<String, Object>> gallery_list,
								   String slab_id, Fragment fragment, String check_user, String UserGroup_ID,
								   String User_ID, String url_str, ArrayList<String> slab_ids, String Serial_num,
                                   String IDOneLabel, String IDTwoLabel, String IDThreeLabel, String FilePath) {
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
	 * Empties the shared backing list in place and redraws only when there was something to
	 * remove, so a null or empty list is left untouched.
	 */
	public void clearData() {
		if (gallery_list != null && !gallery_list.isEmpty()) {
			gallery_list.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		// A recycled row keeps its old holder, so every field below must be set again on each
		// bind, or the previous row's state would show through.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sale_gallery_adapter, null);
			holder = new ViewHolder();

			holder.slab_gallery_lyt = (LinearLayout) convertView.findViewById(R.id.slab_gallery_lyt);
			holder.trans_img = (ImageView) convertView.findViewById(R.id.trans_img);
            holder.pic_name_lbl = (TextView) convertView.findViewById(R.id.pic_name_lbl);
			holder.slab_img = (ImageView) convertView.findViewById(R.id.slab_img);
			holder.size_lbl = (TextView) convertView.findViewById(R.id.size_lbl);
			holder.update_lbl = (TextView) convertView.findViewById(R.id.update_lbl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each value defaults to "" and is replaced only when the map value's string form is
		// neither "null" nor "". Every row map must contain each key read here, because a missing
		// key yields null and toString then throws.
		String InvID = "", ImageFileName = "", uploadedUser = "", uploadedDate = "", SubSource = "", Lot = "", IDTwo = "",
				IDThree = "", InvImgType = "";
		// For ID the value "0" also counts as empty, so a row with ID "0" binds with InvID "".
		if (!gallery_list.get(position).get("ID").toString()
				.equals("null")
				&& !gallery_list.get(position).get("ID").toString()
				.equals("")
				&& !gallery_list.get(position).get("ID").toString()
				.equals("0")) {
			InvID = gallery_list.get(position).get("ID").toString();
		}

		if (!gallery_list.get(position)
				.get("ImageFileName")
				.toString()
				.equals("null")
				&& !gallery_list.get(position)
				.get("ImageFileName")
				.toString().equals("")) {
			ImageFileName = gallery_list.get(position).get("ImageFileName").toString();
		}
		if (!gallery_list.get(position).get("UploadedBy").toString()
				.equals("null")
				&& !gallery_list.get(position).get("UploadedBy").toString()
				.equals("")) {
			uploadedUser = gallery_list.get(position).get("UploadedBy")
                    .toString();
		}
        if (!gallery_list.get(position).get("UploadedDate").toString()
                .equals("null")
                && !gallery_list.get(position).get("UploadedDate").toString()
                .equals("")) {
            uploadedDate = gallery_list.get(position).get("UploadedDate")
                    .toString();
        }
		if (!gallery_list.get(position).get("SubSource").toString()
				.equals("null")
				&& !gallery_list.get(position).get("SubSource").toString()
				.equals("")) {
			SubSource = gallery_list.get(position).get("SubSource").toString();
		}

        if (!gallery_list.get(position)
                .get("Lot")
                .toString()
                .equals("null")
                && !gallery_list.get(position)
                .get("Lot")
                .toString().equals("")) {
            Lot = gallery_list.get(position).get("Lot").toString();
        }
        if (!gallery_list.get(position)
                .get("IDTwo")
                .toString()
                .equals("null")
                && !gallery_list.get(position)
                .get("IDTwo")
                .toString().equals("")) {
            IDTwo = gallery_list.get(position).get("IDTwo").toString();
        }
        if (!gallery_list.get(position)
                .get("IDThree")
                .toString()
                .equals("null")
                && !gallery_list.get(position)
                .get("IDThree")
                .toString().equals("")) {
            IDThree = gallery_list.get(position).get("IDThree").toString();
        }
		if (!gallery_list.get(position)
				.get("InventoryImageType")
				.toString()
				.equals("null")
				&& !gallery_list.get(position)
				.get("InventoryImageType")
				.toString()
				.equals("")) {
			InvImgType = gallery_list.get(position)
                    .get("InventoryImageType").toString();
		}

        // The check drawable is reset on every bind from membership in slab_ids. For example,
        // slab_ids ["15"] makes row ID "15" checked and all other rows unchecked.
        if(slab_ids.size() > 0){
            if (slab_ids.contains(InvID)){
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
            } else {
                holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
            }
        } else {
            holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
        }

        // The caption follows a fixed order: an exact-slab SubSource in any of the three spellings
        // wins first, then Lot (shown with IDOneLabel), then IDTwo, then IDThree. For example,
        // SubSource "" with Lot "L7" gives "Common picture for all slabs in <IDOneLabel># L7".
        if(!SubSource.equals("") && (SubSource.equals("Slab") || SubSource.equals("SLAB")  ||
                        SubSource.equals("slab"))) {
            holder.pic_name_lbl.setText("Exact slab picture for Serial# "+ Serial_num);
        } else if (!Lot.equals("")) {
            holder.pic_name_lbl.setText("Common picture for all slabs in "+IDOneLabel+"# "+Lot);
        } else if (!IDTwo.equals("")) {
            holder.pic_name_lbl.setText("Common picture for all slabs in "+IDTwoLabel+"# "+IDTwo);
        } else if (!IDThree.equals("")) {
            holder.pic_name_lbl.setText("Common picture for all slabs in "+IDThreeLabel+"# "+IDThree);
        } else {
            holder.pic_name_lbl.setText("");
        }
		// The image path is FilePath, a slash, then the file name, so "/imgs" and "a.jpg" give
		// "/imgs/a.jpg".
		if (!ImageFileName.equals("")) {
			JsonUtil.loadImage(FilePath+"/"+ImageFileName, 0, holder.slab_img, imageLoader);
		} else {
			// Without a file name, any pending load on this recycled ImageView is cancelled, so an
			// earlier row's image cannot arrive late and overwrite the cleared view.
			ImageLoader.getInstance().cancelDisplayTask(holder.slab_img);
			holder.slab_img.setImageDrawable(null);
		}

		// Size and update labels are hidden on every bind, whatever the row holds.
		holder.size_lbl.setVisibility(View.GONE);
		holder.update_lbl.setVisibility(View.GONE);

		// The listener is replaced on each bind so it always captures the current position. A
		// click flips membership of the raw ID string in slab_ids and updates the icon at once.
		// The later notifyDataSetChanged rebinds the visible rows from slab_ids.
		holder.trans_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String InvID = gallery_list.get(position).get("ID").toString();

                if(slab_ids.size() > 0){
                    if (slab_ids.contains(InvID)){
                        holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unchecked));
                        addInvIDs(InvID, 0);
                    } else {
                        holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                        addInvIDs(InvID, 1);
                    }
                } else {
                    holder.trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));
                    addInvIDs(InvID, 1);
                }
                notifyDataSetChanged();
            }
		});

		return convertView;
	}


    /**
     * i == 0 removes and any other value appends. Removal is only called after contains() returned
     * true, so indexOf is never -1 there. Adding only happens when the id is absent, so clicks
     * never create duplicates.
     */
    private void addInvIDs(String InvID, int i) {
        if(i == 0){
            int index = slab_ids.indexOf(InvID);
            slab_ids.remove(index);
        } else {
            slab_ids.add(InvID);
        }
    }

    /**
     * An empty barcode only resets selected_position. Statuses ONSO, ONTransfer, ONHOLD, Pick
     * Ticket and In Cart stop the request with a toast. Any other status marks the row map's
     * SubSource as "Added", shows the checked icon and sends the request. The map is changed in
     * place, so the set call stores the same object back.
     */
    private void addTOCart(String barcodeValue, int position,
                           String invStatus, ImageView trans_img) {
        if (!barcodeValue.equals("")) {
            selected_position = position;
            if (invStatus.equals("ONSO") || invStatus.equals("ONTransfer")
                    || invStatus.equals("ONHOLD")
                    || invStatus.equals("Pick Ticket")
                    || invStatus.equals("In Cart")) {
                Toast.makeText(getContext(), "Selected inventory status is "
                        + invStatus, Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, Object> selectedItem = gallery_list
                        .get(position);
                System.out.println("selectedItem..." + selectedItem.toString());
                selectedItem.put("SubSource", "Added");
                System.out.println("selectedItem111..." + selectedItem.toString());
                gallery_list.set(position, selectedItem);
                trans_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked));

                // Builds the query string. For example, barcode "B1", group "3" and user "9" give
                // "Module=SalesRep&act=addToCart&barcodeID=B1&UserGroupID=3&ID=9". The reply comes
                // back through notifyUIThread with request code CART_VALIDTION.
                String param = "Module=SalesRep" + "&act=addToCart"
                        + "&barcodeID=" + barcodeValue + "&UserGroupID="
                        + UserGroup_ID + "&ID=" + User_ID;
                System.out.println(url_str + param);
                new SPSAsyncTask(getContext(), url_str, param, EmailGalleryListAdapter.this, CART_VALIDTION)
                        .execute();
            }

        } else {
            selected_position = 0;
        }

    }


	@Override
	public void notifyUIThread(String response, boolean serverDown,
			int requestCode) {
		// Only the CART_VALIDTION request code is acted on inside this branch, so replies with
		// other codes produce no toast here.
		if (!response.isEmpty() || requestCode == IME_ACTION_DONE || !response.equals(null)) {
			if (requestCode == CART_VALIDTION) {
				try {
					if (response.length() > 0) {
						System.out.println("response.." + response + "test");
						String response_str = JsonUtil.convertUTF8EncodedStringToNormalString(response);
						System.out.println("response_str.." + response_str + "test");
						// Any reply containing the text "null" anywhere counts as a failure, and
						// this test runs before the status checks.
						if (response.equals("null") || response.equals("") || response.contains("null")) {
							Toast.makeText(getContext(), "The selected inventory is not added to Cart.", Toast.LENGTH_SHORT).show();
						} else {
							System.out.println("response111.." + response);
							// The first matching phrase wins, so a reply containing both "ONHOLD"
							// and "SOLD" shows only the on-hold message. A reply matching none of
							// the phrases shows no toast.
							if (response.contains("MultipleRecords")) {
								Toast.makeText(
										getContext(),
										"Multiple products match your barcode scan. Please select one of the following to be added to the cart.",
										Toast.LENGTH_SHORT).show();
							} else if (response.contains("NoRecords")) {
								Toast.makeText(getContext(), "No products match your barcode scan.",
										Toast.LENGTH_SHORT).show();

							} else if (response.contains("ONHOLD")) {
								Toast.makeText(getContext(), "Scanned inventory is on Hold.",
										Toast.LENGTH_SHORT).show();
							} else if (response.contains("ONSO")) {
								Toast.makeText(getContext(),
										"Scanned inventory is allocated to SaleOrder.",
										Toast.LENGTH_SHORT).show();
							} else if (response.contains("SOLD")) {
								Toast.makeText(getContext(), "Scanned inventory is Sold.",
										Toast.LENGTH_SHORT).show();
							} else if (response.contains("WriteOff")) {
								Toast.makeText(getContext(), "Scanned inventory is WriteOff..",
										Toast.LENGTH_SHORT).show();
							} else if (response
									.contains("Error!: The selected inventory is allocated to another Transaction. Please search again to select the inventory.")) {
								Toast.makeText(
										getContext(),
										"The selected inventory is allocated to another Transaction. Please search again to select the inventory.",
										Toast.LENGTH_SHORT).show();
							} else if (response.contains("Error!: Your session is expired. Please refresh the page to login.")) {
								Toast.makeText(getContext(), "Your session is expired. Please refresh the page to login.",
										Toast.LENGTH_SHORT).show();
							} else if (response.contains("Added Successfully")) {
								Toast.makeText(getContext(), "The selected inventory is Added Successfully to Cart.",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(getContext(), "The selected inventory is not added to Cart.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getContext(), "End Previous Session or Please Contact Admin.",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
		}
	}

	private void getItemSlabDetails(String inv_id, String sub_source) {
        SlabDetailInfoFragment dfragment = new SlabDetailInfoFragment();
        System.out.println("slab_id......"+slab_id+"    inv_id..."+inv_id+"    SubSource..."+sub_source);
	}

	/**
	 * Caches a row's child views so rebinding avoids repeated findViewById calls.
	 */
	class ViewHolder {
		LinearLayout slab_gallery_lyt;
		ImageView trans_img, slab_img;
		TextView pic_name_lbl, size_lbl, update_lbl;
	}

	/**
	 * Scales the current bitmap by min(4/width, 4/height), so its longer side becomes 4 pixels.
	 * For example, 200×100 gives x = 0.02 and y = 0.04, so the scale is 0.02 and the result is
	 * 4×2. The view is then sized to match. The view's layout params must be
	 * LinearLayout.LayoutParams, or the cast throws.
	 */
	public void setScaleImage(ImageView imageView) {
		Bitmap bitmap = convertImageViewToBitmap(imageView);
		float bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		float x = 4.0f / bitmapWidth;
		float y = 4.0f / bitmapHeight;
		float scale = x <= y ? x : y;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix,
				true);
		BitmapDrawable result = new BitmapDrawable(resizeBitmap);
		int width = resizeBitmap.getWidth();
		int height = resizeBitmap.getHeight();
		imageView.setImageDrawable(result);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = width;
		params.height = height;
		imageView.setLayoutParams(params);
	}

	/**
	 * The view must currently hold a BitmapDrawable. Another drawable type makes the cast throw,
	 * and a null drawable makes getBitmap throw.
	 */
	private Bitmap convertImageViewToBitmap(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}
}
