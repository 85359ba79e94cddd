/*
 * Shows a list of print entries, one TextView per row filled from each map's 'PrintLinkName'
 * value, and reuses inflated rows through a ViewHolder kept in the row tag. clearData empties the
 * list passed to the constructor and redraws, while makeAllUnselect only records an index in
 * thickness_selected.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants
{
	Context context;
	ArrayList<HashMap<String, Object>> print_list;
  	/**
  	 * Starts at -1 and is changed through makeAllUnselect or by a direct write, since it is
  	 * public.
  	 */
  	public int thickness_selected=-1;

	
	public DialogListAdapter(Activity context, ArrayList<HashMap<String, Object>> print_list) 
	{
        super(context,R.layout.dialog_list_adapter, print_list);
        this.context=context;
        this.print_list = print_list;
    }
	
	/**
	 * Does nothing for a null or empty list, so there is no needless redraw.
	 */
	public void clearData() 
    {
    	if (print_list != null && !print_list.isEmpty()) 
    	{ 
    		print_list.clear();
			notifyDataSetChanged();
	    }
    }
	
	public void makeAllUnselect(int select_1thickness)
	{
		thickness_selected = select_1thickness;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	ViewHolder holder;

	    // The child lookup runs only when a new row is inflated; recycled rows take their holder
	    // from the tag.
	    if (convertView == null) 
	    {
	    	convertView = inflater.inflate(R.layout.dialog_list_adapter, null);

	    	// Create a ViewHolder and store the reference to the child view
	    	// we want to bind data to.
	    	holder = new ViewHolder();
	    	holder.selected_print_name = (TextView) convertView.findViewById(R.id.selected_print_name);
	    	
	        convertView.setTag(holder);
	    } 
	    else
	    {
	        holder = (ViewHolder) convertView.getTag();
	    }
	 
	    // Every map must hold 'PrintLinkName'; a missing key makes toString throw
	    // NullPointerException.
	    holder.selected_print_name.setText(print_list.get(position).get("PrintLinkName").toString());
	    
	    return  convertView;
    }
    
	class ViewHolder
	{
	    TextView selected_print_name;
	}
}
