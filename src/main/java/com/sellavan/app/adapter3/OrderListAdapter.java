/*
 * Renders a list of orders, one row per order. For each row, a display state from 1 to 11 is
 * worked out from the order's status fields. That one number then picks the status label, which
 * price block shows, the countdown text and which action buttons appear. Rows are recycled through
 * an OrderViewHolder kept in the view tag, but the product preview inside each row is built anew
 * on every bind. Button clicks do not act directly: they post event codes 201–205 with the row
 * position through EventBusHelper, so the receiver must look the order up by that position.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.order.OrderBean;
import com.sellavan.app.bean.order.OrderListBean;
import com.sellavan.app.bean.order.OrderProductBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.display.BorderDisplayer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<OrderListBean> orders;
    private LayoutInflater inflater;
    /**
     * Built once per adapter and shared by both the single-product view and the multi-image row,
     * so every product thumbnail gets the same border and rounded corners.
     */
    private DisplayImageOptions imageOptions;
    private Context context;

    public OrderListAdapter(Context context, List<OrderListBean> orders) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
        this.context = context;
        int borderColor = context.getResources().getColor(R.color.line_color);
        float borderWidth = 1;
        float radius = this.context.getResources().getDimensionPixelOffset(R.dimen.common_space_ms);
        // Starts from the app-wide default options and swaps only the displayer, so caching and
        // placeholder settings stay as the defaults define them: a 1-pixel border in line_color
        // with a common_space_ms corner radius.
        imageOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                .displayer(new BorderDisplayer(borderColor, borderWidth, radius)).build();
    }

    /**
     * Only replaces the list reference and does not notify observers, so the caller must also call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setOrders(List<OrderListBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows and getItem is never
        // reached with a null list.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public OrderListBean getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one order row. The row state from computeOrderState drives every section below, and it
     * is also captured by the click listeners so each button reacts to the state the row was bound
     * with.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        OrderViewHolder viewHolder;
        // On first use, children are looked up once and cached in the holder. Recycled views reuse
        // the holder from the tag, so every field below must be reset on each bind or it keeps the
        // previous order's value.
        if (view == null) {
            view = inflater.inflate(R.layout.user_order_item, viewGroup, false);
            viewHolder = new OrderViewHolder();
            viewHolder.orderSnText = (TextView) view.findViewById(R.id.order_sn_tv);
            viewHolder.statusText = (TextView) view.findViewById(R.id.order_status_tv);
            viewHolder.contentLayout = (FrameLayout) view.findViewById(R.id.order_content_layout);
            viewHolder.preSellPriceLayout = (LinearLayout) view.findViewById(R.id.order_pre_sell_price_layout);
            viewHolder.depositText = (TextView) view.findViewById(R.id.order_deposit_tv);
            viewHolder.finalPaymentText = (TextView) view.findViewById(R.id.order_final_payment_tv);
            viewHolder.priceLayout = (LinearLayout)view.findViewById(R.id.order_price_layout);
            viewHolder.productCountText = (TextView)view.findViewById(R.id.order_product_count_tv);
            viewHolder.priceText = (TextView) view.findViewById(R.id.order_price_tv);
            viewHolder.operationLayout = (LinearLayout) view.findViewById(R.id.order_operation_layout);
            viewHolder.countdownIcon = (ImageView) view.findViewById(R.id.order_countdown_iv);
            viewHolder.countdownText = (TextView) view.findViewById(R.id.order_countdown_tv);
            viewHolder.receiverText = (TextView) view.findViewById(R.id.order_receiver_tv);
            viewHolder.payCheckDeleteText = (TextView) view.findViewById(R.id.order_pay_check_delete_tv);
            viewHolder.bugAgainText = (TextView) view.findViewById(R.id.order_bug_again_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) view.getTag();
        }

        // The state is computed once per bind from the current clock, so time-based states such as
        // 1 versus 5 can change only when the row is bound again.
        OrderBean orderBean = getItem(position).getOrder_info();
        int state = computeOrderState(orderBean);
        viewHolder.orderSnText.setText(context.getString(R.string.order_sn_value, orderBean.getOrder_sn()));
        setStatusText(viewHolder.statusText, state);
        boolean isPreSell = orderBean.getIs_adv_payment() == 1;
        List<OrderProductBean> products = getItem(position).getGoods();
        // The first product feeds the single-product preview, so the goods list must hold at least
        // one entry; an empty list throws here.
        OrderProductBean product = products.get(0);
        View contentView;
        // Pre-sell rows always show one product with the sell-type badge visible, even when the
        // order has several goods, and they swap the normal price block for the deposit and
        // final-payment block.
        if (isPreSell) {
            contentView = buildProductView(context, product.getFigure(), product.getProduct_name(), View.VISIBLE);
            viewHolder.priceLayout.setVisibility(View.GONE);
            viewHolder.preSellPriceLayout.setVisibility(View.VISIBLE);
            String prefix = null;
            String price = null;
            // States 8–10 (final-payment stages) and 7/11 (deposit stages) both show the full
            // total on the extra line. They differ in which partial amount goes after the label:
            // the final payment for 8–10 and the deposit for 7/11. Expired state 5 and any other
            // state show only the total.
            if (state == 8 || state == 9 || state == 10) {
                viewHolder.finalPaymentText.setVisibility(View.VISIBLE);
                viewHolder.finalPaymentText.setText(context.getString(R.string.order_presell_final_payment_value,
                        orderBean.getTotal()));
                prefix = "尾款";
                price = orderBean.getFinal_payment();
            } else if (state == 7 || state == 11) {
                viewHolder.finalPaymentText.setVisibility(View.VISIBLE);
                viewHolder.finalPaymentText.setText(context.getString(R.string.order_presell_final_payment_value,
                        orderBean.getTotal()));
                prefix = "定金";
                price = orderBean.getPre_pay_total();
            } else if (state == 5) {
                viewHolder.finalPaymentText.setVisibility(View.GONE);
                prefix = "总价";
                price = orderBean.getTotal();
            } else {
                viewHolder.finalPaymentText.setVisibility(View.GONE);
                prefix = "实付款";
                price = orderBean.getTotal();
            }
            // For example, prefix "定金" with a deposit of "50.00" gives "定金￥50.00". The span below
            // covers characters 0 to 2, so the label is drawn black while "￥50.00" stays red from
            // the text color set on the view.
            String total = prefix + "￥" + price;
            Spannable spannable = new SpannableString(total);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tv_color_black));
            spannable.setSpan(colorSpan, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.depositText.setTextColor(context.getResources().getColor(R.color.tv_color_red));
            viewHolder.depositText.setText(spannable);
        } else {
            // A single-product order gets the full product view, with the badge shown only when
            // is_has_package is 2. Two or more products get a row of thumbnails instead.
            if (products.size() == 1) {
                contentView = buildProductView(context, product.getFigure(), product.getProduct_name(),
                        orderBean.getIs_has_package() == 2? View.VISIBLE : View.GONE);
            } else {
                contentView = buildImageRow(context, getItem(position).getGoods());
            }
            viewHolder.preSellPriceLayout.setVisibility(View.GONE);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            viewHolder.productCountText.setText(context.getString(R.string.order_product_count_value, products.size()));
            viewHolder.priceText.setText("￥" + orderBean.getTotal());
        }
        // Recycled rows still hold the previous order's preview, and the preview is rebuilt on
        // every bind, so without this removal the old and new content would stack in the frame.
        if (viewHolder.contentLayout.getChildCount() > 0) {
            viewHolder.contentLayout.removeAllViews();
        }
        viewHolder.contentLayout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The meaning of the count depends on the state. In 9 and 8 it is an absolute time in
        // milliseconds that is later formatted as a date. In every other state it is the seconds
        // left until expire_time, for example expire_time 600 s after now gives 600. Only states 1
        // and 7 display that remaining-seconds value.
        long countSeconds = 0;
        if (state == 9) {
            countSeconds = 1000 * orderBean.getFinal_pay_end_time();// second to millis
        } else if (state == 8) {
            countSeconds = 1000 * orderBean.getFinal_pay_start_time();// second to millis
        } else if (state == 7) {
            countSeconds = orderBean.getExpire_time() - System.currentTimeMillis() / 1000;
        } else {
            countSeconds = orderBean.getExpire_time() - System.currentTimeMillis() / 1000;
        }
        // Visibility and button text are set before the enabled flag below, and the enabled flag
        // is set in both branches because a recycled row may carry a disabled button from an
        // earlier state-8 order.
        bindOperationButtons(context, viewHolder, state, countSeconds, isPreSell);
        if (state == 8) {
            viewHolder.payCheckDeleteText.setEnabled(false);
        } else {
            viewHolder.payCheckDeleteText.setEnabled(true);
        }

        // Listeners are replaced on every bind so they carry this row's position rather than the
        // one the recycled view was first bound to.
        viewHolder.receiverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(203, position);
            }
        });

        viewHolder.payCheckDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button sends 201 in payment states, 202 when the order is shipped, and
                // 204 in the expired or invalid states. In states 2, 4, 6 and 8 a click sends
                // nothing, and in 2, 4 and 6 the button is hidden anyway.
                if (state == 1 || state == 7 || state == 9) {
                    EventBusHelper.getInstance().sendMessage(201, position);
                } else if (state == 3) {
                    EventBusHelper.getInstance().sendMessage(202, position);
                } else if (state == 5 || state == 10 || state == 11) {
                    EventBusHelper.getInstance().sendMessage(204, position);
                }
            }
        });

        viewHolder.bugAgainText.setOnClickListener(v -> EventBusHelper.getInstance().
                sendMessage(205, position));

        return view;
    }

    /**
     * States 4 and 6 share one label and color, and so do 5, 10 and 11. Pending states are red,
     * finished ones use black1 and invalid ones use gray. An unknown state clears the label.
     */
    private void setStatusText(TextView textView, int state) {
        switch (state) {
            case 1:
                textView.setText("待支付");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                break;
            case 2:
                textView.setText("待发货");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                break;
            case 3:
                textView.setText("已发货");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                break;
            case 4:
                textView.setText("交易完成");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_black1));
                break;
            case 5:
                textView.setText("订单失效");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
                break;
            case 6:
                textView.setText("交易完成");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_black1));
                break;
            case 7:
                textView.setText("待支付定金");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                break;
            case 8:
            case 9:
                textView.setText("待支付尾款");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                break;
            case 10:
            case 11:
                textView.setText("订单失效");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
                break;
            default:
                textView.setText("");
                textView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                break;
        }
    }

    /**
     * Each case sets the visibility of all six operation views, so a recycled row never keeps a
     * button from its previous state. The default case changes nothing, but computeOrderState only
     * returns values 1 to 11, all of which have a case here.
     */
    private void bindOperationButtons(Context context, OrderViewHolder viewHolder, int state, long count,
                                      boolean isPreSell) {
        switch (state) {
            case 1:
            case 7:
            case 9:
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownIcon.setVisibility(View.VISIBLE);
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                viewHolder.receiverText.setVisibility(View.INVISIBLE);
                viewHolder.payCheckDeleteText.setVisibility(View.VISIBLE);
                viewHolder.bugAgainText.setVisibility(View.GONE);
                String buttonText = null;
                if (state == 1) {
                    viewHolder.countdownText.setText(context.getString(R.string.order_countdown_value,
                            DateUtils.formatDuration(count)));
                    buttonText = "去支付";
                } else if (state == 7) {
                    viewHolder.countdownText.setText(context.getString(R.string.order_countdown_value,
                            DateUtils.formatDuration(count)));
                    buttonText = "支付定金";
                } else {
                    // State 9 hides the countdown icon and the receiver button that the shared
                    // branch above made visible. It also shows an absolute deadline as a date,
                    // because its count is a timestamp in milliseconds rather than seconds left.
                    viewHolder.countdownIcon.setVisibility(View.GONE);
                    viewHolder.receiverText.setVisibility(View.GONE);
                    buttonText = "支付尾款";
                    String countSeconds = DateUtils.format2(count, "yyyy-MM-dd HH:mm:ss");
                    viewHolder.countdownText.setText(context.getString(R.string.order_final_pay_countdown_value,
                            countSeconds));
                }
                viewHolder.payCheckDeleteText.setText(buttonText);
                viewHolder.payCheckDeleteText.setTextColor(context.getResources().getColor(R.color.tv_color_red));
                viewHolder.payCheckDeleteText.setBackgroundResource(R.drawable.shape_s1_c6_red_bg);
                // The state is stored on the button as its tag; the click listener in getView
                // reads the state captured at bind time instead.
                viewHolder.payCheckDeleteText.setTag(state);
                break;
            case 2:
            case 4:
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownIcon.setVisibility(View.GONE);
                viewHolder.countdownText.setVisibility(View.INVISIBLE);
                viewHolder.receiverText.setVisibility(View.GONE);
                viewHolder.payCheckDeleteText.setVisibility(View.GONE);
                viewHolder.bugAgainText.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownIcon.setVisibility(View.GONE);
                viewHolder.countdownText.setVisibility(View.INVISIBLE);
                viewHolder.receiverText.setVisibility(View.VISIBLE);
                viewHolder.bugAgainText.setVisibility(View.VISIBLE);
                viewHolder.receiverText.setText("确认收货");
                viewHolder.payCheckDeleteText.setVisibility(View.VISIBLE);
                viewHolder.payCheckDeleteText.setText("查看物流");
                viewHolder.payCheckDeleteText.setTextColor(context.getResources().getColor(R.color.tv_color_black1));
                viewHolder.payCheckDeleteText.setBackgroundResource(R.drawable.shape_s1_c6_black_bg);
                viewHolder.payCheckDeleteText.setTag(state);
                break;
            case 5:
            case 10:
            case 11:
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownIcon.setVisibility(View.GONE);
                viewHolder.bugAgainText.setVisibility(View.VISIBLE);
                if (state == 5) {
                    viewHolder.countdownText.setVisibility(View.INVISIBLE);
                } else if (state == 10) {
                    viewHolder.countdownText.setVisibility(View.VISIBLE);
                    viewHolder.countdownText.setText("已超出尾款付款时间");
                } else {
                    viewHolder.countdownText.setVisibility(View.VISIBLE);
                    viewHolder.countdownText.setText("已超出定金付款时间");
                }
                viewHolder.receiverText.setVisibility(View.GONE);
                viewHolder.payCheckDeleteText.setVisibility(View.VISIBLE);
                viewHolder.payCheckDeleteText.setText("删除订单");
                viewHolder.payCheckDeleteText.setTextColor(context.getResources().getColor(R.color.tv_color_black1));
                viewHolder.payCheckDeleteText.setBackgroundResource(R.drawable.shape_s1_c6_black_bg);
                viewHolder.payCheckDeleteText.setTag(state);
                break;
            case 6:
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownIcon.setVisibility(View.GONE);
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                viewHolder.countdownText.setText("订单售后：已退款");
                viewHolder.receiverText.setVisibility(View.GONE);
                viewHolder.payCheckDeleteText.setVisibility(View.GONE);
                viewHolder.bugAgainText.setVisibility(View.VISIBLE);
                break;
            case 8:
                viewHolder.operationLayout.setVisibility(View.VISIBLE);
                viewHolder.countdownIcon.setVisibility(View.GONE);
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                viewHolder.receiverText.setVisibility(View.GONE);
                viewHolder.bugAgainText.setVisibility(View.GONE);
                // State 8 gets the same timestamp formatting as state 9, but with the
                // final-payment start time and a gray button. getView disables that button in this
                // state.
                String countSeconds = DateUtils.format2(count, "yyyy-MM-dd HH:mm:ss");
                viewHolder.countdownText.setText(context.getString(R.string.order_final_pay_start_value,
                        countSeconds));
                viewHolder.payCheckDeleteText.setVisibility(View.VISIBLE);
                viewHolder.payCheckDeleteText.setText("支付尾款");
                viewHolder.payCheckDeleteText.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
                viewHolder.payCheckDeleteText.setBackgroundResource(R.drawable.shape_s1_c6_gray_bg);
                viewHolder.payCheckDeleteText.setTag(state);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a horizontal row of square thumbnails, each with a right margin of common_space_l.
     * Index 4 becomes an ellipsis image and the loop stops at index 5. For example, 6 goods give 4
     * thumbnails plus the ellipsis, and 3 goods give 3 thumbnails.
     */
    private View buildImageRow(Context context, List<OrderProductBean> beans) {
        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.img_size_s_m);
        int lastMargin = context.getResources().getDimensionPixelSize(R.dimen.common_space_l);
        // 最多显示4张图片
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A null list yields an empty row, because the null check is part of the loop condition.
        for (int i = 0; beans != null && i < beans.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            layoutParams.setMargins(0, 0, lastMargin, 0);
            if (i < 4) {
                ImageView imageView = new ImageView(context);
                // The tag holds the product bean, while buildProductView tags its image with the
                // URL string instead.
                imageView.setTag(beans.get(i));
                ImageLoader.getInstance().displayImage(beans.get(i).getFigure(), imageView, imageOptions);
                linearLayout.addView(imageView, layoutParams);
            } else if (i == 4) {
                ImageView ellipsis = new ImageView(context);
                ellipsis.setImageResource(R.drawable.ellipsis);
                linearLayout.addView(ellipsis, layoutParams);
            } else {
                break;
            }
        }
        return linearLayout;
    }

    /**
     * Inflates a fresh product view on every call with no parent, so it takes its size only from
     * the MATCH_PARENT parameters passed when getView adds it to the content frame.
     * sellTypeVisibly is passed straight to setVisibility, so it must be one of the View
     * visibility constants.
     */
    private View buildProductView(Context context, String imageUrl, String productName, int sellTypeVisibly) {
        View itemView = inflater.inflate(R.layout.order_product_info_layout, null);
        ImageView productImage = (ImageView) itemView.findViewById(R.id.product_img_iv);
        ImageView sellTypeImage = (ImageView) itemView.findViewById(R.id.product_sell_type_iv);
        TextView productNameText = (TextView) itemView.findViewById(R.id.product_name_tv);
        sellTypeImage.setVisibility(sellTypeVisibly);
        productImage.setTag(imageUrl);
        ImageLoader.getInstance().displayImage(imageUrl, productImage, imageOptions);
        productNameText.setText(productName);
        return itemView;
    }

    /**
     * 根据订单的状态字段计算显示状态(1-11)
     */
    private int computeOrderState(OrderBean bean) {
        // status_code arrives as a string and must be numeric, since parseInt throws on anything
        // else. is_pay counts as paid only when it is exactly "1", while the other flags are
        // compared as the integer 1.
        int status_code = Integer.parseInt(bean.getStatus_code());
        boolean is_pay = "1".equals(bean.getIs_pay());
        boolean is_pre_sell = bean.getIs_adv_payment() == 1;
        boolean is_pay_deposit = bean.getIs_pay_deposit() == 1;
        boolean is_can_pay_final_payment = bean.getCan_pay_final_payment() == 1;
        long expire_time = bean.getExpire_time() - 0;
        // The time left is in seconds because expire_time is compared with the current time
        // divided by 1000. For example, an expiry 60 s ahead gives 60, and an expiry equal to now
        // gives 0, which counts as expired.
        long timeLeft = expire_time - System.currentTimeMillis() / 1000;

        // Status codes 0 and 6 are the pending cases and are refined by payment flags and times.
        // Codes 1, 3, 4 and 5 map directly, and every other code, including negative ones, falls
        // through to state 4.
        switch (status_code) {
            case 0:
            case 6:
                // Payment is checked before pre-sell, so a paid pre-sell order shows state 2
                // regardless of its deposit and final-payment times.
                if (is_pay) {
                    return 2;
                } else if (is_pre_sell) {
                    if (is_pay_deposit) {
                        long currentTime = System.currentTimeMillis() / 1000;
                        // The deadline is checked before the can-pay flag, so once the
                        // final-payment end time is reached the order becomes 10 even if the flag
                        // is still 1.
                        if (currentTime >= bean.getFinal_pay_end_time()){
                            return 10; // 过期
                        } else if (is_can_pay_final_payment) {
                            return 9; // 可付尾款
                        } else {
                            return 8; // 未到尾款付款时间
                        }
                    } else if (timeLeft > 0 && System.currentTimeMillis() / 1000 < bean.getPre_pay_end_time()) {
                        return 7; // 未过期，未支付定金
                    }else {
                        return 11;
                    }
                } else if (timeLeft > 0) {
                    return 1; // 未支付
                } else {
                    return 5; // 过期
                }
            case 1:
                return 3;
            case 3:
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 4;// 交易完成
        }
    }

    /**
     * Holds the child views of one order row so getView does not repeat findViewById on recycled
     * rows. The instance is stored as the row's tag.
     */
    static class OrderViewHolder {
        TextView orderSnText;
        TextView statusText;

        FrameLayout contentLayout;

        LinearLayout preSellPriceLayout;
        TextView depositText;
        TextView finalPaymentText;

        LinearLayout priceLayout;
        TextView productCountText; //商品数量
        TextView priceText; // 总价

        LinearLayout operationLayout;
        ImageView countdownIcon;
        TextView countdownText;
        TextView receiverText;
        TextView payCheckDeleteText;
        TextView bugAgainText;
    }
}
