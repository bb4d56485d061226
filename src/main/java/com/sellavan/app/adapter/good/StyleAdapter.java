/*
 * Shows a product's specification options as chips. A selected option gets a red background and
 * text; the others get black. Tapping a chip posts event code 2 with the chip's position through
 * EventBusHelper. The list type is generic, but every element is cast to ProductStyle when bound.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductStyle;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 商品规格适配器
 */
public class StyleAdapter<T> extends BaseAdapter {
    private List<T> styles;
    private LayoutInflater inflater;
    /**
     * Kept so getView can resolve the two text colour resources.
     */
    private Context context;

    /**
     * @param context 上下文
     * @param styles  模型数据
     */
    public StyleAdapter(Context context, List<T> styles) {
        this.context = context;
        this.styles = styles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return styles == null ? 0 : styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_adapter_product_style_item, parent, false);
            holder = new StyleHolder();
            holder.styleText = (TextView) convertView.findViewById(R.id.tv_product_style);
            LinearLayout mLayout = (LinearLayout) convertView.findViewById(R.id.lay_product_style_item);
            convertView.setTag(holder);
        } else {
            holder = (StyleHolder) convertView.getTag();
        }
        // Elements of any type other than ProductStyle make this cast throw ClassCastException.
        ProductStyle style = (ProductStyle) styles.get(position);
        holder.styleText.setText(style.getAttr());
        // Both branches set the background and the text colour, so a recycled chip never keeps an
        // earlier selection look.
        if (style.isSelected()) {
            holder.styleText.setBackgroundResource(R.drawable.new_product_style_red_background);
            holder.styleText.setTextColor(context.getResources().getColor(R.color.tv_color_red));
        } else {
            holder.styleText.setBackgroundResource(R.drawable.new_product_style_black_background);
            holder.styleText.setTextColor(context.getResources().getColor(R.color.tv_color_black));
        }
        // The position is stored on the view and read back when tapped, so the click reports the
        // position of the row's latest bind.
        holder.styleText.setTag(position);
        holder.styleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Event code 2 carries the tapped position in the third argument, with null and 0
                // in the others.
                EventBusHelper.getInstance().sendMessage(
                        2, null, (Integer) v.getTag(), 0);
            }
        });
        return convertView;
    }

    static class StyleHolder {
        TextView styleText;
    }
}
