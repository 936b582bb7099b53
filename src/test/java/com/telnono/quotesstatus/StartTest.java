/*
 * Boots the app under Robolectric and checks the home screen MainActivity shows on first launch:
 * its title, version label, sound switch turned on, and a category grid of six entries.
 */
package com.telnono.quotesstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnono.quotes.status.motivational.positive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsHomeWithTheShippedCategories() {
        // Robolectric builds the application class the manifest names, so this fails if that class
        // is not App.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // setup() runs create, start, postCreate, resume and visible, so views filled in by any of
        // those callbacks are set before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Quotes Status", ((TextView) activity.findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals("Version 1.3", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
        assertTrue(((Switch) activity.findViewById(R.id.swSound)).isChecked());
        RecyclerView grid = activity.findViewById(R.id.rvCategory);
        // Counts the adapter's items rather than laid-out children, so the check holds whatever
        // the grid's size on screen.
        assertEquals(6, grid.getAdapter().getItemCount());
    }
}
