/*
 * Binds each dashboard row, a map of string keys to values, into a row layout with a label, three
 * month columns for the current year and the same three months for the previous year. getView cuts
 * the three month labels to three letters, expands them to full names and turns them into month
 * numbers through getMonthNumber. It then blanks current-year amounts for months after today's
 * month, counting on past December when the months cross a year end. Amounts are rounded and
 * grouped, then shown as square feet, as dollars in thousands, or as plain numbers, depending on
 * words in the row's Label. Only row 0 shows the header labels, and visibility is reset on every
 * call because row views are reused.
 */
package com.bramero.spsdistributor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Each row map must hold the keys Label, CurrentMonthLabel, CurrentMonth1Label,
 * CurrentMonth2Label, CurrentMonth, CurrentMonth1, CurrentMonth2, LastYearMonth, LastYearMonth1
 * and LastYearMonth2; getView calls toString on every one, so a missing key throws
 * NullPointerException.
 */
public class DashboardListAdapter extends ArrayAdapter<HashMap<String, Object>> implements Constants
{
	/**
	 * Kept so getView can fetch the layout inflater service.
	 */
	Context context;
	/**
	 * The same list object handed to the superclass, so clearing it here changes what the adapter
	 * shows.
	 */
	ArrayList<HashMap<String, Object>> dashboard_list_details;
	int status_str=0;

	
	public DashboardListAdapter(Activity context, ArrayList<HashMap<String, Object>> dashboard_details) {
        super(context,R.layout.dashboard_det_adapter, dashboard_details);
        this.context=context;
       
        this.dashboard_list_details = dashboard_details;
      
    }
	
