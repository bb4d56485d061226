/*
 * Renders the shopping cart as a RecyclerView, turning one heterogeneous list into typed rows:
 * timer strip, supplier headers, goods, trade-in goods, gift lists, order totals, a clear-invalid
 * row, and an empty-cart state followed by recommendation cards. getItemViewType checks the
 * runtime class of each element to pick a numeric view type. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches to a bind method for that type. Clicks mostly
 * leave the list untouched: they post numeric codes through EventBusHelper, send a message to the
 * supplied Handler, start activities, or send POST requests through CartHandler, so the list's
 * owner must rebuild it. The editMode and checkable flags are read only while binding, so rows
 * show a change only after they are rebound.
 */
package com.sellavan.app.adapters.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.good.GoodAndBrandActivity;
import com.sellavan.app.adapter.holders.CartRecommendViewHolder;
import com.sellavan.app.bean.cart.CartFullDiscountBean;
import com.sellavan.app.bean.cart.CartGiftInfoBean;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.bean.cart.CartInfoBean;
import com.sellavan.app.bean.cart.CartOrderTitleBean;
import com.sellavan.app.bean.cart.CartOrderTotalBean;
import com.sellavan.app.bean.cart.CartTradeBean;
import com.sellavan.app.bean.cart.CartTradeInfoBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.data.cart.CartHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.mytextview.TimeTextView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * T is unconstrained; every element is told apart with instanceof, so one list can mix cart beans,
 * gift lists and Boolean markers, or hold only ProductListItemBean recommendations.
 */
