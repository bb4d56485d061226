/*
 * Turns a list of ticket records into rows for a list widget through BaseAdapter. getCount and
 * getItem read the list given to the constructor. getView inflates a row or reuses a recycled one,
 * keeps its three TextViews in a holder stored as the view's tag, and then fills them with the
 * order time, the status and the name of the item at that position.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.ticket.TicketBaseBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;

import java.util.List;

public class TicketAdapter<T> extends BaseAdapter{

	/**
	 * Holds the caller's list by reference, so later changes to that list appear once the adapter
	 * is notified.
	 */
	private List<T> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The context is kept for the colour and string lookups in getView, and the inflater is built
	 * once here rather than once per row.
	 */
	public TicketAdapter(Context context, List<T> t) {
		this.items = t;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the widget never calls getView for it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions run from 0 to getCount()-1, and List.get throws IndexOutOfBoundsException for
		// any other position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is only the position, so an id follows the slot and not the ticket when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TicketViewHolder viewHolder = null;
		// A null convertView means the row is new and its child views must be looked up once; a
		// non-null convertView is a recycled row whose holder is already in its tag.
		if(convertView == null) {
			// The parent is passed so that the row gets its layout params, and attachToRoot is
			// false because the widget adds the row itself.
			convertView = inflater.inflate(R.layout.user_ticket_item, parent, false);
			viewHolder = new TicketViewHolder();
			viewHolder.addTimeView = (TextView) convertView.findViewById(R.id.ticket_addtime);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.ticket_status);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.ticket_name); 
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (TicketViewHolder) convertView.getTag();
		}
		
		// Every element must be a TicketBaseBean, or this cast throws ClassCastException, whatever
		// T is declared as.
		TicketBaseBean ticketBaseBean = (TicketBaseBean) items.get(position);
		
		StringBuilder info = new StringBuilder();
		info.append("下单时间：");
		// add_time is parsed as a whole number and multiplied by 1000 before formatting, so
		// "1600000000" becomes 1600000000000. A null or non-numeric value throws
		// NumberFormatException.
		info.append(DateUtils.format2(Long.parseLong(ticketBaseBean.getAdd_time())*1000, "yyyy-MM-dd HH:mm"));
		viewHolder.addTimeView.setText(info.toString());
		
		
		// Only a status equal to "1" gets red text and the unused string. Anything else, null
		// included, gets black text and the have_used string.
		if ("1".equals(ticketBaseBean.getStatus())) {
			viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
			viewHolder.statusView.setText(context.getResources().getString(R.string.unused));
		}else {
			viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
			viewHolder.statusView.setText(context.getResources().getString(R.string.have_used));
		}
		
		// Every field is set on every call because a recycled row still shows the previous
		// ticket's text and colour.
		viewHolder.nameView.setText(ticketBaseBean.getTicket_name());
		return convertView;
	}
	
	static class TicketViewHolder {
		TextView addTimeView;
		TextView statusView;
		TextView nameView;
	}

}
