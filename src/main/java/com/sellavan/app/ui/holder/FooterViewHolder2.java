/*
 * Holds a RecyclerView footer's two states, a loading row and a finished row, as public layouts
 * that can be shown or hidden.
 */
package com.sellavan.app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.hxg.R;

public class FooterViewHolder2  extends RecyclerView.ViewHolder{
	public LinearLayout loading;
	public LinearLayout finishLoading;
	public FooterViewHolder2(View itemView) {
		super(itemView);
        // The progress bar and text view are looked up into locals only and are not kept as
        // fields.
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        TextView loadMoreBtn = (TextView)itemView.findViewById(R.id.loadMore_tv);
        loading = (LinearLayout)itemView.findViewById(R.id.loading);
        finishLoading = (LinearLayout)itemView.findViewById(R.id.finishLoading);
		
	}
}