public class CartAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference as given; the adapter only reads it by position and never
     * adds or removes elements.
     */
    private List<T> items;

    /**
     * Created in the constructor and used for the toggleSelectCart and editCart POST requests,
     * each tagged "CartFragment".
     */
    private CartHandler cartService;
    /**
     * When true, rows switch to batch-edit behaviour: selection changes go out as event-bus
     * messages instead of requests, quantity buttons are hidden and the promotion strips are
     * collapsed.
     */
    private boolean editMode;
    /**
     * Defaults to true; when false, bindTimer only stops the countdown and skips all other timer
     * logic.
     */
    private boolean checkable = true;

    /**
     * Receives message 1473 from the countdown callback when the timer ticks down to zero.
     */
    private Handler handler;
    /**
     * Loading, empty-URI and failure placeholders used only for recommendation cards; cart good
     * and trade-in images are loaded with AppInitializer.defaultDisplayOptions instead.
     */
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    /**
     * Passed to CartRecommendViewHolder.create, so it affects only holders created after it is
     * set.
     */
    private int recommendImageSize;

    /**
     * Handed to each recommendation card when it is bound; cart rows do not use it.
     */
    protected OnItemClickListener listener;


    /**
     * The options clone the app-wide defaults and then use a single placeholder drawable for the
     * loading, empty-URI and failed states.
     */
    public CartAdapter(Context context, Handler handler, List<T> items, int sType) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        cartService = CartHandler.create();
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(R.drawable.new_img_loading_2)
                .showImageForEmptyUri(R.drawable.new_img_loading_2)
                .showImageOnFail(R.drawable.new_img_loading_2).build();
    }

    /**
     * Read in onCreateViewHolder, so it should be set before recommendation cards are first
     * created; holders that already exist keep their old size.
     */
    public void setRecommendImageSize(int sType) {
        recommendImageSize = sType;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; no refresh is triggered, so visible rows change only when they are
     * bound again.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Like setCheckable, this just stores the flag; every bind method reads it, so the caller must
     * rebind rows for header strips, checkboxes and quantity controls to switch modes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Holder for the row marked by a Boolean true element; its text view posts event 1474 when
     * tapped.
     */
    public static class ClearViewHolder extends RecyclerView.ViewHolder {
        TextView clearText;

        public ClearViewHolder(View itemView) {
            super(itemView);
            clearText = (TextView) itemView.findViewById(R.id.tv_cart_clear);
        }
    }

    /**
     * Holder for the empty-cart row, shown alone when the list is empty and at position 0 in
     * recommendation mode.
     */
    public static class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        TextView goMainText;

        public EmptyViewHolder2(View itemView) {
            super(itemView);
            goMainText = (TextView) itemView.findViewById(R.id.tv_go_main);
        }
    }

    /**
     * Holder for the countdown strip bound from a CartInfoBean; killTime keeps its own alive state
     * across rebinds, which bindTimer uses to avoid restarting the countdown.
     */
    public static class TimerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout timerLayout; // 秒杀布局
        private TimeTextView killTime; // 秒杀时间
        private TextView seckillText1;
        private TextView seckillText2;

        public TimerViewHolder(View itemView) {
            super(itemView);
            timerLayout = (LinearLayout) itemView.findViewById(R.id.ll_timer);
            killTime = (TimeTextView) itemView.findViewById(R.id.tv_kill_time);
            seckillText1 = (TextView) itemView.findViewById(R.id.tv_seckill_text1);
            seckillText2 = (TextView) itemView.findViewById(R.id.tv_seckill_text2);
        }
    }

    /**
     * Holder for a supplier header: select-all checkbox, supplier title, shipping text,
     * full-discount strip and trade-in strip, each shown or hidden during binding.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private CheckBox selectBox;
        private TextView titleText;
        private TextView gatherText;
        private TextView freeShippingText;
        private View fullFreeLine;
        private TextView fullSubText;
        private LinearLayout fullSubLayout;
        private View changeLine;
        private TextView changeSubText;
        private TextView goChangeText;
        private RelativeLayout changeSubLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            selectBox = (CheckBox) itemView.findViewById(R.id.cb_cart_shop_select);
            titleText = (TextView) itemView.findViewById(R.id.tv_order_title);
            gatherText = (TextView) itemView.findViewById(R.id.tv_gether_order);
            freeShippingText = (TextView) itemView.findViewById(R.id.tv_free_shipping);
            fullFreeLine = itemView.findViewById(R.id.line_full_free);
            fullSubText = (TextView) itemView.findViewById(R.id.tv_full_sub);
            fullSubLayout = (LinearLayout) itemView.findViewById(R.id.ll_full_sub);
            changeLine = itemView.findViewById(R.id.line_change);
            changeSubText = (TextView) itemView.findViewById(R.id.tv_change_sub);
            goChangeText = (TextView) itemView.findViewById(R.id.tv_go_change);
            changeSubLayout = (RelativeLayout) itemView.findViewById(R.id.ll_change_sub);
        }
    }

    /**
     * Shared by normal goods (type 3) and trade-in goods (type 9), since both inflate
     * cart_item_good; each bind method sets the views its row type needs.
     */
    static public class GoodViewHolder extends RecyclerView.ViewHolder {
        CheckBox selectBox;
        ImageView picture;
        TextView productName;
        TextView skuName;
        TextView price;
        TextView originPrice;
        TextView invalidText;
        TextView discountText;
        ImageView skillIcon;
        ImageView preIcon;
        Button addButton;
        Button subButton;
        TextView numText;
        LinearLayout editLayout;
        TextView presellTips;
        ImageView tradeIcon;

        public GoodViewHolder(View itemView) {
            super(itemView);
            presellTips = (TextView) itemView.findViewById(R.id.tv_presell_tips);
            selectBox = (CheckBox) itemView.findViewById(R.id.cb_cart_good_select);
            picture = (ImageView) itemView.findViewById(R.id.iv_cart_item_pic);
            invalidText = (TextView) itemView.findViewById(R.id.tv_good_invalid);
            productName = (TextView) itemView.findViewById(R.id.tv_cart_product_name);
            skuName = (TextView) itemView.findViewById(R.id.tv_cart_sku_name);
            price = (TextView) itemView.findViewById(R.id.tv_cart_price);
            originPrice = (TextView) itemView.findViewById(R.id.tv_origin_price);
            editLayout = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            numText = (TextView) itemView.findViewById(R.id.tv_cart_num);
            addButton = (Button) itemView.findViewById(R.id.btn_good_add);
            subButton = (Button) itemView.findViewById(R.id.btn_good_sub);
            skillIcon = (ImageView) itemView.findViewById(R.id.iv_skill_good);
            preIcon = (ImageView) itemView.findViewById(R.id.iv_pre_good);
            discountText = (TextView) itemView.findViewById(R.id.tv_cart_discount);
            tradeIcon = (ImageView) itemView.findViewById(R.id.iv_trade_good);
        }
    }

    /**
     * giftList is an empty container that bindGift fills with one generated row per gift.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout giftList;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftList = (LinearLayout) itemView.findViewById(R.id.ll_gift_list);
        }
    }

    /**
     * Footer after each supplier's goods; lastView is shown only when this footer is the final
     * element of the list.
     */
    public static class OrderTotalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout fullSubLayout;
        TextView goodsSubText;
        View fullSubLine;
        View lastView;

        public OrderTotalViewHolder(View itemView) {
            super(itemView);
            fullSubLayout = (LinearLayout) itemView.findViewById(R.id.ll_full_sub);
            goodsSubText = (TextView) itemView.findViewById(R.id.tv_goods_sub);
            fullSubLine = itemView.findViewById(R.id.v_full_sub);
            lastView = itemView.findViewById(R.id.v_last_view);
        }
    }


    /**
     * A null or empty list still yields one row, the empty-cart view. In recommendation mode one
     * extra row is added for the empty header at position 0, so four products give five rows and
     * product i appears at position i + 1. Otherwise there is one row per element.
     */
    @Override
    public int getItemCount() {

        if (items == null || items.size() == 0) {
            return 1;
        } else if (items.get(0) instanceof ProductListItemBean) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    /**
     * The class of the first element chooses the mode: a ProductListItemBean there means the whole
     * list is recommendations. Otherwise each position is matched in this order: CartInfoBean 1,
     * CartOrderTitleBean 2, CartGoodBean 3, CartTradeBean 9, gift list 4, CartOrderTotalBean 5,
     * Boolean true 8, anything else -1.
     */
    @Override
    public int getItemViewType(int position) {

        // In recommendation mode the last position equals items.size(), which is not greater than
        // it, so that position still reaches the recommendation branch and maps to the final
        // product.
        if(position > items.size()) {
            return -1;
        } else if (items.isEmpty()) { // 无数据时
            return 6;
        } else if (items.get(0) instanceof ProductListItemBean) { // 推荐商品
            if (position == 0) {
                return 6;
            } else {
                return 7;
            }
        } else if (items.get(position) instanceof CartInfoBean) {
            return 1;
        } else if (items.get(position) instanceof CartOrderTitleBean) {
            return 2;
        } else if (items.get(position) instanceof CartGoodBean) {
            return 3;
        } else if (items.get(position) instanceof CartTradeBean) {
            return 9;
        } else if (items.get(position) instanceof List && !((List) items.get(position)).isEmpty() && (((List) items.get(position)).get(0) instanceof CartGiftInfoBean)) {
            return 4;
        } else if (items.get(position) instanceof CartOrderTotalBean) {
            return 5;
        } else if (items.get(position) instanceof Boolean && ((Boolean) items.get(position))) {
            // Only a Boolean that is true marks the clear-invalid row; a false element becomes
            // type -1.
            return 8;
        } else {
            return -1;
        }
    }

    /**
     * Each numeric type maps to one layout. Types 3 and 9 share the good layout. Type -1 and any
     * other unmatched value fall to the default and get a recommendation holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 1: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_timer, parent, false);
                return new TimerViewHolder(itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_title, parent, false);
                return new TitleViewHolder(itemView);
            }
            case 3: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_good, parent, false);
                return new GoodViewHolder(itemView);
            }
            case 9: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_good, parent, false);
                return new GoodViewHolder(itemView);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_gift_view, parent, false);
                return new GiftViewHolder(view);
            }
            case 5: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_order_total, parent, false);
                return new OrderTotalViewHolder(itemView);

            }
            case 6: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_empty, parent, false);
                return new EmptyViewHolder2(itemView);
            }
            // Recommendation cards take their image size and display options from adapter state at
            // creation time.
            case 7: {
                return CartRecommendViewHolder.create(LayoutInflater.from(parent.getContext()),
                        parent, recommendImageSize, imageOptions);
            }
            case 8: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cart_item_clear, parent, false);
                return new ClearViewHolder(itemView);
            }

            default: {
                return CartRecommendViewHolder.create(LayoutInflater.from(parent.getContext()),
                        parent, recommendImageSize, imageOptions);
            }
        }
    }


    /**
     * Calls getItemViewType again for the position and casts the holder to the class
     * onCreateViewHolder made for that type. Type -1 has no case, so such a row is left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        switch (type) {

            case 1: {
                bindTimer((TimerViewHolder) holder, position);
                break;
            }
            case 2: {
                bindTitle((TitleViewHolder) holder, position);
                break;
            }
            case 3: {
                bindGood((GoodViewHolder) holder, position);
                break;
            }
            case 9: {
                bindTrade((GoodViewHolder) holder, position);
                break;
            }
            case 4: {
                bindGift((GiftViewHolder) holder, position);
                break;
            }
            case 5: {
                bindOrderTotal((OrderTotalViewHolder) holder, position);
                break;
            }
            case 6: {
                bindEmpty((EmptyViewHolder2) holder);
                break;
            }
            case 7: {
                CartRecommendViewHolder viewHolder = (CartRecommendViewHolder) holder;
                // Subtracts one because position 0 is the empty header; position 1 binds
                // items.get(0), and listener receives that same zero-based index.
                viewHolder.bindWithClick(position - 1,
                        (ProductListItemBean) items.get(position - 1), listener);
                break;
            }
            case 8: { // 失效商品
                bindClear((ClearViewHolder) holder, position);
                break;
            }
        }
    }

    /**
     * The position is not used; tapping only posts event 1474, and whatever subscribes to it does
     * the removal and list rebuild.
     */
    private void bindClear(ClearViewHolder holder, int position) {

        holder.clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除失效商品
                EventBusHelper.getInstance().sendMessage(1474);
            }
        });
    }

    /**
     * Starts MainActivity from the adapter's context with the int extra "from" set to 5.
     */
    private void bindEmpty(EmptyViewHolder2 holder) {

        holder.goMainText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("from", 5);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Acts only when the element is a CartInfoBean. With checkable false the countdown is stopped
     * and nothing else changes. In edit mode the strip is hidden and the countdown stopped.
     * Outside edit mode with has_seckill "1", the strip is set up only if the countdown is not
     * already running, so rebinding does not reset a live timer.
     */
    private void bindTimer(TimerViewHolder holder, int position) {

        if (items.get(position) instanceof CartInfoBean) {

            CartInfoBean bean = (CartInfoBean) items.get(position);

            if (checkable) {
                if (editMode) {
                    holder.timerLayout.setVisibility(View.GONE);
                    holder.killTime.setAlive(false);
                }
                if (!editMode && "1".equals(bean.getHas_seckill())) {
                    if (!holder.killTime.isAlive()) {
                        holder.timerLayout.setVisibility(View.VISIBLE);
                        // Expiry is compared in whole seconds, since current milliseconds are
                        // divided by 1000. For example, an expiry 600 seconds past now gives diff
                        // 600 and a running countdown; an expiry already passed gives diff of zero
                        // or less and shows the ended text with the timer hidden.
                        long diff = bean.getSeckill_expire_time()
                                - System.currentTimeMillis() / 1000;
                        if (diff > 0) {
                            holder.seckillText1.setText("闪购商品将在");
                            holder.seckillText2.setVisibility(View.VISIBLE);
                            holder.killTime.setVisibility(View.VISIBLE);
                            holder.killTime.setExpireTime(diff);
                        } else {
                            holder.seckillText1.setText("闪购商品已失效！");
                            holder.seckillText2.setVisibility(View.GONE);
                            holder.killTime.setVisibility(View.GONE);
                        }
                        // The callback is set even when the sale has already ended; it sends 1473
                        // to the handler only on a tick whose value is exactly zero.
                        holder.killTime.setTimeCallBack(
                                new TimeTextView.CountDownCallback() {
                                    @Override
                                    public void onTick(long time) {
                                        if (time == 0) {
                                            handler.sendEmptyMessage(1473);
                                        }
                                    }
                                });
                        // Marks the timer alive so later binds skip setup until edit mode or
                        // checkable false turns it off again.
                        holder.killTime.setAlive(true);
                    }
                }

            } else {
                holder.killTime.setAlive(false);
            }
        }
    }

    /**
     * The select-all checkbox is set from is_select_all before any listener is attached. The
     * supplier title gets one suffix when the supplier code is "0" and another for every other
     * code. In edit mode all promotion strips and their divider lines are hidden instead of bound.
     */
    private void bindTitle(TitleViewHolder holder, int position) {

        if (items.get(position) instanceof CartOrderTitleBean) {
            final CartOrderTitleBean bean = (CartOrderTitleBean) items.get(position);

            // 是否选中所有的商品
            String isSelectAll = bean.getCartOrderDatabean().getIs_select_all();
            holder.selectBox.setChecked("1".equals(isSelectAll));
            String code = bean.getCartSupplierInfoBean().getCode();
            String name = bean.getCartSupplierInfoBean().getName();
            String showName;
            if ("0".equals(code)) {
                showName = name + "[发货]";
            } else {
                showName = name + "[直发]";
            }
            holder.titleText.setText(showName);

            if (!editMode) {
                bindFullDiscount(holder, bean, code);
                bindFreight(holder, bean, code);
                // The trade-in strip needs the supplier's original total, which is carried through
                // to the click event.
                bindTradeInfo(holder, bean.getCartTradeInfoBean(), bean.getCartOrderDatabean().getOrigin_total());
            } else {
                holder.freeShippingText.setText("");
                holder.freeShippingText.setVisibility(View.GONE);
                holder.gatherText.setVisibility(View.GONE);
                holder.fullSubLayout.setVisibility(View.GONE);
                holder.fullFreeLine.setVisibility(View.GONE);
                holder.changeSubLayout.setVisibility(View.GONE);
                holder.changeLine.setVisibility(View.GONE);
            }

            // Must run after the checkbox is set above, because bindTitleCheck reads the checkbox
            // state to decide what value a tap will send.
            bindTitleCheck(holder, bean);

        }
    }

    /**
     * The strip appears only when next_min is non-null and not "0" and the adapter is not in edit
     * mode. A min other than "" or "0" means a tier has already been reached, so the text reads as
     * reaching the next tier; otherwise it reads as the first tier. For example, min "100",
     * next_min "200" and next_free "30" show the next-tier wording with 200 and 30.
     */
    private void bindFullDiscount(final TitleViewHolder holder, final CartOrderTitleBean bean, final String supplierCode) {
        CartFullDiscountBean discountBean = bean.getCartFullDiscountBean();
        final String nextMin = discountBean.getNext_min();
        if (!"0".equals(nextMin) && nextMin != null && !editMode) {
            holder.fullSubLayout.setVisibility(View.VISIBLE);
            holder.fullFreeLine.setVisibility(View.VISIBLE);
            if (!"".equals(discountBean.getMin()) && !"0".equals(discountBean.getMin())) {
                holder.fullSubText.setText("还能满" + discountBean.getNext_min()
                        + "元减" + discountBean.getNext_free() + "元");
            } else {
                holder.fullSubText.setText("满" + discountBean.getNext_min() +
                        "元减" + discountBean.getNext_free() + "元");
            }
            holder.fullSubLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.trackEvent(context, R.string.eventid_full_gether);
                    // Opens GoodAndBrandActivity in mode 1 with a JSON filter: supplier_type "1"
                    // for supplier code "0", otherwise "2", plus supplier_code and price "1|"
                    // followed by next_min, e.g. "1|200". If a put throws, the exception is caught
                    // and the keys added before it are still sent.
                    Intent intent = GoodAndBrandActivity.createIntent(context, 1);
                    JSONObject json = new JSONObject();
                    try {
                        int type = "0".equals(supplierCode) ? 1 : 2;
                        json.put("supplier_type", type + "");
                        json.put("supplier_code", supplierCode);
                        json.put("price", "1|" + nextMin);
                    } catch (Exception e) {
                    }
                    intent.putExtra("value", json.toString());
                    intent.putExtra("isCartFrom", true);
                    context.startActivity(intent);

                }
            });
        } else {
            holder.fullSubLayout.setVisibility(View.GONE);
            holder.fullFreeLine.setVisibility(View.GONE);
        }
    }

    /**
     * A supplier with nothing selected shows neither shipping view. Otherwise, a freight_to_pay of
     * exactly "0.00" or null shows the free-shipping text. A freight_off equal to the string
     * "999999.00" shows only the fee, with no link. Any other value shows a tappable two-line text
     * with the fee and the threshold.
     */
    private void bindFreight(final TitleViewHolder holder, final CartOrderTitleBean bean, final String supplierCode) {

        String freightOff = bean.getCartOrderDatabean().getFreight_off();
        final String freightToPay = bean.getCartOrderDatabean().getFreight_to_pay();
        if (bean.isNoSelected()) {
            holder.gatherText.setVisibility(View.GONE);
            holder.freeShippingText.setVisibility(View.GONE);
        } else {
            if ("0.00".equals(freightToPay) || freightToPay == null) {
                holder.gatherText.setVisibility(View.GONE);
                holder.freeShippingText.setVisibility(View.VISIBLE);
                holder.freeShippingText.setText("本单已免邮");
            } else {
                if ("999999.00".equals(freightOff)) {
                    holder.gatherText.setVisibility(View.GONE);
                    holder.freeShippingText.setVisibility(View.VISIBLE);
                    holder.freeShippingText.setText("本单邮费￥" + freightToPay);
                } else {
                    holder.freeShippingText.setVisibility(View.GONE);
                    holder.gatherText.setVisibility(View.VISIBLE);
                    // For example, freight_to_pay "6.00" and freight_off "99.00" produce the fee
                    // 6.00 on the first line and the 99.00 threshold on the second.
                    holder.gatherText.setText("邮费￥" + freightToPay + "\t\n"
                            + "满" + freightOff + "元免邮\t");
                    final String finalFreightOff = freightOff;
                    // Builds the same GoodAndBrandActivity JSON filter as the full-discount strip,
                    // but with price "1|" followed by the free-shipping threshold, e.g. "1|99.00".
                    holder.gatherText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsHelper.trackEvent(context, R.string.eventid_free_franking_gether);
                            Intent intent = GoodAndBrandActivity.createIntent(context, 1);
                            JSONObject json = new JSONObject();
                            try {
                                int type = "0".equals(supplierCode) ? 1 : 2;
                                json.put("supplier_type", type + "");
                                json.put("supplier_code", supplierCode);
                                json.put("price", "1|" + finalFreightOff);
                            } catch (Exception e) {
                            }
                            intent.putExtra("value", json.toString());
                            intent.putExtra("isCartFrom", true);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * A null trade info hides the strip. can_trade "0" shows the spending threshold still needed.
     * Otherwise select_counts "0" says the threshold is met, and any other count says goods were
     * already traded and renames the link. The link text is reset first because holders are reused
     * between suppliers.
     */
    private void bindTradeInfo(TitleViewHolder holder, final CartTradeInfoBean tradeInfo, final String originTotal) {
        if (tradeInfo == null) {
            holder.changeSubLayout.setVisibility(View.GONE);
            holder.changeLine.setVisibility(View.GONE);
        } else {
            holder.changeSubLayout.setVisibility(View.VISIBLE);
            holder.changeLine.setVisibility(View.VISIBLE);
            String isTrade = tradeInfo.getCan_trade();
            holder.goChangeText.setText("换购商品");
            if ("0".equals(isTrade)) {
                holder.changeSubText.setText("商品满" + tradeInfo.getTrade_min() + "元可换购商品");
            } else {
                if ("0".equals(tradeInfo.getSelect_counts())) {
                    holder.changeSubText.setText("已满" + tradeInfo.getTrade_min() + "元，可享受换购活动");
                } else {
                    holder.changeSubText.setText("已换购商品");
                    holder.goChangeText.setText("重新换购");
                }
            }
            // Integer.parseInt throws NumberFormatException unless the supplier code is a plain
            // decimal integer string, and it runs at bind time, before any tap.
            final int supplierCode = Integer.parseInt(tradeInfo.getSupplier_code());
            holder.goChangeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts event 20 with the original total, the parsed supplier code and 0; the
                    // trade-in flow is handled by the event's subscriber.
                    EventBusHelper.getInstance().sendMessage(20, originTotal, supplierCode, 0);
                }
            });
        }
    }

    /**
     * Reuses the good layout for a trade-in item: no checkbox, the trade icon visible, the trade
     * price shown, the quantity fixed at "× 1" and both quantity buttons hidden. Tapping the
     * picture posts event 1467 with the product id.
     */
    private void bindTrade(final GoodViewHolder holder, int position) {
        if (items.get(position) instanceof CartTradeBean) {
            CartTradeBean bean = (CartTradeBean) items.get(position);
            holder.selectBox.setVisibility(View.GONE);

            final String productId = bean.getProduct_id();
            // 商品图标
            String picurl = bean.getFigure();
            holder.picture.setTag(picurl);
            ImageViewAware imageViewAware = new ImageViewAware(holder.picture, false);
            imageLoader.displayImage(picurl, imageViewAware, AppInitializer.defaultDisplayOptions);
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.getInstance().sendMessage(1467, productId);
                }
            });
            // 商品名称
            holder.productName.setText(bean.getProduct_name());

            // 单件商品尺寸、颜色
            holder.skuName.setText(bean.getAttribute());

            holder.tradeIcon.setVisibility(View.VISIBLE);
            // 换购价格
            holder.price.setText("￥" + bean.getTrade_price());

            holder.numText.setText("× 1");
            holder.addButton.setVisibility(View.GONE);
            holder.subButton.setVisibility(View.GONE);
        }
    }

    // 商家勾选与跳转
    private void bindTitleCheck(final TitleViewHolder holder, final CartOrderTitleBean bean) {

        final String isSelect = holder.selectBox.isChecked() ? "0" : "1";
        final int checkValue = holder.selectBox.isChecked() ? 0 : 1;
        final String supplierCode = bean.getCartSupplierInfoBean().getCode();
        final String skuIds = bean.getSku_ids();
        // In edit mode no request is sent; event 1468 carries the supplier code, the target value
        // and 0, so a subscriber can track batch selections locally.
        if (editMode) {
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.selectBox.setChecked(checkValue == 1);
                    EventBusHelper.getInstance().sendMessage(1468, supplierCode, checkValue, 0);
                }
            });
            // setClickable(false) stops title taps in edit mode even though a listener from an
            // earlier normal-mode bind may still be attached.
            holder.titleText.setClickable(false);
        } else {
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.selectBox.setChecked(checkValue == 1);
                    // 商家全选、不选
                    Map<String, String> params = new HashMap<>();
                    params.put("is_select", isSelect);
                    params.put("sku_ids", skuIds);
                    params.put("city_code", PreferenceHelper.getLocationCode());
                    params.put("ver", "20.0");
                    EventBusHelper.getInstance().sendMessage(1465);
                    cartService.send("POST", "c=buy&a=toggleSelectCart", params, "CartFragment");
                }
            });
            holder.titleText.setClickable(true);
            // Opens GoodAndBrandActivity in mode 1 filtered by this supplier's code.
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = GoodAndBrandActivity.createIntent(context, 1);
                    intent.putExtra("supplier_code",
                            bean.getCartSupplierInfoBean().getCode());
                    context.startActivity(intent);
                }
            });
        }
    }

    // 正常商品布局
    private void bindGood(GoodViewHolder holder, int position) {
        // Checks the element type again before casting, then delegates all work to bindGoodDetail.
        if (items.get(position) instanceof CartGoodBean) {
            CartGoodBean bean = (CartGoodBean) items.get(position);
            bindGoodDetail(holder, bean, position);
        }
    }

    /**
     * Flag 1 marks an invalid item: its invalid label is shown, the quantity editor hidden and its
     * text greyed, and its checkbox is visible only in edit mode. Any other flag restores the
     * normal colours and controls. The checkbox state is set before bindGoodCheck runs, because
     * that method reads it to choose the toggle value.
     */
    private void bindGoodDetail(GoodViewHolder holder, final CartGoodBean bean, final int position) {

        if (1 == bean.getFlag()) { //  失效商品显示
            holder.invalidText.setVisibility(View.VISIBLE);
            holder.editLayout.setVisibility(View.GONE);
            if (!editMode) {
                holder.selectBox.setVisibility(View.INVISIBLE);
                holder.selectBox.setEnabled(false);
            } else {
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.selectBox.setEnabled(true);
            }
            holder.productName.setTextColor(context.getResources().getColor(R.color.gray_dark_tv));
            holder.price.setTextColor(context.getResources().getColor(R.color.gray_dark_tv));
        } else {
            holder.invalidText.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setEnabled(true);
            holder.productName.setTextColor(context.getResources().getColor(R.color.black_dark_tv));
            holder.price.setTextColor(context.getResources().getColor(R.color.tv_color_red));

        }

        if ("1".equals(bean.getType())) {
            holder.skillIcon.setVisibility(View.VISIBLE);
        } else {
            holder.skillIcon.setVisibility(View.GONE);
        }

        // is_hold48 equal to 1 shows a notice with the deadline as month.day. expire_time is
        // multiplied by 1000L, converting seconds to milliseconds in long arithmetic before
        // DateUtils formats it.
        if (1 == bean.getIs_hold48()) {
            long expire_time = bean.getExpire_time() * 1000L;
            String month = DateUtils.getMonth(expire_time);
            String day = DateUtils.getDay(expire_time);
            String tips = "预售已结束，请在" + month + "." + day + "前下单，逾时商品将失效";
            holder.presellTips.setVisibility(View.VISIBLE);
            holder.presellTips.setText(tips);
        } else {
            holder.presellTips.setVisibility(View.GONE);
        }

        holder.selectBox.setChecked(bean.getIs_select() == 1);

        holder.productName.setText(bean.getProduct_name());

        holder.skuName.setText(bean.getAttribute());

        holder.price.setText("￥" + bean.getUnit_price());

        // The struck-through original price shows when the item is limited-price, or when the
        // discount string is anything other than exactly "10.0". The strike flag is only ever
        // added to the paint; the "10.0" branch hides the view instead of clearing the flag.
        if (bean.getIs_limited_price() == 1) {
            holder.originPrice.setVisibility(View.VISIBLE);
            holder.originPrice.setText("￥" + bean.getOrigin_unit_price());
            holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if ("10.0".equals(bean.getDiscount())) {
            holder.originPrice.setVisibility(View.GONE);
        } else {
            holder.originPrice.setVisibility(View.VISIBLE);
            holder.originPrice.setText("￥" + bean.getOrigin_unit_price());
            holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (bean.getIs_adv_payment() == 1) {
            holder.preIcon.setVisibility(View.VISIBLE);
        } else {
            holder.preIcon.setVisibility(View.GONE);
        }

        holder.selectBox.setEnabled(true);

        // The discount label follows the same three cases: a fixed limited-time text, hidden for
        // exactly "10.0", otherwise the discount string plus a suffix, so "8.5" shows as 8.5
        // followed by that suffix.
        if (bean.getIs_limited_price() == 1) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText("限时优惠");
        } else if ("10.0".equals(bean.getDiscount())) {
            holder.discountText.setVisibility(View.GONE);
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(bean.getDiscount() + "折");
        }

        bindGoodCheck(holder, bean);

        // 商品图标
        String picurl = bean.getFigure();
        holder.picture.setTag(picurl);
        ImageViewAware imageViewAware = new ImageViewAware(holder.picture, false);
        imageLoader.displayImage(picurl, imageViewAware, AppInitializer.defaultDisplayOptions);
        // Tapping the picture posts event 1467 with this item's product id.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().sendMessage(1467, bean.getProduct_id());
            }
        });

        // In normal mode the count shows bare, with add and subtract buttons. In edit mode the
        // count gets a "×" prefix and the buttons are hidden, so no quantity requests can be sent.
        if (!editMode) {
            holder.numText.setText(Integer.toString(bean.getNums()));
            holder.addButton.setVisibility(View.VISIBLE);
            holder.subButton.setVisibility(View.VISIBLE);
            bindGoodButtons(holder, bean);
        } else {
            holder.numText.setText("×" + Integer.toString(bean.getNums()));
            holder.addButton.setVisibility(View.GONE);
            holder.subButton.setVisibility(View.GONE);
        }
    }

    /**
     * check is captured at bind time from the checkbox state (checked gives 0, unchecked gives 1)
     * and is used only in edit mode. In normal mode the target is recomputed at tap time from
     * bean.getIs_select(), e.g. is_select 1 sends is_select "0".
     */
    private void bindGoodCheck(GoodViewHolder holder, final CartGoodBean bean) {
        final int check = holder.selectBox.isChecked() ? 0 : 1;
        final String skuId = bean.getSku_id();
        final String code = bean.getCode();
        if (editMode) {
            // 批量操作
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改商品的选中状态
                    Bundle bundle = new Bundle();
                    LogUtil.log("sku_id", skuId);
                    bundle.putString("sku_id", skuId);
                    bundle.putInt("isCheck", check);
                    bundle.putString("code", code);

                    // Edit-mode selection goes out as event 1469 with a Bundle holding sku_id,
                    // isCheck and code; no request is made.
                    EventBusHelper.getInstance().sendMessage(1469, bundle);
                }
            });
        } else {
            // Only valid items (flag 0) get a normal-mode listener that sends toggleSelectCart for
            // this one sku; for invalid items the checkbox is already invisible in normal mode.
            if (bean.getFlag() == 0) {
                holder.selectBox.setOnClickListener(new View.OnClickListener() { //修改商品状态
                    @Override
                    public void onClick(View v) {
                        //修改商品的选中状态
                        int checked = (bean.getIs_select() == 1) ? 1 : 0;
                        Map<String, String> params = new HashMap<>();
                        params.put("sku_ids", bean.getSku_id());
                        params.put("is_select", (checked == 1 ? 0 : 1) + "");
                        params.put("city_code", PreferenceHelper.getLocationCode());
                        params.put("ver", "20.0");
                        EventBusHelper.getInstance().sendMessage(1465);
                        cartService.send("POST", "c=buy&a=toggleSelectCart", params, "CartFragment");
                    }
                });
            }
        }
    }

    /**
     * Checks the same list shape used by getItemViewType before the unchecked cast. Old children
     * are removed first because a recycled holder still has the previous list's rows. Each gift
     * becomes a FrameLayout: the name on the left, one line and ellipsized, with a 16dp right
     * margin, and "×" plus the count on the right, both in gray 12sp text.
     */
    private void bindGift(GiftViewHolder holder, int position) {

        if (items.get(position) instanceof List && !((List) items.get(position)).isEmpty()
                && (((List) items.get(position)).get(0) instanceof CartGiftInfoBean)) {

            List<CartGiftInfoBean> giftList = (List<CartGiftInfoBean>) items.get(position);
            holder.giftList.removeAllViews();
            for (int i = 0; i < giftList.size(); i++) {
                TextView name = null;
                TextView num = null;
                FrameLayout frameLayout = new FrameLayout(context);
                name = new TextView(context);
                name.setText(giftList.get(i).getProduct_name());
                name.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                name.setLines(1);
                name.setEllipsize(TextUtils.TruncateAt.END);

                num = new TextView(context);
                num.setText("×" + giftList.get(i).getNums());
                num.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
                num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.LEFT;
                params.setMargins(0, 0, DensityUtil.dp2px(context, 16f), 0);

                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.RIGHT;

                name.setLayoutParams(params);
                num.setLayoutParams(params2);
                frameLayout.addView(name);
                frameLayout.addView(num);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each gift row is added at full width so the count text, with right gravity, sits
                // at the far edge of the list.
                holder.giftList.addView(frameLayout, layoutParams);
            }
        }
    }

    /**
     * Both buttons send editCart with the new absolute quantity, not a delta, taken from the bean
     * as it was at bind time; the display changes only after the list is rebuilt. Event 1465 is
     * posted just before each request.
     */
    private void bindGoodButtons(GoodViewHolder holder, final CartGoodBean bean) {

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 增加一个商品数目
                Map<String, String> params = new HashMap<>();
                params.put("product_id", bean.getProduct_id());
                params.put("sku_id", bean.getSku_id());
                params.put("nums", Integer.toString(bean.getNums() + 1));
                params.put("city_code", PreferenceHelper.getLocationCode());
                params.put("ver", "20.0");

                EventBusHelper.getInstance().sendMessage(1465);
                AnalyticsHelper.trackEvent(context, R.string.eventid_edit_good, R.string.label_name_add_btn);
                cartService.send("POST", "c=buy&a=editCart", params, "CartFragment");
            }
        });

        holder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 减少一个商品数目
                if (bean.getNums() - 1 > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("product_id", bean.getProduct_id());
                    params.put("sku_id", bean.getSku_id());
                    params.put("nums", Integer.toString(bean.getNums() - 1));
                    params.put("city_code", PreferenceHelper.getLocationCode());
                    params.put("ver", "20.0");

                    EventBusHelper.getInstance().sendMessage(1465);
                    cartService.send("POST", "c=buy&a=editCart", params, "CartFragment");
                } else {
                    ToastUtils.showToast(context, "商品数量不能少于1个！");
                }
                AnalyticsHelper.trackEvent(context, R.string.eventid_edit_good, R.string.label_name_reduce_btn);
            }
        });
    }

    /**
     * lastView is shown only when this total is the final element, e.g. at position 9 of a
     * ten-element list; for earlier suppliers it is hidden.
     */
    private void bindOrderTotal(OrderTotalViewHolder holder, int position) {

        if (items.get(position) instanceof CartOrderTotalBean) {
            CartOrderTotalBean bean = (CartOrderTotalBean) items.get(position);
            if (position == items.size() - 1) {
                holder.lastView.setVisibility(View.VISIBLE);
            } else {
                holder.lastView.setVisibility(View.GONE);
            }


            bindOrderTotalText(holder, bean);
            bean.getCartOrderDatabean();

        }
    }

    /**
     * Shows the applied full-discount line when free is anything other than "0" and the adapter is
     * not in edit mode. For example, min "200" and free "30" give a line saying 30 was taken off
     * for reaching 200.
     */
    private void bindOrderTotalText(OrderTotalViewHolder holder, CartOrderTotalBean bean) {

        if (!"0".equals(bean.getCartFullDiscountBean().getFree()) && !editMode) {
            holder.fullSubLayout.setVisibility(View.VISIBLE);
            holder.fullSubLine.setVisibility(View.VISIBLE);
            holder.goodsSubText.setText("满" + bean.getCartFullDiscountBean().getMin() + "已减"
                    + bean.getCartFullDiscountBean().getFree());
        } else {
            holder.fullSubLayout.setVisibility(View.GONE);
            holder.fullSubLine.setVisibility(View.GONE);
        }
    }

    public void onIndexChanged(int index) {

    }
}
