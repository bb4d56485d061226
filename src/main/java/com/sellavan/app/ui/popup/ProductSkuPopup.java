/*
 * Shows a sheet for choosing a product variant and a quantity. The constructor inflates the layout
 * and sends the minus, plus, cancel and confirm views to one caller listener. The caller then uses
 * bindSkus to lay out one tag per variant, bindProduct to fill the name, style, discount and price
 * for the current variant, and refreshPrices or setCartNum when the selection or count changes.
 * Tapping a variant tag does not reach the listener; it posts an event bus message carrying the
 * tag's index. The quantity is held only as the text of the counter view and is read back through
 * getCartNum.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductSkuInfo;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 商品详情弹出对话框.<br>
 * 
 */
public class ProductSkuPopup extends PopupWindow {

	private Context context;
	private View.OnClickListener onClickListener;
	private TextView priceText;
	private TextView nameText;
	private LinearLayout styleLayout;
	private TextView styleText;
	private TextView totalPriceText;
	private TextView cartNumText;
	private TextView discountText;
	private TextView soldNumsText;
	private TextView cancelButton;
	private TextView okButton;
	private ImageView productImage;
	private ScrollView styleScroll;
	private FlowLayout styleFlow;
	private LinearLayout addSubLayout;
	private DisplayMetrics displayMetrics;
	/**
	 * Holds the last value passed to setButtonState and starts at 0; getState returns it so a
	 * click handler can tell which action the confirm button currently stands for.
	 */
	private int state = 0;
	private TextView stockNumsText;

	public ProductSkuPopup(Activity context, View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.onClickListener = onClickListener;
		// Screen density, used below to turn dp spacing and padding into pixels.
		this.displayMetrics = context.getResources().getDisplayMetrics();
		initViews();
	}

