/*
 * Shows categories as colored cards in a RecyclerView and sends a tap on a card to
 * CategoryClickListener, which reads the category back from this adapter's list by position. Card
 * colors repeat through ColorPalette.colors in order of position.
 */
package app.quotes.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;
import app.util.ColorPalette;
import app.util.ShareUtils;

import com.telnono.quotes.status.motivational.positive.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read once when the adapter is built and used as the modulus that cycles card colors.
     */
    public int colorCount = ColorPalette.colors.size();
    public Context context;
    public ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;

        public CategoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.txtCategoryName);
            this.card = view.findViewById(R.id.cv_categories);
        }
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        CategoryViewHolder catHolder = (CategoryViewHolder) holder;
        // Colors repeat by position: with 4 colors, position 5 takes index 5 % 4 = 1, the same
        // color as position 1.
        catHolder.card.setCardBackgroundColor(ColorPalette.colors.get(position % colorCount));
        catHolder.title.setText(ShareUtils.capitalize(this.categories.get(position).name));
        // A new listener is made on each bind, so a recycled card carries the position it now
        // shows.
        catHolder.card.setOnClickListener(new CategoryClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }
}
