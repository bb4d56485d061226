/*
 * BaseAdapter listing carriers by id and name, with a fixed price hint only for the carrier whose
 * id is "2". Rows are recycled through a tagged holder.
 */
package com.sellavan.app.adapters.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.app.bean.cart.AcountCarrierInfoBean;
import com.sellavan.hxg.R;

import java.util.List;

public class FreightAdapter extends BaseAdapter{

	private Context context;
	private List<AcountCarrierInfoBean> carriers;
	/**
	 * One holder field is reused by every getView call; it only refers to the current row during
	 * that call.
	 */
	private FreightHolder holder;

	public FreightAdapter(Context context, List<AcountCarrierInfoBean> carriers) {
		this.carriers = carriers;
		this.context = context;
	}

	@Override
	public int getCount() {
		return carriers.size();
	}

	@Override
	public Object getItem(int position) {
		return carriers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.freight_item, parent, false);
			holder = new FreightHolder();
			holder.carrierId = (TextView) convertView.findViewById(R.id.textView1);
			holder.carrierName = (TextView) convertView.findViewById(R.id.textView2);
			holder.priceHint = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(holder);
		}else {
			holder = (FreightHolder) convertView.getTag();
		}

		// The hint is cleared for other carriers so a recycled row does not keep the previous
		// row's price. The compare calls equals on the id, so the id must be non-null.
		if (carriers.get(position).getCarrier_id().equals("2")) {
			holder.priceHint.setText("￥23");
		}else {
			holder.priceHint.setText("");
		}
		holder.carrierId.setText(carriers.get(position).getCarrier_id());
		holder.carrierName.setText(carriers.get(position).getCarrier_name());

		return convertView;
	}

	static class FreightHolder {
		TextView carrierId, carrierName;
		TextView priceHint;
	}
}
