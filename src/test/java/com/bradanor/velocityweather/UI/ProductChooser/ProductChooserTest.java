/*
 * Robolectric tests that drive ProductChooser through its list views as a user would. The show
 * helper builds a chooser inside a real activity and records every select and deselect callback in
 * the shared events list as "+code" or "-code". It then loads two JSON pages and idles the main
 * looper so that list rows exist before any tap. Tests then tap rows or call the code-based
 * selection methods. They compare the resulting events, the sorted selected codes, and the view
 * placed in pagesContainer.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProductChooserTest {
    /**
     * The Radar page flattens to six rows, each section header followed by its products: Base,
     * BREF, BVEL, Overlays, LTG, STRK. That is why taps use rows 1, 2, 4 and 5 and why rows 0 and
     * 3 are headers. The Satellite section has no multipleSelection key.
     */
    private static final String PAGES = "{\"pages\": ["
            + "{\"title\": \"Radar\", \"sections\": ["
            + "  {\"title\": \"Base\", \"multipleSelection\": false, \"products\": ["
            + "    {\"title\": \"Base Reflectivity\", \"code\": \"BREF\"}, {\"title\": \"Base Velocity\", \"code\": \"BVEL\"}]},"
            + "  {\"title\": \"Overlays\", \"multipleSelection\": true, \"products\": ["
            + "    {\"title\": \"Lightning\", \"code\": \"LTG\"}, {\"title\": \"Storm Tracks\", \"code\": \"STRK\"}]}]},"
            + "{\"title\": \"Satellite\", \"sections\": ["
            + "  {\"title\": \"Imagery\", \"products\": ["
            + "    {\"title\": \"Visible\", \"code\": \"VIS\"}, {\"title\": \"Infrared\", \"code\": \"IR\"}]}]}]}";

    private Activity activity;
    /**
     * Shared across calls to show within one test, so a test clears it before counting the events
     * of a later load.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener is attached before the pages load, so selections the load itself restores are
     * also recorded.
     */
    private ProductChooser show(int mode) throws Exception {
        ProductChooser chooser = new ProductChooser(activity);
        activity.setContentView(chooser);
        chooser.setProductChooserListener(new ProductChooser.ProductChooserListener() {
            @Override public void didSelectItem(ProductChooserItem item) { events.add("+" + item.code); }
            @Override public void didDeselectItem(ProductChooserItem item) { events.add("-" + item.code); }
        });
        chooser.addPagesFromJson(new JSONObject(PAGES), mode);
        idle();
        return chooser;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, int position) {
        // performItemClick takes the child view, and children are indexed from the first visible
        // row, so the adapter position is shifted by getFirstVisiblePosition.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    private static List<String> selectedCodes(ProductChooser chooser) {
        List<String> codes = new ArrayList<>();
        for (ProductChooserItem item : chooser.getSelectedItems()) codes.add(item.code);
        // Sorting makes the comparisons independent of the order getSelectedItems returns.
        codes.sort(null);
        return codes;
    }

    @Test
    public void choosesProductsAcrossPagesAndKeepsTheSelection() throws Exception {
        ProductChooser chooser = show(ProductChooser.UNLOCKED);
        assertEquals(6, chooser.sectionList.getAdapter().getCount());

        // Base is single-choice, so tapping BVEL after BREF first deselects BREF, giving "-BREF"
        // before "+BVEL". LTG and STRK sit in the multi-choice Overlays section, so both stay
        // selected.
        tap(chooser.sectionList, 1);
        tap(chooser.sectionList, 2);
        tap(chooser.sectionList, 4);
        tap(chooser.sectionList, 5);
        assertEquals(List.of("+BREF", "-BREF", "+BVEL", "+LTG", "+STRK"), events);
        assertTrue(chooser.sectionList.isItemChecked(2));
        assertFalse(chooser.sectionList.isItemChecked(1));

        // Selecting by code reaches the Satellite page even while it is not shown. After switching
        // to it, row 2 (Infrared, after the Imagery header and Visible) is checked.
        chooser.selectItemsWithCodes(List.of("IR"));
        chooser.deselectItemsWithCodes(List.of("LTG"));
        tap(chooser.pageList, 1);
        assertEquals("Imagery", chooser.sectionList.getAdapter().getItem(0));
        assertTrue(chooser.sectionList.isItemChecked(2));
        assertEquals(Color.BLACK, ((TextView) chooser.pageList.getChildAt(1)).getCurrentTextColor());

        // The custom page becomes page index 2, after the two JSON pages. Tapping it puts the
        // given view into pagesContainer in place of sectionList.
        View mine = new View(activity);
        chooser.addCustomPage("Mine", mine);
        idle();
        tap(chooser.pageList, 2);
        assertSame(mine, chooser.pagesContainer.getChildAt(0));

        // The colours are set while the custom page is displayed. The adapter still carries the
        // red row colour once page 0 is back, so the setting applies to sectionList even when it
        // is not on screen.
        chooser.setItemsTextColor(Color.RED);
        chooser.setPagesBackgroundColor(Color.BLUE);
        tap(chooser.pageList, 0);
        assertSame(chooser.sectionList, chooser.pagesContainer.getChildAt(0));
        assertEquals(Color.RED, ((SectionedProductAdapter) chooser.sectionList.getAdapter()).rowTextColor);

        // A new chooser loaded from the same JSON comes back with BVEL, IR and STRK, with LTG
        // still off after its deselection by code. Its load fires one event per restored item, so
        // the selection outlives the first chooser.
        events.clear();
        ProductChooser reloaded = show(ProductChooser.UNLOCKED);
        assertEquals(List.of("BVEL", "IR", "STRK"), selectedCodes(reloaded));
        assertEquals(3, events.size());
    }

    @Test
    public void newPagesStartOnTheFirstPageWithNothingLeftFromClearedPages() throws Exception {
        // Checks that clearPages puts sectionList back into the container, and that a reload
        // re-announces the earlier BREF selection as "-BREF" then "+BREF".
        ProductChooser chooser = show(ProductChooser.UNLOCKED);
        View mine = new View(activity);
        chooser.addCustomPage("Mine", mine);
        idle();
        tap(chooser.sectionList, 1);
        tap(chooser.pageList, 2);
        events.clear();
        chooser.clearPages();
        assertSame(chooser.sectionList, chooser.pagesContainer.getChildAt(0));
        chooser.addPagesFromJson(new JSONObject(PAGES));
        assertEquals(List.of("BREF"), selectedCodes(chooser));
        assertEquals(List.of("-BREF", "+BREF"), events);
        // After a second load, page 2 is a JSON page showing sectionList, so the custom page added
        // before clearPages is gone.
        chooser.addPagesFromJson(new JSONObject(PAGES));
        idle();
        tap(chooser.pageList, 2);
        assertSame(chooser.sectionList, chooser.pagesContainer.getChildAt(0));

        // The custom page "Other" lands at index 4. Loading more pages while it is shown switches
        // the container back to sectionList. Tapping BVEL then gives "-BREF", "+BVEL", showing
        // that BREF was still selected.
        chooser.addCustomPage("Other", mine);
        idle();
        tap(chooser.pageList, 4);
        chooser.addPagesFromJson(new JSONObject(PAGES));
        idle();
        assertSame(chooser.sectionList, chooser.pagesContainer.getChildAt(0));
        events.clear();
        tap(chooser.sectionList, 2);
        assertEquals(List.of("-BREF", "+BVEL"), events);

        // After clearPages, the first custom page added is displayed at once, with no tap or idle.
        tap(chooser.pageList, 1);
        chooser.clearPages();
        chooser.addCustomPage("Mine", mine);
        assertSame(mine, chooser.pagesContainer.getChildAt(0));
    }

    @Test
    public void lockedModeSelectsOnlyUnlockedProducts() throws Exception {
        // In LOCKED mode with only BVEL unlocked, selecting by code keeps only BVEL. The lock icon
        // shows on the BREF row and is hidden on the BVEL row.
        ProductChooser chooser = show(ProductChooser.LOCKED);
        chooser.setUnlockedItems(activity, Set.of("BVEL"));
        idle();
        chooser.selectItemsWithCodes(List.of("BREF", "BVEL", "LTG"));
        assertEquals(List.of("BVEL"), selectedCodes(chooser));
        assertEquals(View.VISIBLE, ((ProductLayout) chooser.sectionList.getChildAt(1)).lockIcon.getVisibility());
        assertEquals(View.GONE, ((ProductLayout) chooser.sectionList.getChildAt(2)).lockIcon.getVisibility());
    }

    @Test
    public void singleChoiceByCodeReplacesAndSectionsFlatten() throws Exception {
        ProductChooser chooser = show(ProductChooser.UNLOCKED);
        // The second call's BVEL replaces BREF in the single-choice section. LTG from the first
        // call stays beside STRK in the multi-choice section.
        chooser.selectItemsWithCodes(List.of("BREF", "LTG"));
        chooser.selectItemsWithCodes(List.of("BVEL", "STRK"));
        assertEquals(List.of("BVEL", "LTG", "STRK"), selectedCodes(chooser));

        // Headers take rows in the flattened list, so Lightning sits at position 4. Header rows
        // such as Overlays at row 3 are disabled, while product rows such as row 5 are enabled.
        SectionedProductAdapter adapter = (SectionedProductAdapter) chooser.sectionList.getAdapter();
        assertEquals(4, adapter.positionOf("Lightning"));
        assertEquals("Overlays", adapter.getItem(3));
        assertFalse(adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(5));
    }
}
