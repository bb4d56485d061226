/*
 * Renders after-sale refund records in a list. Items are typed as T, but each one is cast to
 * RefundRecordBean when bound, so the list must hold that type or its subclasses. getView reuses
 * rows through a holder kept in the view tag and hands each row to bindRecord. bindRecord builds
 * labelled strings, colours the amount, bolds the status, formats the application time and loads
 * the product image. The image uses placeholder options built once in the constructor.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.bean.order.RefundRecordBean;
import com.sellavan.app.bean.order.RefundRecordListBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 售后记录列表Adapter.
 */
public class RefundRecordAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;
    private DisplayImageOptions imageOptions;

    /**
     * @param items   数据列表
     */
    public RefundRecordAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;

        // Copies the app-wide defaults and substitutes white_bg for the loading, empty-URL and
        // failure images. A reused row therefore shows a blank background rather than the previous
        // record's picture while the new one loads.
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.white_bg)
                .showImageForEmptyUri(R.drawable.white_bg)
                .showImageOnFail(R.drawable.white_bg)
                .build();
    }

    /**
     * 设置数据集合
     */
    public void setItems(List<T> items) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list to
        // redraw. Null is accepted because getCount treats it as zero rows.
        this.items = items;
    }

    @Override
    public int getCount() {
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
        RefundViewHolder holder;
        // Inflation and view lookup happen only for new rows. Reused rows take their holder from
        // the tag set just below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feedback_refund_item, parent, false);
            holder = new RefundViewHolder();
            holder.refundIdTv = (TextView) convertView.findViewById(R.id.refund_id_tv);
            holder.productNameTv = (TextView) convertView.findViewById(R.id.product_name_tv);
            holder.productStyleTv = (TextView) convertView.findViewById(R.id.product_style_tv);
            holder.productNumTv = (TextView) convertView.findViewById(R.id.product_num_tv);
            holder.productPriceTv = (TextView) convertView.findViewById(R.id.product_price_tv);
            holder.feedbackTimeTv = (TextView) convertView.findViewById(R.id.feedback_time_tv);
            holder.feedbackStatusTv = (TextView) convertView.findViewById(R.id.feedback_status_tv);
            holder.productImgIv = (ImageView) convertView.findViewById(R.id.product_img_iv);

            convertView.setTag(holder);
        } else {
            holder = (RefundViewHolder) convertView.getTag();
        }
        bindRecord(holder, position);
        return convertView;
    }

    private void bindRecord(RefundViewHolder holder, int position) {
        T object = items.get(position);
        boolean isListItem = object instanceof RefundRecordListBean;
        // The cast throws ClassCastException for any item that is not a RefundRecordBean.
        RefundRecordBean recordBean = (RefundRecordBean) object;
        final String refundCode = "退货编号：" + recordBean.getRefund_no();
        final String refundName = recordBean.getName();
        final String refundType = "款式：" + recordBean.getAttribute();
        final String refundNum = "x " + recordBean.getNums();
        final String refundPrice = "退款金额：￥" + recordBean.getTotal();
        final String feedbackTime = "申请时间：" + formatTime(recordBean.getAdd_time());
        final String feedbackStatus = "退款状态：" + recordBean.getStatus_name();
        final String feedbackReason = "退货原因：" + recordBean.getReason();
        final String dealReason = "处理原因：" + recordBean.getReview_reply();

        holder.refundIdTv.setText(refundCode);
        holder.productNameTv.setText(refundName);
        holder.productStyleTv.setText(refundType);
        holder.productNumTv.setText(refundNum);
        holder.feedbackTimeTv.setText(feedbackTime);

        // Each label prefix is five characters long, so index 5 is where the value begins. For a
        // total of "12.50", the text "退款金额：￥12.50" has length 11, and characters 5 to 11 (the ￥
        // sign and the amount) are coloured red.
        if (refundPrice.length() > 5) {
            SpannableString spanString = new SpannableString(refundPrice);
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tv_color_red)), 5, refundPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.productPriceTv.setText(spanString);
        } else {
            holder.productPriceTv.setText(refundPrice);
        }

        if (feedbackStatus.length() > 5) {
            SpannableString spanString = new SpannableString(feedbackStatus);
            // The same split applies to the status. "退款状态：" is five characters, so a two-character
            // status name gives length 7 and only characters 5 to 7 are bold.
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 5, feedbackStatus.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.feedbackStatusTv.setText(spanString);
        } else {
            holder.feedbackStatusTv.setText(feedbackStatus);
        }

        // The row's URL is tagged onto the ImageView before the load, as in the order goods list.
        holder.productImgIv.setTag(recordBean.getFigure());
        ImageViewAware imageAware = new ImageViewAware(holder.productImgIv, false);
        // These are the white_bg placeholder options rather than the plain defaults.
        ImageLoader.getInstance().displayImage(recordBean.getFigure(), imageAware, imageOptions);
    }

    private String formatTime(String time) {
        // The stored time is in seconds, so it is multiplied by 1000 to get milliseconds; for
        // example, "1600000000" becomes 1600000000000. Long.valueOf throws NumberFormatException
        // for null or non-numeric text, which would stop the row from binding.
        long originTime = Long.valueOf(time) * 1000;
        // The pattern puts the year, month and day in that order, separated by dots.
        String resultTime = DateUtils.format2(originTime, "yyyy.MM.dd");

        return resultTime;
    }

    // 视图复用 viewholder
    static class RefundViewHolder {
        TextView refundIdTv;
        TextView productNameTv;
        TextView productStyleTv;
        TextView productNumTv;
        TextView productPriceTv;
        TextView feedbackTimeTv;
        TextView feedbackStatusTv;
        ImageView productImgIv;
    }
}
