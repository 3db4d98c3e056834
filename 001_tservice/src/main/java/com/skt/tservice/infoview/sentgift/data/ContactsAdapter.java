/*
 * Binds ContactsData rows to the contacts_row layout and maps index characters to list positions
 * for a side index bar. getView shows a section header only on rows whose index string is
 * non-empty; ContactsList.getArrayList sets that string on the first contact of each initial
 * group. It picks one of three type icons and labels from the row's type code.
 * getPositionForSection is what IndexBar calls to turn a touched index character into a row to
 * scroll to.
 */
package com.skt.tservice.infoview.sentgift.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.KoreanUtil;

import java.util.ArrayList;

public class ContactsAdapter extends ArrayAdapter<ContactsData> implements SectionIndexer{

	private ArrayList<ContactsData> list;
	private LayoutInflater inflater;
	private Context mContext;
	private String korea = "";
	/**
	 * Type codes compared against ContactsData.type: "1" is home, "2" is mobile and "3" is
	 * company.
	 */
	private String HOME = "1";
	private String PHONE = "2";
	private String COMPANY = "3";
	
	public ContactsAdapter(Context context, int textViewResourceId,ArrayList<ContactsData> _list) {
		
		super(context, textViewResourceId, _list);
		mContext = context;
		this.list = _list;
		// The context must be an Activity, or this cast throws.
		inflater = ((Activity)context).getLayoutInflater();
		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// A new row caches its child views in a ViewHolder stored as the tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_row, null);
			
			viewHolder = new ViewHolder();
			viewHolder.header = (TextView)convertView.findViewById(R.id.section);
			viewHolder.contacts_row_Title = (RelativeLayout)convertView.findViewById(R.id.contacts_row_Title);
			viewHolder.name = (TextView)convertView.findViewById(R.id.tv1);  
			viewHolder.number = (TextView)convertView.findViewById(R.id.tv2);
			viewHolder.type_TextView = (TextView)convertView.findViewById(R.id.type_TextView);
			viewHolder.type_company = (ImageView)convertView.findViewById(R.id.type_company);
			viewHolder.type_home = (ImageView)convertView.findViewById(R.id.type_home);
			viewHolder.type_phone = (ImageView)convertView.findViewById(R.id.type_phone);
			
			convertView.setTag(viewHolder);
			
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ContactsData label = list.get(position);
		
		// Both branches set visibility explicitly, because a recycled view may still show the
		// header from the row it displayed before.
		if(!label.index.equals("")){
			viewHolder.header.setText(label.index);
			viewHolder.header.setTypeface(FontUtil.getInstance(mContext).getTypeface());
			viewHolder.header.setVisibility(View.VISIBLE);
			viewHolder.contacts_row_Title.setVisibility(View.VISIBLE);
		}else{
			viewHolder.contacts_row_Title.setVisibility(View.GONE);
			viewHolder.header.setVisibility(View.GONE);
		}
		
			
		viewHolder.name.setText(list.get(position).name);
		viewHolder.name.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		viewHolder.number.setText(list.get(position).number);
		viewHolder.number.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		
		String type = list.get(position).type;
		
		// A type outside the three codes leaves the icons and label as the recycled view last had
		// them; a null type throws.
		if(type.equals(HOME)){
			
			viewHolder.type_home.setVisibility(View.VISIBLE);
			viewHolder.type_company.setVisibility(View.INVISIBLE);
			viewHolder.type_phone.setVisibility(View.INVISIBLE);
			viewHolder.type_TextView.setText("집");
		}else if(type.equals(COMPANY)){
			
			viewHolder.type_home.setVisibility(View.INVISIBLE);
			viewHolder.type_company.setVisibility(View.VISIBLE);
			viewHolder.type_phone.setVisibility(View.INVISIBLE);
			viewHolder.type_TextView.setText("회사");
		}else if(type.equals(PHONE)){
			
			viewHolder.type_home.setVisibility(View.INVISIBLE);
			viewHolder.type_company.setVisibility(View.INVISIBLE);
			viewHolder.type_phone.setVisibility(View.VISIBLE);
			viewHolder.type_TextView.setText("휴대폰");
		}
		
		viewHolder.type_TextView.setTypeface(FontUtil.getInstance(mContext).getTypeface());
		return (convertView);
	}
	
	public class ViewHolder{
		
		private TextView  header;
		private TextView  name;  
		private TextView  number;  
		private RelativeLayout contacts_row_Title ;
		private TextView type_TextView;
		private ImageView type_home, type_company, type_phone;
		
	}
	
	@Override
	public int getPositionForSection(int section) {
		// '#' always maps to the first row. Any other section scans rows in order, uppercases each
		// name's first character and passes it through KoreanUtil.splitChar. For a Latin result,
		// the first row whose character is at or past the section wins. For example, with names
		// "Ann" then "Gus", section 'F' returns Gus's row because 'G' is not below 'F'. Any other
		// result must equal the section exactly. When nothing matches the method returns -1, and
		// an empty name throws at charAt(0).
		if (section == '#') {
			return 0;
		}
		else {
			for (int i = 0;i < list.size(); i++) {
				String name = list.get(i).name;
				char firstChar = name.toUpperCase().charAt(0);
				firstChar = KoreanUtil.splitChar(firstChar);
				if (firstChar >= 'A' && firstChar <= 'Z' && section <= firstChar) {
					return i;
				}
				else if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
	}
	
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		
		return null;
	}
	
}
