/*
 * Adapts a list of product items to rows for a ListView-style BaseAdapter. getView inflates a row
 * only when no recycled view is given and caches its child views in a GoodViewHolder stored as the
 * row's tag. It then fills the holder from the ProductListItemBean at that position: a square
 * image loaded through the shared ImageLoader, the name, the prices and a discount label. It also
 * makes a tap on the recommend layout post an event-bus message carrying the product id. The item
 * list is held by the reference the caller passed, not copied.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class GoodAdapter extends BaseAdapter {

  /**
   * Backing list, held by reference. When it is null, getCount reports zero rows, but getItem and
   * getView index it directly and would throw.
   */
  private List<ProductListItemBean> items;

  private LayoutInflater inflater;

  /**
   * Edge length in pixels used for both the width and the height of the card image.
   */
  private int imageSize;

  /**
   * Shared loader instance, fetched once here and reused for every row.
   */
  private ImageLoader imageLoader;

  private Context context;

  public GoodAdapter(Context context, List<ProductListItemBean> items, int imageSize) {
    super();
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.imageSize = imageSize;
    this.imageLoader = ImageLoader.getInstance();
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
    // The row id is the position itself, so ids shift whenever items are inserted or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GoodViewHolder viewHolder = null;
    // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
    // holder saved in its tag. As a result, the image size and the hidden tag strip below are
    // applied once per row view, not on every bind.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.adapter_item_good_view, parent, false);
      viewHolder = new GoodViewHolder();

      viewHolder.recommendLayout =
          (LinearLayout) convertView.findViewById(R.id.ll_recommend_view);

      viewHolder.cardImage = (ImageView) convertView.findViewById(R.id.card_img);
      // Forces a square box that replaces the size declared in the layout; for example, imageSize
      // 300 gives a 300 by 300 pixel image.
      FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
      viewHolder.cardImage.setLayoutParams(imgLayoutParams);

      viewHolder.discountText = (TextView) convertView.findViewById(R.id.product_discount_tv);

      // The tag strip is hidden once here, and nothing in this adapter shows it again.
      View flTag = convertView.findViewById(R.id.fl_good_tag);
      flTag.setVisibility(View.GONE);

      viewHolder.nameText = (TextView) convertView.findViewById(R.id.card_tv1);
      viewHolder.priceText = (TextView) convertView.findViewById(R.id.card_tv2);
      viewHolder.originPriceText = convertView.findViewById(R.id.tv_origin_price);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (GoodViewHolder) convertView.getTag();
    }

    ProductListItemBean itemBean = items.get(position);
    String cardImageUri = itemBean.getFigure();

    viewHolder.cardImage.setTag(cardImageUri);
    // Passing false tells the loader not to size the bitmap from the view's measured size. A
    // recycled row simply issues a new load request for the same ImageView.
    ImageViewAware imageAware =
        new ImageViewAware(viewHolder.cardImage, false);
    imageLoader.displayImage(cardImageUri, imageAware, AppInitializer.defaultDisplayOptions);

    String discount = itemBean.getDiscount();
    // The discount label and the original price are shown and hidden together, using the same
    // exact string test. Only "10.0" hides them, so "9.5" shows both, and so do "10" and null.
    viewHolder.discountText.setVisibility("10.0".equals(discount) ? View.GONE : View.VISIBLE);
    viewHolder.discountText.setText(context.getString(R.string.product_discount_value, discount));
    viewHolder.nameText.setText(itemBean.getName());
    // Prices are shown as the raw strings from the bean behind a yuan sign, with no number
    // formatting.
    viewHolder.priceText.setText("￥" + itemBean.getCover_price());

    String origin_price = itemBean.getOrigin_price();//原价
    viewHolder.originPriceText.setText("￥" + origin_price);

    if (!"10.0".equals(discount)) {
      viewHolder.originPriceText.setVisibility(View.VISIBLE);
    } else {
      viewHolder.originPriceText.setVisibility(View.GONE);
    }

    final String productId = itemBean.getProduct_id();
    // A new listener is attached on every bind, so the captured productId always matches the row's
    // current item. A tap sends event code 15 with that id through the event bus.
    viewHolder.recommendLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        EventBusHelper.getInstance().sendMessage(15,
            productId);
      }
    });
    return convertView;
  }

  /**
   * Caches a row's child views so that recycled rows skip repeated findViewById calls.
   */
  static class GoodViewHolder {
    LinearLayout recommendLayout;
    ImageView cardImage;
    TextView discountText;
    TextView nameText;
    TextView priceText;
    TextView originPriceText;
  }
}
