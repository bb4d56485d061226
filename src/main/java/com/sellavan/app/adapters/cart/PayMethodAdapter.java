/*
 * Lists payment methods, each row showing a selection mark, a name and a logo chosen from the
 * method's numeric type id. Rows are recycled with a holder stored in the row tag.
 */
package com.sellavan.app.adapters.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.cart.AcountPayBean;
import com.sellavan.hxg.R;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
	/**
	 * Shared across calls and reassigned on every getView, so it only ever holds the holder of the
	 * row being bound.
	 */
	private PayMethodViewHolder holder;
	private List<AcountPayBean> payTypes;
	private Context context;

	public PayMethodAdapter(Context context, List<AcountPayBean> payTypes) {
		this.payTypes = payTypes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.acount_pay_item,
					parent, false);
			holder = new PayMethodViewHolder();
			holder.selectedIcon = view.findViewById(R.id.iv_pay_sure);
			holder.logo = view.findViewById(R.id.iv_pay_logo);
			holder.name = view.findViewById(R.id.tv_pay_name);
			view.setTag(holder);
		} else {
			holder = (PayMethodViewHolder) view.getTag();
		}
		// Visibility is set either way, so a recycled row does not keep the mark of its previous
		// method.
		if (payTypes.get(position).isSelected()) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else
			holder.selectedIcon.setVisibility(View.GONE);
		holder.name.setText(payTypes.get(position).getName());
		// The id string is parsed as an int, so a non-numeric id throws NumberFormatException. Ids
		// 3, 21 and 101 get their own drawables, and every other id gets pay_default.
		switch (Integer.parseInt(payTypes.get(position).getPay_type_id())) {
		case 3:
			holder.logo.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_alipay));
			break;
		case 21:
			holder.logo.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_money));
			break;
		case 101:
			holder.logo.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_wechat));
			break;
		default:
			holder.logo.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pay_default));
			break;
		}
		return view;
	}

	static class PayMethodViewHolder {
		ImageView selectedIcon, logo;
		TextView name;
	}
}
