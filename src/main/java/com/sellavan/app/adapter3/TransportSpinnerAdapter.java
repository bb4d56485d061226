/*
 * Supplies rows to a spinner, each row showing the refund transport name of one TransportBean from
 * the list passed in. Rows are recycled, and each keeps a holder with its single TextView in the
 * view's tag.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.order.TransportBean;
import com.sellavan.hxg.R;

import java.util.List;

public class TransportSpinnerAdapter<T> extends BaseAdapter {

	private List<T> items;
	private Context context;
	/**
	 * This one field is overwritten on every getView call, so it only points to the row being
	 * bound at that moment.
	 */
	private SpinnerViewHolder holder;
	
	public TransportSpinnerAdapter(Context context, List<T> items){
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		
		// A null list yields zero entries.
		return items == null ? 0 : items.size();
			
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				
		if (convertView == null) {
			// The inflater is taken from the context on each new row, and attachToRoot is false
			// because the spinner attaches the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false);
			holder = new SpinnerViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.spinner_text_id);
			convertView.setTag(holder);
		}else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		
		// Each element must be a TransportBean, or the cast throws ClassCastException.
		TransportBean transportBean = (TransportBean) items.get(position);
		holder.nameView.setText(transportBean.getRefund_transport_name());
		
		return convertView;
	}
	
	/**
	 * A static nested class, so it holds no reference to the adapter.
	 */
	static class SpinnerViewHolder {
		
		TextView nameView;
		
	}

}
