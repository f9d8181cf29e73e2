/*
 * Binds one cell for each entry of names from the item_mine_menu layout. Each cell takes its icon
 * from images and its count from orderNum at the same index, and a tap passes that index to the
 * listener. All three sources are read by position, so images and the count list need at least as
 * many entries as names.
 */
package com.solroza.myjsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroza.myjsb.R;
import com.solroza.myjsb.bean.OrderNumBean;

/** The order-state cells of the mine page: icon, label and the count of orders in that state. */
public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.ViewHolder> {
    private final Context context;
    private final int[] images;
    private final String[] names;
    /**
     * Read on every bind, so each cell shows the counts this object holds at the moment that cell
     * is bound.
     */
    private final OrderNumBean orderNum;
    private final OnItemClickListener listener;

    public MineMenuAdapter(Context context, int[] images, String[] names, OrderNumBean orderNum, OnItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.names = names;
        this.orderNum = orderNum;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivMenu.setImageResource(images[position]);
        holder.tvMenuName.setText(names[position]);
        // A null list shows 0 in every cell; otherwise the count at the same index is shown, e.g.
        // data [2, 0, 5, 1, 3] puts 5 in the third cell.
        holder.tvMenuNum.setText(orderNum.getData() == null ? "0" : orderNum.getData().get(position) + "");
        // The listener gets the position from bind time, the same index used for the icon, name
        // and count.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        // The cell count follows names alone, not images or the count list.
        return names.length;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivMenu;
        final TextView tvMenuName;
        final TextView tvMenuNum;

        ViewHolder(View itemView) {
            super(itemView);
            ivMenu = itemView.findViewById(R.id.iv_menu);
            tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            tvMenuNum = itemView.findViewById(R.id.tv_menu_num);
        }
    }
}
