/*
 * Lists the user's delivery addresses, each row showing the name, phone and address plus a default
 * checkbox and edit and delete controls. A click on the default control or a confirmed delete does
 * not change data here; it posts an EventBusHelper message carrying the consignee id and row
 * position, for a subscriber to act on. Edit opens AddressEditActivity for a result through the
 * hosting AddressListActivity. Each control finds its row by reading the position tag that getView
 * writes on every bind.
 */
package com.sellavan.app.adapter3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.activity.user.AddressEditActivity;
import com.sellavan.app.activity.user.AddressListActivity;
import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 地址列表适配器
 */
public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private List<AddressBean> addresses;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to the edit screen in the "fromWhere" extra.
     */
    public int fromWhere;

    public AddressListAdapter(Context context, List<AddressBean> addresses, int fromWhere) {
        this.addresses = addresses;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fromWhere = fromWhere;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index it directly.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        AddressViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.user_address_item, viewGroup, false);
            viewHolder = new AddressViewHolder();
            viewHolder.nameView = (TextView) contentView.findViewById(R.id.tv_harvest_name);
            viewHolder.phoneView = (TextView) contentView.findViewById(R.id.tv_harvest_phone);
            viewHolder.addressView = (TextView) contentView.findViewById(R.id.tv_address_default);
            viewHolder.defaultIcon = (ImageView) contentView.findViewById(R.id.iv_default);

            viewHolder.defaultLayout = (LinearLayout) contentView.findViewById(R.id.lay_default);
            viewHolder.editLayout = (LinearLayout) contentView.findViewById(R.id.lay_edit);
            viewHolder.deleteLayout = (LinearLayout) contentView.findViewById(R.id.lay_del);

            contentView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) contentView.getTag();
        }

        // The tags are rewritten on every bind so that a recycled row's controls point at the
        // position it now shows. The click handlers read the position from these tags, not from a
        // captured variable.
        viewHolder.editLayout.setTag(i);
        viewHolder.deleteLayout.setTag(i);
        viewHolder.defaultLayout.setTag(i);

        viewHolder.nameView.setText(addresses.get(i).getName());
        viewHolder.phoneView.setText(addresses.get(i).getPhone());
        viewHolder.addressView.setText(addresses.get(i).getAddress());
        // Only the exact string "0" shows the unchecked box; any other value, including null,
        // shows the row as the default address.
        if ("0".equals(addresses.get(i).getIs_default())) {
            viewHolder.defaultIcon.setImageResource(R.drawable.checkbox_unselected);
        } else {
            viewHolder.defaultIcon.setImageResource(R.drawable.checkbox_selected);
        }
        // A new listener is attached on each bind, replacing the one the recycled row held.
        viewHolder.defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //只有在默认地址状态是0，即不是默认地址的情况下才允许点击设置默认地址
                if ("0".equals(addresses.get((Integer) view.getTag()).getIs_default())) {
                    // Event 3 carries the consignee id and the tagged position. It is sent only
                    // for rows that are not yet the default, so clicking the current default does
                    // nothing.
                    EventBusHelper.getInstance().sendMessage(3,
                            addresses.get((Integer) view.getTag()).getConsignee_id(), (Integer) view.getTag(), 0);
                }
            }
        });
        viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context must be an AddressListActivity, because the cast below throws
                // ClassCastException in any other host.
                Context context = view.getContext();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("consignee_id", addresses.get((Integer) view.getTag()).getConsignee_id());
                // Opens the edit screen with type "1" and request code 3, so the result comes back
                // to the hosting activity's onActivityResult.
                bundle.putString("type", "1");
                bundle.putInt("fromWhere", fromWhere);
                intent.putExtras(bundle);
                intent.setClass(context, AddressEditActivity.class);
                ((AddressListActivity) context).startActivityForResult(intent, 3);
            }
        });
        viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The row's view is final so the confirm handler can read its position tag after
                // the dialog closes.
                AlertDialog dialog = (new AlertDialog.Builder(context))
                        .setMessage("确定要删除此地址吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // Event 2 with the consignee id and position is sent only on
                                // confirmation; cancelling just closes the dialog.
                                EventBusHelper.getInstance().sendMessage(2,
                                        addresses.get((Integer) view.getTag()).getConsignee_id(), (Integer) view.getTag(), 0);
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        return contentView;
    }

    static class AddressViewHolder {
        TextView nameView; //收货人姓名
        TextView phoneView; //收货人电话
        TextView addressView; //收货地址
        ImageView defaultIcon;

        LinearLayout defaultLayout;
        LinearLayout editLayout;
        LinearLayout deleteLayout;
    }
}
