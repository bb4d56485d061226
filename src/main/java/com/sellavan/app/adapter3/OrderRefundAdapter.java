/*
 * Lists the items of an order for a refund request, each row with a stepper for how many units to
 * refund. The rows only display data. Each plus or minus click posts event 2 with the proposed
 * count and the row position through EventBusHelper, and leaves the bean unchanged.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.order.OrderRefundBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class OrderRefundAdapter extends BaseAdapter {

    private List<OrderRefundBean> orders;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context context;

    public OrderRefundAdapter(Context context, List<OrderRefundBean> orderRefunds) {
        this.orders = orderRefunds;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still read the list directly, so
        // they depend on getCount having returned zero for that case.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RefundViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_order_refund_item, parent, false);
            holder = new RefundViewHolder();
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.iv_detail_item_pic);
            holder.goodInfoText = (TextView) convertView.findViewById(R.id.tv_detail_goodinfo);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_detail_goodnum);
            holder.skuText = (TextView) convertView.findViewById(R.id.tv_detail_goodsku);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_detail_price);
            holder.refundNumText = (TextView) convertView.findViewById(R.id.tv_refund_num);
            holder.addButton = (Button) convertView.findViewById(R.id.btn_refund_add);
            holder.subButton = (Button) convertView.findViewById(R.id.btn_refund_sub);
            // These text colors are the same for every row, so they are set once when the view is
            // created rather than on every bind.
            holder.priceText.setTextColor(this.context.getResources().getColor(R.color.black_dark_tv));
            holder.numText.setTextColor(this.context.getResources().getColor(R.color.black_dark_tv));
            convertView.setTag(holder);
        } else {
            holder = (RefundViewHolder) convertView.getTag();
        }

        final OrderRefundBean orderRefund = orders.get(position);

        holder.goodInfoText.setText(orderRefund.getProduct_name());
        holder.skuText.setText(orderRefund.getAttribute());
        holder.priceText.setText("￥" + orderRefund.getPrice());
        // getNums and getRefund_num are used both as display text and, below, as numbers, so they
        // must hold plain integer strings.
        holder.numText.setText(orderRefund.getNums());
        holder.refundNumText.setText(orderRefund.getRefund_num());

        String path = orderRefund.getFigure();
        // The path is stored as the tag, and ImageViewAware is created with its second argument
        // set to false before loading with the app-wide default options.
        holder.thumbImage.setTag(path);
        ImageViewAware imageViewAware = new ImageViewAware(holder.thumbImage, false);
        imageLoader.displayImage(path, imageViewAware,
                AppInitializer.defaultDisplayOptions);

        // Both counts are parsed on every bind and captured by the listeners, so a click always
        // starts from the values shown when the row was last bound; non-numeric text throws
        // NumberFormatException here.
        final int refundNum = Integer.parseInt(orderRefund.getRefund_num());
        final int goodsNum = Integer.parseInt(orderRefund.getNums());

        holder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0 shows a toast and sends nothing; otherwise the request is one less.
                // For example, 3 becomes 2.
                if (refundNum < 1) {
                    ToastUtils.showToast(context, "申请数量不能小于0！");
                } else {
                    EventBusHelper.getInstance().sendMessage(2,
                            null, refundNum - 1, position);
                }
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increasing is refused only when the count equals the goods count. For example,
                // with 5 goods, 4 becomes 5, and a click at 5 shows a toast.
                if (refundNum == goodsNum) {
                    ToastUtils.showToast(context, "申请数量不能大于商品数量！");
                } else {
                    EventBusHelper.getInstance().sendMessage(2,
                            null, refundNum + 1, position);
                }
            }
        });
        return convertView;
    }

    static class RefundViewHolder {
        ImageView thumbImage;
        TextView goodInfoText;
        TextView skuText;
        TextView priceText;
        TextView numText;
        Button subButton;
        Button addButton;
        TextView refundNumText;
    }

}
