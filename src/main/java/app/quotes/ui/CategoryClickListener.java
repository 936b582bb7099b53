/*
 * Opens ItemActivity for the tapped category after a click sound, passing its id and name as the
 * extras "cat_id" and "cat_name".
 */
package app.quotes.ui;

import android.content.Intent;
import android.view.View;

import app.util.ShareUtils;

import com.telnono.quotesstatus.ItemActivity;

public class CategoryClickListener implements View.OnClickListener {

	public final CategoryAdapter adapter;
	public final int             position;

	public CategoryClickListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ShareUtils.playClickSound(adapter.context);
		Intent intent = new Intent(adapter.context, ItemActivity.class);
		// The category is looked up again at click time by the position saved at bind.
		intent.putExtra("cat_id", adapter.categories.get(position).id);
		intent.putExtra("cat_name", adapter.categories.get(position).name);
		adapter.context.startActivity(intent);
	}
}
