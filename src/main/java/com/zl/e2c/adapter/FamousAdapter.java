/*
 * Feeds a ListView from a list of maps, one per row, each read by the keys "en" and "zh". getView
 * fills a newly inflated row with both texts and wires the row's share and copy icons to pass the
 * pair, joined by a semicolon, to Utils.
 */
package com.zl.e2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zl.e2c.R;
import com.zl.e2c.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FamousAdapter extends BaseAdapter {
	private Context ctx;
	/**
	 * Kept as the caller's own list, not copied, and its size is the row count.
	 */
	private ArrayList<HashMap<String, String>> dataList;
	public FamousAdapter(Context ctx,ArrayList<HashMap<String, String>> dataList){
		this.ctx = ctx;
		this.dataList = dataList;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that both click listeners below keep this row's map; for en "A" and zh "B" they
		// send "A;B".
		final HashMap<String, String> data = dataList.get(position);
		
		LayoutInflater lInflater = LayoutInflater.from(ctx);
		// Inflates with a null parent and ignores convertView, so every call builds a new row.
		View lView = lInflater.inflate(R.layout.famous_list_item, null);
		
		TextView enView = (TextView)lView.findViewById(R.id.famousEnView);
		enView.setText(data.get("en"));
		TextView zhView = (TextView)lView.findViewById(R.id.famousZhView);
		zhView.setText(data.get("zh"));
		
		ImageView shareView = (ImageView) lView.findViewById(R.id.famousShareView);
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.share(ctx, data.get("en")+";"+data.get("zh"));
			}
		});
		
		ImageView copyView = (ImageView) lView.findViewById(R.id.famousCopyView);
		copyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.copy(ctx, data.get("en")+";"+data.get("zh"));
			}
		});
		return lView;
	}

}