	/**
	 * Empties the caller's list itself, not a copy, and asks the list to redraw.
	 */
	public void clearData() 
    {
    	// Skips the redraw when the list is null or already empty.
    	if (dashboard_list_details != null && !dashboard_list_details.isEmpty()) 
    	{ 
    		dashboard_list_details.clear();
			notifyDataSetChanged();
	    }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Fetched on every call, but used only when no recycled row is supplied.
    	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = convertView;
	    // A non-null convertView is reused as it is; its ViewHolder comes from the tag set when
	    // that row was first inflated.
	    if (rowView == null)
	    {
    		// Inflated with a null parent, so the layout parameters of the row root are not
    		// resolved against the list.
    		rowView  = inflater.inflate(R.layout.dashboard_det_adapter, null);
    		
	    	// The view lookups run once per inflated row and are kept in the tag, so recycled rows
	    	// skip findViewById.
	    	ViewHolder viewHolder = new ViewHolder();
	    	viewHolder.lbl_name = (TextView) rowView.findViewById(R.id.lbl_name);
	    	viewHolder.quarter_lbl = (TextView) rowView.findViewById(R.id.quarter_lbl);
	    	viewHolder.mth_lbl = (TextView) rowView.findViewById(R.id.mth_lbl);
	    	viewHolder.mth_lbl1 = (TextView) rowView.findViewById(R.id.mth_lbl1);
	    	viewHolder.mth_lbl2 = (TextView) rowView.findViewById(R.id.mth_lbl2);
	    	
	    	
	    	viewHolder.lbl_name1 = (TextView) rowView.findViewById(R.id.lbl_name1);
	    	
	    	viewHolder.qtr_name = (TextView) rowView.findViewById(R.id.qtr_name);
	    	viewHolder.mth_name = (TextView) rowView.findViewById(R.id.mth_name);
	    	viewHolder.mth_name1 = (TextView) rowView.findViewById(R.id.mth_name1);
	    	viewHolder.mth_name2 = (TextView) rowView.findViewById(R.id.mth_name2);
	    	
	    	viewHolder.lstqtr_name = (TextView) rowView.findViewById(R.id.lstqtr_name);
	    	viewHolder.lstmth_name = (TextView) rowView.findViewById(R.id.lstmth_name);
	    	viewHolder.lstmth_name1 = (TextView) rowView.findViewById(R.id.lstmth_name1);
	    	viewHolder.lstmth_name2 = (TextView) rowView.findViewById(R.id.lstmth_name2);

	    	rowView.setTag(viewHolder);
	    }
	    
	    // holder pattern
		final ViewHolder holder = (ViewHolder) rowView.getTag();
		
		
		String month_str="", month_str1="", month_str2="";//Jul Aug Sep
		String full_month_str="", full_month_str1="", full_month_str2="";//July August September
		// Only the first row shows the header labels, but the month strings are worked out in both
		// branches because every row needs them for the month-number checks below.
		if(position==0)
		{
			holder.lbl_name.setVisibility(View.VISIBLE);
			holder.quarter_lbl.setVisibility(View.VISIBLE);
			holder.mth_lbl.setVisibility(View.VISIBLE);
			holder.mth_lbl1.setVisibility(View.VISIBLE);
			holder.mth_lbl2.setVisibility(View.VISIBLE);
			// Keeps at most the first three characters, so 'September' becomes 'Sep' and 'May'
			// stays 'May'; an empty label leaves the string empty.
			if(!dashboard_list_details.get(position).get("CurrentMonthLabel").toString().equals(null)&&!dashboard_list_details.get(position).get("CurrentMonthLabel").toString().equals(""))
			{
				if(dashboard_list_details.get(position).get("CurrentMonthLabel").toString().length()>3)
				{
					month_str = dashboard_list_details.get(position).get("CurrentMonthLabel").toString().substring(0, 3);
				}
				else
				{
					month_str = dashboard_list_details.get(position).get("CurrentMonthLabel").toString();
				}
			}
			else {
				month_str="";
			}
			if(!dashboard_list_details.get(position).get("CurrentMonth1Label").toString().equals(null)&&!dashboard_list_details.get(position).get("CurrentMonth1Label").toString().equals(""))
			{
				if(dashboard_list_details.get(position).get("CurrentMonth1Label").toString().length()>3)
				{
					month_str1 = dashboard_list_details.get(position).get("CurrentMonth1Label").toString().substring(0, 3);
				}
				else
				{
					month_str1 = dashboard_list_details.get(position).get("CurrentMonth1Label").toString();
				}
			}
			else {
				month_str1="";
			}
			if(!dashboard_list_details.get(position).get("CurrentMonth2Label").toString().equals(null)&&!dashboard_list_details.get(position).get("CurrentMonth2Label").toString().equals(""))
			{
				if(dashboard_list_details.get(position).get("CurrentMonth2Label").toString().length()>3)
				{
					month_str2 = dashboard_list_details.get(position).get("CurrentMonth2Label").toString().substring(0, 3);
				}
				else
				{
					month_str2 = dashboard_list_details.get(position).get("CurrentMonth2Label").toString();
				}
			}
			else {
				month_str2="";
			}
			
			
			// The header shows row 0's own month labels; later rows use theirs only for the checks
			// below.
			holder.mth_lbl.setText(month_str);
			holder.mth_lbl1.setText(month_str1);
			holder.mth_lbl2.setText(month_str2);
		}
		else
		{
			// Hidden rather than emptied, so a recycled first-row view does not carry its headings
			// onto a later row.
			holder.lbl_name.setVisibility(View.GONE);
			holder.quarter_lbl.setVisibility(View.GONE);
			holder.mth_lbl.setVisibility(View.GONE);
			holder.mth_lbl1.setVisibility(View.GONE);
			holder.mth_lbl2.setVisibility(View.GONE);
			
			if(!dashboard_list_details.get(position).get("CurrentMonthLabel").toString().equals(null)&&!dashboard_list_details.get(position).get("CurrentMonthLabel").toString().equals(""))
			{
				if(dashboard_list_details.get(position).get("CurrentMonthLabel").toString().length()>3)
				{
					month_str = dashboard_list_details.get(position).get("CurrentMonthLabel").toString().substring(0, 3);
				}
				else
				{
					month_str = dashboard_list_details.get(position).get("CurrentMonthLabel").toString();
				}
			}
			else {
				month_str="";
			}
			if(!dashboard_list_details.get(position).get("CurrentMonth1Label").toString().equals(null)&&!dashboard_list_details.get(position).get("CurrentMonth1Label").toString().equals(""))
			{
				if(dashboard_list_details.get(position).get("CurrentMonth1Label").toString().length()>3)
				{
					month_str1 = dashboard_list_details.get(position).get("CurrentMonth1Label").toString().substring(0, 3);
				}
				else
				{
					month_str1 = dashboard_list_details.get(position).get("CurrentMonth1Label").toString();
				}
			}
			else {
				month_str1="";
			}
			if(!dashboard_list_details.get(position).get("CurrentMonth2Label").toString().equals(null)&&!dashboard_list_details.get(position).get("CurrentMonth2Label").toString().equals(""))
			{
				if(dashboard_list_details.get(position).get("CurrentMonth2Label").toString().length()>3)
				{
					month_str2 = dashboard_list_details.get(position).get("CurrentMonth2Label").toString().substring(0, 3);
				}
				else
				{
					month_str2 = dashboard_list_details.get(position).get("CurrentMonth2Label").toString();
				}
			}
			else {
				month_str2="";
			}
		}
		// Expands the three-letter month back to a full name in the default locale, so 'Sep'
		// becomes 'September'; an empty or unrecognised string throws ParseException and leaves
		// the full name empty.
		SimpleDateFormat inputFormat = new SimpleDateFormat("MMM");
		Date date;
		try
		{
			date = inputFormat.parse(month_str);
			System.out.println(date);
			full_month_str = (String) DateFormat.format("MMMM", date);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
			full_month_str="";
		}
		
		
		
		SimpleDateFormat inputFormat1 = new SimpleDateFormat("MMM");
		Date date1;
		try
		{
			date1 = inputFormat1.parse(month_str1);
			System.out.println(date1);
			full_month_str1 = (String) DateFormat.format("MMMM", date1);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
			full_month_str1="";
		}
		SimpleDateFormat inputFormat2 = new SimpleDateFormat("MMM");
		Date date2;
		try
		{
			date2 = inputFormat2.parse(month_str2);
			System.out.println(date2);
			full_month_str2 = (String) DateFormat.format("MMMM", date2);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
			full_month_str2="";
		}
		
		String lbl_name="";
		// The literal text 'null', like an empty string, counts as no label, and such rows hide
		// every value view further down.
		if(dashboard_list_details.get(position).get("Label").toString().equals("null")||dashboard_list_details.get(position).get("Label").toString().equals(""))
		{
			lbl_name="";
		}
		else
		{
			lbl_name=dashboard_list_details.get(position).get("Label").toString();
		}
		// Today's month, named in the same form as the expanded labels, so all four numbers come
		// from getMonthNumber the same way.
		String monthName = (String) DateFormat.format("MMMM",  new Date());
		int month_num=0, month_num1=0, month_num2=0, curr_month_num = 0;
		// Each number is 1 to 12, or 0 when the name could not be parsed; a month number of 0
		// passes every 'not after today' check below.
		month_num = getMonthNumber(full_month_str);
		month_num1 = getMonthNumber(full_month_str1);
		month_num2 = getMonthNumber(full_month_str2);
		curr_month_num = getMonthNumber(monthName);
		// When the three months run past December, months after the turn count on from 12, and
		// so does the current month when it falls in that later part.
		if (month_num2 > 0 && month_num2 < month_num)
		{
			if (curr_month_num > 0 && curr_month_num <= month_num2)
				curr_month_num += 12;
			if (month_num1 > 0 && month_num1 < month_num)
				month_num1 += 12;
			month_num2 += 12;
		}
		
		System.out.println("month_num..." + month_num);
		System.out.println("month_num1..." + month_num1);
		System.out.println("month_num2..." + month_num2);
		System.out.println("curr_month_num..." + curr_month_num);
		System.out.println("CurrentMonthLabel..." + month_str);
		
		
		String CurrentMonth;
		// The text forms of zero are blanked before parsing; any other text must parse as a
		// double, or NumberFormatException is thrown. '%,.0f' rounds to whole units with grouping
		// in the default locale, so '1234.56' becomes '1,235', and a value such as '0.4' that
		// rounds to '0' or '-0' is blanked too.
		if(dashboard_list_details.get(position).get("CurrentMonth").toString().equals("null")||dashboard_list_details.get(position).get("CurrentMonth").toString().equals("")||dashboard_list_details.get(position).get("CurrentMonth").toString().equals("0")||dashboard_list_details.get(position).get("CurrentMonth").toString().equals("-0")||dashboard_list_details.get(position).get("CurrentMonth").toString().equals("0.00")||dashboard_list_details.get(position).get("CurrentMonth").toString().equals("-0.00"))
		{
			CurrentMonth="";
		}
		else
		{
			CurrentMonth=String.format("%,.0f",Double.parseDouble(dashboard_list_details.get(position).get("CurrentMonth").toString()));
			if(CurrentMonth.equals("0")||CurrentMonth.equals("-0"))
				CurrentMonth="";
		}
		
		String CurrentMonth1;
		if(dashboard_list_details.get(position).get("CurrentMonth1").toString().equals("null")||dashboard_list_details.get(position).get("CurrentMonth1").toString().equals("")||dashboard_list_details.get(position).get("CurrentMonth1").toString().equals("0")||dashboard_list_details.get(position).get("CurrentMonth1").toString().equals("-0")||dashboard_list_details.get(position).get("CurrentMonth1").toString().equals("0.00")||dashboard_list_details.get(position).get("CurrentMonth1").toString().equals("-0.00"))
		{
			CurrentMonth1="";
		}
		else
		{
			CurrentMonth1=String.format("%,.0f",Double.parseDouble(dashboard_list_details.get(position).get("CurrentMonth1").toString()));
			if(CurrentMonth1.equals("0")||CurrentMonth1.equals("-0"))
				CurrentMonth1="";
		}
		
		String CurrentMonth2;
		if(dashboard_list_details.get(position).get("CurrentMonth2").toString().equals("null")||dashboard_list_details.get(position).get("CurrentMonth2").toString().equals("")||dashboard_list_details.get(position).get("CurrentMonth2").toString().equals("0")||dashboard_list_details.get(position).get("CurrentMonth2").toString().equals("-0")||dashboard_list_details.get(position).get("CurrentMonth2").toString().equals("0.00")||dashboard_list_details.get(position).get("CurrentMonth2").toString().equals("-0.00"))
		{
			CurrentMonth2="";
		}
		else
		{
			CurrentMonth2=String.format("%,.0f",Double.parseDouble(dashboard_list_details.get(position).get("CurrentMonth2").toString()));
			if(CurrentMonth2.equals("0")||CurrentMonth2.equals("-0"))
				CurrentMonth2="";
		}
		
		// Last-year amounts get the same blanking and rounding, but no month check ever hides
		// them.
		String LastYearMonth;
		if(dashboard_list_details.get(position).get("LastYearMonth").toString().equals("null")||dashboard_list_details.get(position).get("LastYearMonth").toString().equals("")||dashboard_list_details.get(position).get("LastYearMonth").toString().equals("0")||dashboard_list_details.get(position).get("LastYearMonth").toString().equals("-0")||dashboard_list_details.get(position).get("LastYearMonth").toString().equals("0.00")||dashboard_list_details.get(position).get("LastYearMonth").toString().equals("-0.00"))
		{
			LastYearMonth="";
		}
		else
		{
			LastYearMonth=String.format("%,.0f",Double.parseDouble(dashboard_list_details.get(position).get("LastYearMonth").toString()));
			if(LastYearMonth.equals("0")||LastYearMonth.equals("-0"))
				LastYearMonth="";
		}
		
		String LastYearMonth1;
		if(dashboard_list_details.get(position).get("LastYearMonth1").toString().equals("null")||dashboard_list_details.get(position).get("LastYearMonth1").toString().equals("")||dashboard_list_details.get(position).get("LastYearMonth1").toString().equals("0")||dashboard_list_details.get(position).get("LastYearMonth1").toString().equals("-0")||dashboard_list_details.get(position).get("LastYearMonth1").toString().equals("0.00")||dashboard_list_details.get(position).get("LastYearMonth1").toString().equals("-0.00"))
		{
			LastYearMonth1="";
		}
		else
		{
			LastYearMonth1=String.format("%,.0f",Double.parseDouble(dashboard_list_details.get(position).get("LastYearMonth1").toString()));
			if(LastYearMonth1.equals("0")||LastYearMonth1.equals("-0"))
				LastYearMonth1="";
		}
		
		String LastYearMonth2;
		if(dashboard_list_details.get(position).get("LastYearMonth2").toString().equals("null")||dashboard_list_details.get(position).get("LastYearMonth2").toString().equals("")||dashboard_list_details.get(position).get("LastYearMonth2").toString().equals("0")||dashboard_list_details.get(position).get("LastYearMonth2").toString().equals("-0")||dashboard_list_details.get(position).get("LastYearMonth2").toString().equals("0.00")||dashboard_list_details.get(position).get("LastYearMonth2").toString().equals("-0.00"))
		{
			LastYearMonth2="";
		}
		else
		{
			LastYearMonth2=String.format("%,.0f",Double.parseDouble(dashboard_list_details.get(position).get("LastYearMonth2").toString()));
			if(LastYearMonth2.equals("0")||LastYearMonth2.equals("-0"))
				LastYearMonth2="";
		}
	
		// A labelled row writes the current and previous calendar year as column headings and
		// shows every value view again, since a recycled row may have had them hidden.
		if(!lbl_name.equals(""))
		{
			final Calendar c = Calendar.getInstance();
			 int current_year = c.get(Calendar.YEAR);
			 int last_year = current_year - 1;
			 String str_year = String.valueOf(current_year);
			 String str_last_year = String.valueOf(last_year);
			holder.qtr_name.setText(str_year);
			holder.lstqtr_name.setText(str_last_year);
			holder.lbl_name1.setVisibility(View.VISIBLE);
			holder.mth_name.setVisibility(View.VISIBLE);
			holder.mth_name1.setVisibility(View.VISIBLE);
			holder.mth_name2.setVisibility(View.VISIBLE);
			holder.lstmth_name.setVisibility(View.VISIBLE);
			holder.lstmth_name1.setVisibility(View.VISIBLE);
			holder.lstmth_name2.setVisibility(View.VISIBLE);
			String lbl_name1_str="";
			// Removes every '# ' for display, so '# Orders' becomes 'Orders'; lbl_name keeps the
			// marker for the label checks that follow.
			if(lbl_name.contains("# "))
			{
				lbl_name1_str = lbl_name.replace("# ", "");
			}
			else
			{
				lbl_name1_str = lbl_name;
			}
			holder.lbl_name1.setText(lbl_name1_str);
			// Exact match on the two square-foot labels: amounts get an ' SF' suffix and are not
			// scaled.
			if(lbl_name.equals("SF Sold")||lbl_name.equals("SqFt_Installed"))
			{
				if(!CurrentMonth.equals(""))
				{
					// Compares month numbers, counted on past December when the labels run
					// into the next year. With labels Nov, Dec, Jan in January, all are shown.
					if (month_num <= curr_month_num) 
					{
						holder.mth_name.setText(CurrentMonth + " SF");
					} 
					else 
					{
						holder.mth_name.setText("");
					}
				}
				else
				{
					holder.mth_name.setText("");
				}
				
				if(!CurrentMonth1.equals(""))
				{
					if (month_num1 <= curr_month_num) 
					{
						holder.mth_name1.setText(CurrentMonth1+ " SF");
					} 
					else 
					{
						holder.mth_name1.setText("");
					}
				}
				else
				{
					holder.mth_name1.setText("");
				}
				
				if(!CurrentMonth2.equals(""))
				{
					if (month_num2 <= curr_month_num) 
					{
						holder.mth_name2.setText(CurrentMonth2+ " SF");
					} 
					else 
					{
						holder.mth_name2.setText("");
					}
				}
				else
				{
					holder.mth_name2.setText("");
				}
				// Previous-year amounts are shown whenever they are not blank, with no month
				// check.
				if(!LastYearMonth.equals(""))
				{
				holder.lstmth_name.setText(LastYearMonth+ " SF");
				}
				else 
				{
					holder.lstmth_name.setText("");
				}
				if(!LastYearMonth1.equals(""))
				{
				holder.lstmth_name1.setText(LastYearMonth1+ " SF");
				}
				else 
				{
					holder.lstmth_name1.setText("");
				}
				if(!LastYearMonth2.equals(""))
				{
				holder.lstmth_name2.setText(LastYearMonth2+ " SF");
				}
				else 
				{
					holder.lstmth_name2.setText("");
				}
			}
			else
			{
				// A substring match, so any label that holds one of these fragments anywhere, such
				// as 'AR', is shown as money; 'AR', 'AP' and 'A/R' are matched case-sensitively,
				// and only the Value/value and Sales/sales pairs cover both cases.
				if (lbl_name.contains("Value")||lbl_name.contains("Sales")||lbl_name.contains("value")||lbl_name.contains("sales")||lbl_name.contains("AR")||lbl_name.contains("AP")||lbl_name.contains("A/R")) 
				{
					if(!CurrentMonth.equals(""))
					{
						String res1;
						int res;
						// Strips every non-digit from the grouped text and divides by 1000 in
						// integer math, dropping the remainder: '-1,234,567' gives 1234567, then
						// 1234, shown as '-$1,234 k'. An amount under 1,000 shows as '$0 k', and
						// more digits than an int can hold make parseInt throw
						// NumberFormatException.
						res=Integer.parseInt(CurrentMonth.replaceAll("[\\D]", ""))/1000;
					    res1=String.format("%,.0f",Double.parseDouble(String.valueOf(res)));
						if (month_num <= curr_month_num) 
						{
							// The sign is read from the grouped text because the digit-only number
							// has lost it.
							if (CurrentMonth.contains("-")) 
							{
								holder.mth_name.setText("-$"+res1.replace("-","") + " k");
							}
							else
							{
								holder.mth_name.setText("$"+res1 + " k");
							}
						} 
						else 
						{
							holder.mth_name.setText("");
						}
					}
					else 
					{
						holder.mth_name.setText("");
					}
					
					if(!CurrentMonth1.equals(""))
					{
						String res1;
						int res;
						res=Integer.parseInt(CurrentMonth1.replaceAll("[\\D]", ""))/1000;
					    res1=String.format("%,.0f",Double.parseDouble((String.valueOf(res))));
					    if (month_num1 <= curr_month_num) 
					    {
					    	if (CurrentMonth1.contains("-")) 
							{
					    		holder.mth_name1.setText("-$"+res1.replace("-","") + " k");
							}
					    	else
					    	{
					    		holder.mth_name1.setText("$"+res1 + " k");
					    	}
						} 
						else 
						{
							holder.mth_name1.setText("");
						}
					}
					else 
					{
						holder.mth_name1.setText("");
					}
					
					if(!CurrentMonth2.equals(""))
					{
						String res1;
						int res;
						res=Integer.parseInt(CurrentMonth2.replaceAll("[\\D]", ""))/1000;
					    res1=String.format("%,.0f",Double.parseDouble((String.valueOf(res))));
					    if (month_num2 <= curr_month_num) 
					    {
					    	if (CurrentMonth2.contains("-")) 
							{
					    		holder.mth_name2.setText("-$"+res1.replace("-","") + " k");
							}
					    	else
					    	{
					    		holder.mth_name2.setText("$"+res1 + " k");
					    	}
						} 
						else 
						{
							holder.mth_name2.setText("");
						}
					}
					else 
					{
						holder.mth_name2.setText("");
					}
					// Same thousands conversion for last year, without the month check.
					if(!LastYearMonth.equals(""))
					{
						String res1;
						int res;
						res=Integer.parseInt(LastYearMonth.replaceAll("[\\D]", ""))/1000;
					    res1=String.format("%,.0f",Double.parseDouble((String.valueOf(res))));
					    if (LastYearMonth.contains("-")) 
					    {
					    	holder.lstmth_name.setText("-$"+res1.replace("-","") + " k");
						}
					    else
					    {
					    	holder.lstmth_name.setText("$"+res1 + " k");
					    }
					}
					else 
					{
						holder.lstmth_name.setText("");
					}
					if(!LastYearMonth1.equals(""))
					{
						String res1;
						int res;
						res=Integer.parseInt(LastYearMonth1.replaceAll("[\\D]", ""))/1000;
					    res1=String.format("%,.0f",Double.parseDouble((String.valueOf(res))));
					    if (LastYearMonth1.contains("-")) 
					    {
					    	holder.lstmth_name1.setText("-$"+res1.replace("-","") + " k");
						}
					    else
					    {
					    	holder.lstmth_name1.setText("$"+res1 + " k");
					    }
					}
					else 
					{
						holder.lstmth_name1.setText("");
					}
					if(!LastYearMonth2.equals(""))
					{
						String res1;
						int res;
						res=Integer.parseInt(LastYearMonth2.replaceAll("[\\D]", ""))/1000;
					    res1=String.format("%,.0f",Double.parseDouble((String.valueOf(res))));
					    if (LastYearMonth2.contains("-")) 
					    {
					    	holder.lstmth_name2.setText("-$"+res1.replace("-","") + " k");
						}
					    else
					    {
					    	holder.lstmth_name2.setText("$"+res1 + " k");
					    }
					}
					else 
					{
						holder.lstmth_name2.setText("");
					}
				}
				else
				{
					// Other labels show the rounded amounts unchanged and still hide current-year
					// months after today; a blank amount shows as empty text.
					if (month_num <= curr_month_num) 
					{
						holder.mth_name.setText(CurrentMonth);
					} 
					else 
					{
						holder.mth_name.setText("");
					}
					if (month_num1 <= curr_month_num) 
					{
						holder.mth_name1.setText(CurrentMonth1);
					} 
					
					else 
					{
						holder.mth_name1.setText("");
					}
					if (month_num2 <= curr_month_num) 
					{
						holder.mth_name2.setText(CurrentMonth2);
					} 
					else 
					{
						holder.mth_name2.setText("");
					}
					// Last-year cells are set every time, and are empty when the amount was zero
					// or missing.
					holder.lstmth_name.setText(LastYearMonth);
					holder.lstmth_name1.setText(LastYearMonth1);
					holder.lstmth_name2.setText(LastYearMonth2);
				}
			}
		}
		else
		{
			// Rows without a label hide the display label and all six value views.
			holder.lbl_name1.setVisibility(View.GONE);
			holder.mth_name.setVisibility(View.GONE);
			holder.mth_name1.setVisibility(View.GONE);
			holder.mth_name2.setVisibility(View.GONE);
			holder.lstmth_name.setVisibility(View.GONE);
			holder.lstmth_name1.setVisibility(View.GONE);
			holder.lstmth_name2.setVisibility(View.GONE);
		}
		
	    return  rowView;
    }
    
