/*
 * Shows a list of WeekDayData as rows, each with a week text, a day text and four meal cards in
 * the order breakfast, lunch, dinner, snack. setItems copies the list and rebinds every row.
 * onBindViewHolder fills the texts and applies the current background to the cards. It then hands
 * each card to bindMealCell, which shows the meal's first image or hides the image, and wires the
 * click. A click calls the listener with the row position and meal type 1 to 4.
 * setTransparentBackground does not notify, so call it before setItems or expect the change only
 * on the next bind.
 */
package com.elsaria.chanmxw.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.data.CmxwMealEntity;

import java.util.ArrayList;
import java.util.List;

public final class CmxwMealAdapter extends RecyclerView.Adapter<CmxwMealAdapter.ViewHolder> {

    /**
     * Row data; setItems replaces it with a copy, and getItems exposes this same list.
     */
    private List<WeekDayData> items = new ArrayList<>();
    /**
     * Receives (row position, meal type), where 1 is breakfast, 2 is lunch, 3 is dinner and 4 is
     * snack; while null, card clicks do nothing.
     */
    private Function2<? super Integer, ? super Integer, Unit> itemClickListener;
    /**
     * Background resource applied to all four cards of every row at bind time.
     */
    private int backgroundColorRes = R.color.white;

    public final void setItems(List<WeekDayData> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Copying means later edits to the caller's list cannot change what the adapter holds
        // without a notify.
        items = new ArrayList<>(result);
        notifyDataSetChanged();
    }
    /**
     * Only stores the colour; rows already on screen keep the old background until they are bound
     * again.
     */
    public final void setTransparentBackground(boolean isTransparent) {
        backgroundColorRes = isTransparent ? R.color.transparent : R.color.white;

    }

    /**
     * dispatchClick reads the field when a click happens, so a new listener also applies to rows
     * bound earlier.
     */
    public final void setOnItemClickListener(
            Function2<? super Integer, ? super Integer, Unit> listener
    ) {
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cmxw_item_meal_week, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final WeekDayData item = items.get(position);
        holder.getWeekText().setText(item.getWeek());
        holder.getDayText().setText(item.getDay());
        // All four cards get the same background, so transparency cannot differ per meal.
        holder.getBreakfastCard().setBackgroundResource(backgroundColorRes);
        holder.getDinnerCard().setBackgroundResource(backgroundColorRes);
        holder.getLunchCard().setBackgroundResource(backgroundColorRes);
        holder.getSnackCard().setBackgroundResource(backgroundColorRes);
        // The trailing number is the meal type passed to the listener: 1 here, then 2 for lunch, 3
        // for dinner and 4 for snack.
        bindMealCell(this, position, holder.getBreakfastCard(), holder.getBreakfastImage(), item.getBreakfast(), 1);
        bindMealCell(this, position, holder.getLunchCard(), holder.getLunchImage(), item.getLunch(), 2);
        bindMealCell(this, position, holder.getDinnerCard(), holder.getDinnerImage(), item.getDinner(), 3);
        bindMealCell(this, position, holder.getSnackCard(), holder.getSnackImage(), item.getSnack(), 4);
    }

    /**
     * Returns the internal list itself, so a caller that mutates it must also notify the adapter.
     */
    public final List<WeekDayData> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the ten views of one row so binding does no lookups; if any id is absent from the
     * layout, the null check in the constructor throws.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView weekText;

        private final TextView dayText;

        private final CardView breakfastCard;

        private final ImageView breakfastImage;

        private final CardView lunchCard;

        private final ImageView lunchImage;

        private final CardView dinnerCard;

        private final ImageView dinnerImage;

        private final CardView snackCard;

        private final ImageView snackImage;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_week);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_week)");
            this.weekText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_day);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_day)");
            this.dayText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.cv_breakfast);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.cv_breakfast)");
            this.breakfastCard = (CardView) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_breakfast);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.iv_breakfast)");
            this.breakfastImage = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.cv_lunch);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.cv_lunch)");
            this.lunchCard = (CardView) findViewById5;
            View findViewById6 = view.findViewById(R.id.iv_lunch);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.iv_lunch)");
            this.lunchImage = (ImageView) findViewById6;
            View findViewById7 = view.findViewById(R.id.cv_dinner);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.cv_dinner)");
            this.dinnerCard = (CardView) findViewById7;
            View findViewById8 = view.findViewById(R.id.iv_dinner);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.iv_dinner)");
            this.dinnerImage = (ImageView) findViewById8;
            View findViewById9 = view.findViewById(R.id.cv_snack);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.cv_snack)");
            this.snackCard = (CardView) findViewById9;
            View findViewById10 = view.findViewById(R.id.iv_snack);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.iv_snack)");
            this.snackImage = (ImageView) findViewById10;
        }

        public final TextView getWeekText() {
            return weekText;
        }

        public final TextView getDayText() {
            return dayText;
        }

        public final CardView getBreakfastCard() {
            return breakfastCard;
        }

        public final ImageView getBreakfastImage() {
            return breakfastImage;
        }

        public final CardView getLunchCard() {
            return lunchCard;
        }

        public final ImageView getLunchImage() {
            return lunchImage;
        }

        public final CardView getDinnerCard() {
            return dinnerCard;
        }

        public final ImageView getDinnerImage() {
            return dinnerImage;
        }

        public final CardView getSnackCard() {
            return snackCard;
        }

        public final ImageView getSnackImage() {
            return snackImage;
        }
    }

    /**
     * Looks up the listener only at click time and passes the position captured when the cell was
     * bound, along with the meal type.
     */
    private static final void dispatchClick(
            CmxwMealAdapter adapter,
            int position,
            int mealType,
            View view
    ) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function2<? super Integer, ? super Integer, Unit> listener = adapter.itemClickListener;
        if (listener != null) {
            listener.invoke(position, mealType);
        }
    }

    /**
     * Used for every meal cell, including empty ones. For example, an entity whose images are
     * ["a", "b"] shows only "a", while a null entity or an empty list hides the image but leaves
     * the card clickable.
     */
    private static final void bindMealCell(
            CmxwMealAdapter adapter,
            int position,
            CardView cardView,
            ImageView imageView,
            CmxwMealEntity entity,
            int mealType
    ) {
        if (entity == null || entity.getImages().isEmpty()) {
            // Clearing the drawable stops a recycled holder from keeping the previous row's
            // picture.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        } else {
            // The first image string is parsed as a Uri and handed to the ImageView as is.
            imageView.setImageURI(Uri.parse(entity.getImages().get(0)));
            imageView.setVisibility(View.VISIBLE);
        }
        // Replaces any listener left by the row this holder showed before, so each click reports
        // the row and meal of the latest bind.
        cardView.setOnClickListener(view -> dispatchClick(adapter, position, mealType, view));
    }
}
