/*
 * Binds customer reviews into RecyclerView rows that show the name, review text, date and a star
 * rating. The rating arrives as a string and is parsed to a float on every bind.
 */
package com.cyravan.redsix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravan.redsix.Model.ReviewRatingList;
import com.cyravan.redsix.R;

import java.util.List;

public class ReviewRatingAdapter extends RecyclerView.Adapter<ReviewRatingAdapter.ViewHolder> {

    Context mContext;
    private List<ReviewRatingList> list;
    /**
     * Shared by all binds, so it holds the rating of the row bound last.
     */
    float rating;

    public ReviewRatingAdapter(Context context,List<ReviewRatingList> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reviews_ratings, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvCustomerName.setText(list.get(position).getCustomerName());
        holder.tvReview.setText(list.get(position).getReview());
        holder.tvDate.setText(list.get(position).getAddedDate());

        // A value such as "4.5" sets a rating of 4.5. A non-numeric string makes Float.parseFloat
        // throw NumberFormatException, and a null string throws NullPointerException.
        rating = Float.parseFloat(list.get(position).getRating());
        holder.ratingBar.setRating(rating);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCustomerName, tvReview, tvDate;
        public RatingBar ratingBar;

        public ViewHolder(View v) {
            super(v);
            tvCustomerName = v.findViewById(R.id.tvCustomerName);
            tvReview = v.findViewById(R.id.tvReview);
            tvDate = v.findViewById(R.id.tvDate);
            ratingBar = v.findViewById(R.id.rating);
        }
    }
}
