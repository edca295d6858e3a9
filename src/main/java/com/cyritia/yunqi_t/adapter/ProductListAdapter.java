/*
 * Shows products as rows with a rounded-corner image, a name and a sell price, and reports row
 * taps with the tapped ProductInfo. One adapter-wide click listener is attached to each row root
 * when the row is created. getView stores the bound ProductInfo in the root's tag and onClick
 * reads it back, so a reused row reports the product it currently shows.
 */
package com.cyritia.yunqi_t.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseHolder;
import com.cyritia.yunqi_t.base.BaseRecyclerViewAdapter;
import com.cyritia.yunqi_t.entity.ProductInfo;
import com.cyritia.yunqi_t.utils.CornersTransform;

import java.util.ArrayList;

public class ProductListAdapter extends BaseRecyclerViewAdapter<BaseHolder, ProductInfo> implements View.OnClickListener {
    private onItemClickListener listener;

    public ProductListAdapter(ArrayList<ProductInfo> arrayList, Context context) {
        super(arrayList, context);
    }

    @Override
    public void getView(BaseHolder holder, int position) {

        ProductInfo info = mData.get(position);
        // This tag must be set on every bind, because onClick finds the product only through it.
        // Taps on views whose tag is not a ProductInfo are ignored.
        holder.getRootView().setTag(info);
        ImageView img = (ImageView) holder.get(R.id.iv_product_img);
        TextView name = (TextView) holder.get(R.id.tv_product_name);
        TextView price = (TextView) holder.get(R.id.tv_product_sell_price);
        String images = info.getProductImg();
        if (images != null) {
            // productImg holds ';'-separated paths, and only the first is loaded. For example,
            // "a.jpg;b.jpg" loads a.jpg. A null value shows the placeholder image instead.
            String[] path = images.split(";");
            // A value made only of separators, such as ";", splits to an empty array, so this
            // check skips loading in that case.
            if (path.length > 0)
                Glide.with(holder.getRootView().getContext()).load(path[0]).error(R.mipmap.album_placehold_image)
                        .transform(new CornersTransform(holder.getRootView().getContext(), 3)).into(img);
        } else {
            // Loading null through Glide still replaces any image left in this reused view by an
            // earlier row.
            Glide.with(holder.getRootView().getContext()).load((String) null).error(R.mipmap.album_placehold_image).into(img);
        }
        name.setText(info.getProductName());
        // The sell price is shown through String.valueOf, with no extra formatting.
        price.setText(String.valueOf(info.getProductSellPrice()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_product, parent, false);
        BaseHolder holder = new BaseHolder(item);
        holder.getRootView().setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ProductInfo) {
            if (listener != null)
                listener.onClick(v, (ProductInfo) tag);
        }
    }

    public void setItemClick(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onClick(View view, ProductInfo info);
    }
}