    /**
     * Parses the name with the 'MMM' pattern in the default locale and adds one to Calendar.MONTH,
     * which counts from 0, so September gives 9. Any failure, including an empty string, is caught
     * and returns 0.
     */
    private int getMonthNumber(String month_str)
    {
    	int month_num = 0;
    	
    	try 
		{
    		java.util.Date date = new SimpleDateFormat("MMM").parse(month_str);
    		
		    Calendar cal = Calendar.getInstance();
		    cal.setTime(date);
		    int month = cal.get(Calendar.MONTH);
		    month_num = month+1; //get month value
		    System.out.println(month_str);  
		} 
		catch (Exception e)
		{
		    e.printStackTrace();
		}
    	
    	return month_num;
    }
    
	/**
	 * Holds a row's TextViews: the first five form the header shown only on row 0; the rest are
	 * the label, the two year headings and the six value cells.
	 */
	class ViewHolder
	{
		TextView lbl_name, quarter_lbl, mth_lbl, mth_lbl1, mth_lbl2;
		TextView lbl_name1, qtr_name, mth_name, mth_name1, mth_name2, lstqtr_name, lstmth_name, lstmth_name1, lstmth_name2;
	}
	
	/**
	 * Treats the string as whole seconds since the epoch, scales it to milliseconds and formats it
	 * as abbreviated month, day and two-digit year in the default time zone; non-numeric input
	 * throws NumberFormatException.
	 */
	public String parseDateToddMMyyyy(String time) {
		long time_str = Long.parseLong(time);
		CharSequence str=null;
		str = DateFormat.format("MMM dd, yy", new Date(time_str * 1000L));
		return str.toString();
	}

}