	private void initViews() {
		View skuView = LayoutInflater.from(context).inflate(R.layout.new_good_pop_view, null);
		priceText = (TextView) skuView.findViewById(R.id.pop_tv_good_price);
		nameText = (TextView) skuView.findViewById(R.id.pop_tv_good_name);
		styleLayout = (LinearLayout) skuView.findViewById(R.id.lay_product_style);
		styleText = (TextView) skuView.findViewById(R.id.pop_tv_good_style);
		totalPriceText = (TextView) skuView.findViewById(R.id.pop_tv_good_total_price);
		ImageView subButton = (ImageView) skuView.findViewById(R.id.btn_good_sub);
		cartNumText = (TextView) skuView.findViewById(R.id.tv_cart_num);
		ImageView addButton = (ImageView) skuView.findViewById(R.id.btn_good_add);
		discountText = (TextView) skuView.findViewById(R.id.tv_discount_sku);
		soldNumsText = (TextView) skuView.findViewById(R.id.tv_sold_nums);
		cancelButton = (TextView) skuView.findViewById(R.id.tv_btn_cancel);
		okButton = (TextView) skuView.findViewById(R.id.tv_btn_ok);
		productImage = (ImageView) skuView.findViewById(R.id.pop_good_img);
		styleScroll = (ScrollView) skuView.findViewById(R.id.sl_style);
		styleFlow = (FlowLayout) skuView.findViewById(R.id.fl_good_style);
		// Tags are 12dp apart in both directions; at density 3.0 that is 36 pixels.
		styleFlow.setHorizontalSpacing(displayMetrics.density * 12);
		styleFlow.setVerticalSpacing(displayMetrics.density * 12);
		addSubLayout = (LinearLayout) skuView.findViewById(R.id.ll_add_sub);
		// The minus and plus buttons are not kept as fields, so the count changes only through the
		// caller's listener calling setCartNum.
		subButton.setOnClickListener(onClickListener);
		addButton.setOnClickListener(onClickListener);
		stockNumsText = (TextView) skuView.findViewById(R.id.tv_stock_nums);

		cancelButton.setOnClickListener(onClickListener);
		okButton.setOnClickListener(onClickListener);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outHeight = 240;
		opts.outWidth = 240;
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(skuView);
		setFocusable(true);
		setTouchable(true);
		setAnimationStyle(R.style.goodpopwindow_anim_style);
		setOutsideTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));
	}

	/**
	 * 绑定SKU
	 * 
	 * @param skuInfos
	 * @param maxHeight
	 * @param productType
	 */
	public void bindSkus(List<ProductSkuInfo> skuInfos, boolean maxHeight, int productType) {
		// When productType is 3, the confirm button and the quantity controls are hidden, and the
		// tags below are drawn grey with no click handler; any other value shows both controls
		// again.
		if (productType == 3) {
			okButton.setVisibility(View.GONE);
			addSubLayout.setVisibility(View.GONE);
		} else {
			okButton.setVisibility(View.VISIBLE);
			addSubLayout.setVisibility(View.VISIBLE);
		}
		// Clearing first makes each bindSkus call replace the tags rather than append to them.
		styleFlow.removeAllViews();
		int maxHans = 0;
		// The scroll area gets a fixed height from one of two dimension resources and full width;
		// tags taller than that height scroll inside it.
		if (maxHeight) {
			maxHans = context.getResources().getDimensionPixelSize(R.dimen.popup_sku_max_height);
		} else {
			maxHans = context.getResources().getDimensionPixelSize(R.dimen.popup_sku_height);
		}
		styleScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHans));
		// skuInfos must not be null, since size() is called on it directly; an empty list just
		// leaves the flow layout empty.
		LogUtil.debug("goodpopup", skuInfos.size() + "");
		for (int i = 0; i < skuInfos.size(); i++) {
			ProductSkuInfo skuInfo = skuInfos.get(i);
			String style = skuInfo.getAttribute();

			TextView styleTextView = new TextView(context);
			styleTextView.setText(style);
			styleTextView.setTag(style);

			styleTextView.setTextSize(14);
			styleTextView.setPadding((int) (displayMetrics.density * 10), (int) (displayMetrics.density * 5), (int) (displayMetrics.density * 10),
					(int) (displayMetrics.density * 5));
			styleTextView.setSingleLine();
			// Colours follow this order: productType 3 greys every tag; otherwise a selected
			// variant is red; otherwise can_sale of 1 is black, and any other can_sale value is
			// grey but still clickable.
			if (productType == 3) {
				styleTextView.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
				styleTextView.setBackgroundResource(R.drawable.new_product_style_gray_background);
			} else {
				if (skuInfo.isSelected()) {
					styleTextView.setBackgroundResource(R.drawable.new_product_style_red_background);
					styleTextView.setTextColor(context.getResources().getColor(R.color.tv_color_red));
				} else {
					if (skuInfo.getCan_sale() == 1) {
						styleTextView.setTextColor(context.getResources().getColor(R.color.tv_color_black));
						styleTextView.setBackgroundResource(R.drawable.new_product_style_black_background);
					} else {
						styleTextView.setTextColor(context.getResources().getColor(R.color.line_color));
						styleTextView.setBackgroundResource(R.drawable.new_product_style_gray_background);
					}
				}
			}
			if (productType != 3) {
				// The final copy of the loop index gives each listener its own value; for example,
				// the third tag sends 2, which is that variant's index in skuInfos.
				final int position = i;
				styleTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						EventBusHelper.getInstance().sendMessage(3, null, position, 0);
					}
				});
			}
			// Inserting at index i keeps the tag order the same as the list order.
			styleFlow.addView(styleTextView, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			LogUtil.debug("goodpopup", i + ":" + style);
		}
	}

	public void setButtonState(int state) {
		String okBtnTxt = "";
		int textColorId = R.color.red_theme;
		// State 0 gives the plain confirm label. State 2 gives the single-item free-shipping
		// purchase label on a yellow background. Any other value, such as 1 or 5, gives the
		// add-to-cart label. States other than 2 use the red colour resource as the background.
		if (state == 0) {
			okBtnTxt = "确定";
		} else {
			if (state == 2) {
				okBtnTxt = "“一件包邮”购买";
				textColorId = R.color.icon_yellow;
			} else {
				okBtnTxt = "加入购物车";
			}
		}
		this.state = state;
		okButton.setText(okBtnTxt);
		okButton.setBackgroundResource(textColorId);
	}

	/**
	 * 获取购买数量
	 * 
	 * @return
	 */
	public int getCartNum() {
		// An empty counter returns 0. Text that is not a whole number makes Integer.valueOf throw
		// NumberFormatException.
		int num = 0;
		String numStr = cartNumText.getText().toString();
		if (!TextUtils.isEmpty(numStr)) {
			num = Integer.valueOf(numStr);
		}
		return num;
	}

	/**
	 * 更新SKU信息
	 * 
	 * @param productType
	 * @param skuInfo
	 * @param templeProductType
	 */
	private void updatePriceInfo(int productType, ProductSkuInfo skuInfo, int templeProductType) {
		// Each call resets the counter to the variant's minimum, so refreshPrices overwrites any
		// count set earlier with setCartNum.
		cartNumText.setText(skuInfo.getMin_nums() + "");

		// The flags are compared as the strings "0" and "1"; any other value, null included,
		// leaves the view as the previous bind left it.
		if ("0".equals(skuInfo.getIs_show_sell_nums())) {
			soldNumsText.setVisibility(View.GONE);
		} else if ("1".equals(skuInfo.getIs_show_sell_nums())) {
			soldNumsText.setVisibility(View.VISIBLE);
			soldNumsText.setText("已售" + skuInfo.getSell_nums() + "件");
		}
		if ("0".equals(skuInfo.getIs_show_stock_nums())) {
			stockNumsText.setVisibility(View.GONE);
		} else if ("1".equals(skuInfo.getIs_show_stock_nums())) {
			stockNumsText.setVisibility(View.VISIBLE);
			stockNumsText.setText(context.getString(R.string.product_stock_nums_value, skuInfo.getLeavings()));
		}

		// A templeProductType of 3 takes precedence over productType: a fixed label replaces the
		// price and the total line is hidden. Otherwise, productType 3 shows a deposit price line
		// and a black total line.
		if (templeProductType == 3) {
			priceText.setVisibility(View.VISIBLE);
			priceText.setText("非卖品");
			totalPriceText.setVisibility(View.GONE);
		} else if (productType == 3) {
			priceText.setText("定金:￥" + skuInfo.getPrice());
			totalPriceText.setVisibility(View.VISIBLE);
			totalPriceText.setTextColor(context.getResources().getColor(R.color.tv_color_black));
			totalPriceText.setText("总额:￥" + skuInfo.getTotal_price());
		} else {
			// The struck-through original price is hidden only when the price is not limited and
			// the discount string is exactly "10.0". For example, "8.5", or "10" written without
			// the decimal, both show the original price crossed out.
			if (skuInfo.getIs_limited_price() != 1 && "10.0".equals(skuInfo.getDiscount())) {
				totalPriceText.setVisibility(View.GONE);
				priceText.setText("￥" + skuInfo.getPrice());
			} else {
				totalPriceText.setVisibility(View.VISIBLE);
				totalPriceText.setTextColor(context.getResources().getColor(R.color.tv_color_gray));
				totalPriceText.setText("￥" + skuInfo.getOrigin_price());
				// Adds strike-through while keeping the other paint flags.
				totalPriceText.getPaint().setFlags(totalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 划线
				priceText.setText("￥" + skuInfo.getPrice());
			}

		}
	}

	/**
	 * 显示图片
	 * 
	 * @param url
	 */
	public void showImage(String url) {
		// A null or empty URL leaves whatever image was shown before. The URL is also stored as
		// the view's tag.
		if (url != null && !"".equals(url)) {
			productImage.setTag(url);
			ImageViewAware imageAware = new ImageViewAware(productImage, false);
			ImageLoader.getInstance().displayImage(url, imageAware, AppInitializer.defaultDisplayOptions, null);
		}
	}

	/**
	 * 绑定商品
	 * 
	 * @param productName
	 * @param productType
	 * @param style
	 * @param skuInfo
	 * @param templeProductType
	 */
	public void bindProduct(String productName, int productType, String style, ProductSkuInfo skuInfo, int templeProductType) {
		// Only a null style hides the style row; an empty string still shows it, with no text.
		if (style == null) {
			styleLayout.setVisibility(View.GONE);
		} else {
			styleLayout.setVisibility(View.VISIBLE);
			styleText.setText(style);
		}
		nameText.setText(productName);
		// With a null skuInfo, only the style and name change; the discount badge, prices and
		// confirm button keep their earlier state.
		if (skuInfo != null) {
			// A limited price wins over the discount. Otherwise any non-null discount other than
			// "10.0" is shown with a suffix; for example, "8.5" becomes "8.5折".
			if (skuInfo.getIs_limited_price() == 1) {
				discountText.setVisibility(View.VISIBLE);
				discountText.setText("限时优惠");
			} else if (skuInfo.getDiscount() != null && !"10.0".equals(skuInfo.getDiscount())) {
				discountText.setVisibility(View.VISIBLE);
				discountText.setText(skuInfo.getDiscount() + "折");
			} else {
				discountText.setVisibility(View.GONE);
			}
			updatePriceInfo(productType, skuInfo, templeProductType);
			// Re-enabling here first stops an expired product bound earlier from leaving the
			// button disabled for this one.
			okButton.setEnabled(true);
			// For productType 3 or 4, a pre-pay end time that DateUtils.isExpired reports as
			// passed greys out and disables the button; otherwise the button is yellow. Both
			// returns end the method.
			if (productType == 3 || productType == 4) {
				if (DateUtils.isExpired(skuInfo.getPre_pay_end_time())) {
					okButton.setBackgroundColor(context.getResources().getColor(R.color.tv_color_cart_unable));
					okButton.setEnabled(false);
					return;
				} else {
					okButton.setBackgroundColor(context.getResources().getColor(R.color.tv_color_yellow));
					return;
				}
			} else {
				okButton.setBackgroundResource(R.drawable.new_btn_press_color_red_and_litterred);
			}
		}

	}

	/**
	 * 设置SKU信息
	 * 
	 * @param num
	 */
	public void setCartNum(int num) {
		// Writes any int as text, with no check against the variant's minimum or stock; getCartNum
		// reads it back.
		cartNumText.setText(num + "");
	}

	/**
	 * 刷新SKU的价格信息
	 * 
	 * @param productType
	 * @param skuInfo
	 * @param templeProductType
	 */
	public void refreshPrices(int productType, ProductSkuInfo skuInfo, int templeProductType) {
		// A null skuInfo is ignored, and all displayed prices stay as they were.
		if (skuInfo != null) {
			updatePriceInfo(productType, skuInfo, templeProductType);
		}
	}

	public int getState() {
		return this.state;
	}
}
