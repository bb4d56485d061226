/*
 * Looks up the post list RecyclerView by id and assigns it to the fragment's recyclerView field.
 * unbind clears that field, and calling unbind twice throws an IllegalStateException.
 */
package com.sellavan.app.fragment.community;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class UserPostListFragment_ViewBinding implements Unbinder {
    private UserPostListFragment target;

    public UserPostListFragment_ViewBinding(UserPostListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_zhizhi_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserPostListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
