/*
 * Lets the user pick weather products from pages of titled sections, using a list of page titles
 * next to a list that shows the current page's sections and items. Pages come from JSON through
 * addPagesFromJson or from addCustomPage and are kept in order in pages; a custom page is found by
 * its index in customPageViews. Each section's selection lives in selectedItemsBySection, is
 * mirrored to storage through ProductStorage and to the row checks in sectionList, and every
 * change is reported to the listener. Shared preferences hold the lock mode and the set of
 * unlocked codes that limit selectItemsWithCodes. Load pages before calling the select and
 * deselect methods, since those methods only search pages that are already loaded.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.bradanor.velocityweather.R;

import storage.ProductStorage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inflates wm_product_chooser into itself, and builds the list of sections and items in code
 * rather than taking it from the layout.
 */
public class ProductChooser extends LinearLayout {
    /**
     * Receives the select and deselect callbacks. It may be null, and every call site checks for
     * that before use.
     */
    public ProductChooserListener productChooserListener;

    public RelativeLayout pagesContainer;
    public ListView pageList;                                   // The list of page titles
    public ListView sectionList;                                // The sections and products of the current page

    /**
     * Holds ProductCategory entries in display order; an entry's index is both its row in pageList
     * and its key in customPageViews.
     */
    public final ArrayList pages = new ArrayList();
    /**
     * Maps each ProductGroup to the mutable list of its selected items. addPagesFromJson creates
     * an entry, possibly empty, for every section it parses, and the select and deselect methods
     * rely on that entry when they call get.
     */
    public final HashMap selectedItemsBySection = new HashMap();
    /**
     * Maps a page index to the view that replaces sectionList inside pagesContainer while that
     * page is current.
     */
    public final HashMap customPageViews = new HashMap();

    /**
     * Colors for the page-title rows; highlightPage applies the plain pair to every visible row
     * and the selected pair to one row.
     */
    public int pagesTextColor = Color.WHITE;
    public int selectedPageBackgroundColor = Color.parseColor("#E6ffffff");
    public int selectedPageTextColor = Color.BLACK;
    /**
     * Copied into each SectionedProductAdapter that showPage builds, and pushed into the current
     * adapter by the matching setters.
     */
    public int sectionHeadersBackgroundColor = Color.parseColor("#FA1A1A1A");
    public int sectionHeadersTextColor = Color.WHITE;
    public int itemsBackgroundColor = Color.WHITE;
    public int itemsTextColor = Color.BLACK;

    {
        // Parsed but never stored
        Color.parseColor("#E61A1A1A");
        Color.parseColor("#E6ffffff");
    }

    /**
     * Index into pages of the current page; addCustomPage reads it to decide whether sectionList
     * or a custom view fills pagesContainer.
     */
    public int currentPage = 0;
    /**
     * Lock modes saved under ProductChooser.Mode. In LOCKED mode, selectItemsWithCodes selects
     * only codes found in the stored unlocked set; in UNLOCKED mode it selects any requested code.
     */
    public static final int LOCKED = 1;
    public static final int UNLOCKED = 0;

    /**
     * Restricts annotated int parameters to LOCKED or UNLOCKED for lint checks; SOURCE retention
     * means the annotation is gone at run time.
     */
    @IntDef({LOCKED, UNLOCKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    public ProductChooser(Context context) {
        super(context);
        initViews();
    }

    public ProductChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout into this view, then creates sectionList and adds it to pagesContainer
     * so that it fills the container. It stays the container's first child until a custom page
     * replaces it.
     */
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wm_product_chooser, this, true);

        pagesContainer = (RelativeLayout) findViewById(R.id.wm_productPicker_RelativeLayout);
        pageList = (ListView) findViewById(R.id.wm_productPicker_ListView_productTypes);
        // A cache color hint of 0 makes the list draw rows over a transparent background while
        // scrolling, so a custom background stays visible.
        pageList.setCacheColorHint(0);
        sectionList = new ListView(getContext());
        sectionList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sectionList.setSelector(R.drawable.wm_product_chooser_selector);
        // This single-choice setting lasts only until showPage switches the list to multiple
        // choice.
        sectionList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        sectionList.setDivider(null);
        sectionList.setCacheColorHint(0);
        sectionList.setOverscrollHeader(null);
        sectionList.setOverscrollFooter(null);
        sectionList.setVerticalFadingEdgeEnabled(false);
        sectionList.setHorizontalFadingEdgeEnabled(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pagesContainer.addView(sectionList, params);
        // Row taps in the section list are handled by ProductItemClickListener, which receives
        // this chooser.
        sectionList.setOnItemClickListener(new ProductItemClickListener(this));

        pageList.setOnScrollListener(new PageScrollListener(this));
        pageList.setOnItemClickListener(new PageClickListener(this));
    }

    /**
     * Adds a page that shows a custom view.
     * @param pageName Name of the page to display
     * @param customView A view to show when the respective page is clicked
     */
    public void addCustomPage( String pageName, View customView) {
        // The category has no groups, so the page is recognised as custom only through its
        // customPageViews key, which is the index it was appended at. With three pages already
        // loaded, the new page gets key 3.
        ProductCategory customCategory = new ProductCategory(pageName, null);
        pages.add(customCategory);
        customPageViews.put(pages.size() - 1, customView);

        // Rebuilding the page titles also clears sectionList's adapter, so the current page's
        // content must be restored below.
        reloadPages();

        // highlightPage takes an index among the visible children, so the page index is shifted by
        // the first visible position. With currentPage 5 and row 3 at the top, child 2 is painted.
        highlightPage(currentPage - pageList.getFirstVisiblePosition());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // For a JSON page, sectionList is put back in the container if a custom view holds it, and
        // then repopulated. For a custom page, that page's view replaces whatever the container
        // holds.
        if(!customPageViews.keySet().contains( currentPage)) {
            if(!pagesContainer.getChildAt(0).equals(sectionList)) {
                pagesContainer.removeAllViews();
                pagesContainer.addView(sectionList, params);
            }
            showPage((ProductCategory) pages.get(currentPage));
        } else {
            pagesContainer.removeAllViews();
            pagesContainer.addView((View) customPageViews.get(currentPage), params);
        }

    }

    /**
     * Loads the JSON product data and creates the pickers.
     */
    public void addPagesFromJson(JSONObject json) {
        // Defaults to UNLOCKED, so any code in the JSON can later be selected.
        addPagesFromJson(json, UNLOCKED);
    }

    public void addPagesFromJson(JSONObject json, @Mode int mode) {
        if (json != null) {
            // The mode is saved so selectItemsWithCodes can read it later; apply writes to disk in
            // the background.
            SharedPreferences.Editor editor = getContext().getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE).edit();
            editor.putInt("ProductChooser.Mode", mode);
            editor.apply();

            // Each saved value is expected to be a JSON string describing one item; values that
            // fail to parse are logged and skipped.
            Map<String, ?> savedItems = getContext().getSharedPreferences("SAVED_ITEMS_FILE", Context.MODE_PRIVATE).getAll();
            ArrayList<ProductChooserItem> savedProducts = new ArrayList<>();

            for (Object object : savedItems.values()) {
                String key = (String) object;
                try {
                    ProductChooserItem item = new ProductChooserItem(new JSONObject(key));
                    savedProducts.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Before parsing, the listener is told that every current selection is deselected. The
            // didSelectItem pass after parsing then reports the full selection again.
            if (productChooserListener != null) {
                for (Object selectedItems : selectedItemsBySection.entrySet()) {
                    for (ProductChooserItem item : (List<ProductChooserItem>)((Map.Entry) selectedItems).getValue()) {
                        productChooserListener.didDeselectItem(item);
                    }
                }
            }

            // Pages are appended to any already loaded, and a missing pages, sections or products
            // array counts as empty. optString returns an empty string when a title or code is
            // absent.
            JSONArray pagesArray = json.optJSONArray("pages");

            if (pagesArray != null) {
                for (int i = 0; i < pagesArray.length(); ++i) {
                    JSONObject pageObject = pagesArray.optJSONObject(i);
                    String title = pageObject.optString("title");                   // The title of the page
                    ArrayList<ProductGroup> groupArray = new ArrayList<>();

                    JSONArray sectionArray = pageObject.optJSONArray("sections");
                    if (sectionArray != null) {
                        for (int j = 0; j < sectionArray.length(); ++j) {
                            JSONObject sectionObject = sectionArray.optJSONObject(j);
                            String groupName = sectionObject.optString("title");
                            ArrayList<ProductChooserItem> products = new ArrayList<>();
                            boolean multipleSelection = sectionObject.optBoolean("multipleSelection");
                            ArrayList<ProductChooserItem> sectionSelectedItems = new ArrayList<>();

                            JSONArray productsArray = sectionObject.optJSONArray("products");
                            if (productsArray != null) {
                                for (int k = 0; k < productsArray.length(); ++k) {
                                    JSONObject productObject = productsArray.optJSONObject(k);
                                    final String name = productObject.optString("title");
                                    final String code = productObject.optString("code");
                                    final String configuration = productObject.optString("configuration");
                                    final float timestep = (float) productObject.optDouble("timestep", 0);          // Time interval between given products
                                    final float expires = (float) productObject.optDouble("expires", 0);            // The time for product to expire
                                    final float opacity = (float) productObject.optDouble("opacity", 1.0);          // The product opacity
                                    final float weight = (float) productObject.optDouble("weight", 0);             // The product weight
                                    final boolean animated = productObject.optBoolean("animated");

                                    ProductChooserItem item = new ProductChooserItem(name, code, configuration, timestep, expires, opacity, weight, animated);
                                    products.add(item);

                                    // An item starts selected when it equals any saved item under
                                    // ProductChooserItem.equals, which is how selections carry
                                    // over between sessions.
                                    for (ProductChooserItem savedItem : savedProducts) {
                                        if (savedItem.equals(item)) {
                                            sectionSelectedItems.add(item);
                                            break;
                                        }
                                    }
                                }
                            }

                            ProductGroup group = new ProductGroup(groupName, products, multipleSelection);
                            groupArray.add(group);
                            // Every parsed section gets an entry, even one with no selected items,
                            // so later get calls for that section find a list.
                            selectedItemsBySection.put(group, sectionSelectedItems);
                        }
                    }

                    pages.add(new ProductCategory(title, groupArray));
                }
            }

            if (productChooserListener != null) {
                for (Object selectedItems : selectedItemsBySection.entrySet()) {
                    for (ProductChooserItem item : (List<ProductChooserItem>)((Map.Entry) selectedItems).getValue()) {
                        productChooserListener.didSelectItem(item);
                    }
                }
            }

            // The first page is shown after loading, in place of any custom view, and it becomes
            // the current page.
            if (!pages.isEmpty()) {
                currentPage = 0;
                pagesContainer.removeAllViews();
                pagesContainer.addView(sectionList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                reloadPages();
                showPage((ProductCategory)pages.get(0));
            }
        }

    }

    /**
     * Shows the sections and products of the given page.
     *
     * @param pageToShow The page to show.
     */
    public final void showPage(ProductCategory pageToShow) {
        // The old adapter is detached before the new one is built and set.
        sectionList.setAdapter(null);
        // Multiple choice lets rows from different sections stay checked at the same time.
        sectionList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        SectionedProductAdapter productAdapter = new SectionedProductAdapter(getContext());
        productAdapter.rowBackgroundColor = itemsBackgroundColor;
        productAdapter.notifyDataSetChanged();
        productAdapter.rowTextColor = itemsTextColor;
        productAdapter.notifyDataSetChanged();
        productAdapter.headerBackgroundColor = sectionHeadersBackgroundColor;
        productAdapter.notifyDataSetChanged();
        productAdapter.headerTextColor = sectionHeadersTextColor;
        productAdapter.notifyDataSetChanged();
        // Sections keep the order of the page's groups. Each section gets a ProductAdapter over
        // its titles and codes, registered under the section title.
        for (ProductGroup section : pageToShow.groups) {
            final ProductAdapter productsAdapter = new ProductAdapter(getContext(), section.titles, section.codes);
            final String sectionTitle = section.name;
            productAdapter.headerAdapter.add(sectionTitle);
            productAdapter.sections.put(sectionTitle, productsAdapter);
        }

        sectionList.setAdapter(productAdapter);
        // Checks are restored by title: every selected item from every page is looked up in the
        // shown page's adapter, and only positions above zero are checked.
        for (Object selectedItems : selectedItemsBySection.entrySet()) {
            for (ProductChooserItem item : (List<ProductChooserItem>)((Map.Entry) selectedItems).getValue()) {
                final int position = ((SectionedProductAdapter) sectionList.getAdapter()).positionOf(item.title);
                if (position > 0) {
                    sectionList.setItemChecked(position, true);
                }
            }
        }
    }

    /**
     * Clear all pages from the picker.
     */
    public void clearPages() {
        // The pages' custom views and selections go with them, each selection reported as
        // deselected; storage keeps the selections for pages that are loaded again.
        if (productChooserListener != null) {
            for (Object selectedItems : selectedItemsBySection.entrySet()) {
                for (ProductChooserItem item : (List<ProductChooserItem>)((Map.Entry) selectedItems).getValue()) {
                    productChooserListener.didDeselectItem(item);
                }
            }
        }
        selectedItemsBySection.clear();
        customPageViews.clear();
        currentPage = 0;
        pages.clear();
        reloadPages();
        pagesContainer.removeAllViews();
        pagesContainer.addView(sectionList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public final void reloadPages() { // rebuilds the list of page titles
        // Nothing is shown in sectionList until showPage runs or a custom view replaces it.
        sectionList.setAdapter(null);
        ArrayList<String> pageNames = new ArrayList<>();
        for (ProductCategory pageData : (ArrayList<ProductCategory>) pages) {
            pageNames.add(pageData.name);
        }
        ArrayAdapter<String> pageAdapter = new ArrayAdapter<>(getContext(), R.layout.wm_product_chooser_type_layout, pageNames);
        pageList.setAdapter(pageAdapter);
    }

    /**
     * The position counts visible children, not adapter rows, and a negative value clears every
     * highlight without painting one. Rows are cast to TextView, so the page row layout must be a
     * TextView.
     */
    public final void highlightPage(int position) {
        int first = pageList.getFirstVisiblePosition();
        int last = pageList.getLastVisiblePosition();

        for (int i = 0; i <= last - first; i++) {
            TextView row = (TextView) pageList.getChildAt(i);
            if (row != null) {
                row.setBackgroundColor(Color.TRANSPARENT);
                row.setTextColor(pagesTextColor);
            }
        }

        if (position >= 0) {
            TextView row = (TextView) pageList.getChildAt(position);
            if (row != null) {
                row.setBackgroundColor(selectedPageBackgroundColor);
                row.setTextColor(selectedPageTextColor);
            }
        }
    }

    /**
     * Deselect the items that have the given product codes.
     *
     * @param productCodes The list of product codes to deselect.
     */
    public void deselectItemsWithCodes(List<String> productCodes) {
        // Scans every item on every page, so a code shared by items in several sections deselects
        // all of them. Each one is removed from storage and reported to the listener.
        for (ProductCategory page : (ArrayList<ProductCategory>) pages) {
            for (ProductGroup section : page.groups) {
                for (ProductChooserItem item : section.products) {
                    if (productCodes.contains(item.code)) {
                        List<ProductChooserItem> currentSelectedItems = (List<ProductChooserItem>)selectedItemsBySection.get(section);
                        if (currentSelectedItems.contains(item)) {
                            currentSelectedItems.remove(item);
                            // The row is unchecked only when a page is shown; the in-memory and
                            // stored selection change either way.
                            if (sectionList.getAdapter() != null) {
                                final int position = ((SectionedProductAdapter) sectionList.getAdapter()).positionOf(item.title);
                                if (position > 0) {
                                    sectionList.setItemChecked(position, false);
                                }
                            }
                            selectedItemsBySection.put(section, currentSelectedItems);
                            ProductStorage.removeItem(getContext(), item);
                            if (productChooserListener != null) {
                                productChooserListener.didDeselectItem(item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Select the items that have the given product codes.
     *
     * @param productCodes The list of product codes to select.
     */
    public void selectItemsWithCodes(List<String> productCodes) {
        // In UNLOCKED mode the unlocked set below is not consulted.
        final int mode = getContext().getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE).getInt("ProductChooser.Mode", UNLOCKED);

        final SharedPreferences prefs = getContext().getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE);
        final ArrayList<String> unlocked = new ArrayList<>(prefs.getStringSet("unlocked", Collections.<String>emptySet()));

        for (ProductCategory page : (ArrayList<ProductCategory>) pages) {
            for (ProductGroup group : page.groups) {
                for (ProductChooserItem item : group.products) {
                    // An item is selected only if its code was requested and, in LOCKED mode, that
                    // code is in the stored unlocked set.
                    if (productCodes.contains(item.code) && (mode == UNLOCKED || unlocked.contains(item.code))) {

                        List<ProductChooserItem> currentSelectedItems = (List<ProductChooserItem>)selectedItemsBySection.get(group);
                        if (!currentSelectedItems.contains(item)) {
                            // For a single-choice section holding A, selecting B unchecks A,
                            // removes it from storage, reports didDeselectItem(A), empties the
                            // list and then adds B. Multiple-choice sections just add the new
                            // item.
                            if (!group.singleSelect && !currentSelectedItems.isEmpty()) {
                                // Already have one item selected in this section (single select). Deselect it first.

                                if (sectionList.getAdapter() != null) {
                                    final int position = ((SectionedProductAdapter) sectionList.getAdapter()).positionOf(currentSelectedItems.get(0).title);
                                    if (position > 0) {
                                        sectionList.setItemChecked(position, false);
                                    }
                                }
                                ProductStorage.removeItem(getContext(), currentSelectedItems.get(0));
                                if (productChooserListener != null) {
                                    productChooserListener.didDeselectItem(currentSelectedItems.get(0));
                                }
                                currentSelectedItems.clear();
                            }

                            currentSelectedItems.add(item);
                            // The list was taken from the map and changed in place, so this put
                            // stores the same reference back.
                            selectedItemsBySection.put(group, currentSelectedItems);
                            ProductStorage.saveItem(getContext(), item);
                            if (productChooserListener != null) {
                                productChooserListener.didSelectItem(item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the currently selected items.
     *
     * @return A list containing all currently selected ProductChooserItems.
     */
    public List<ProductChooserItem> getSelectedItems() {
        // Flattens all sections into a new list. The order follows HashMap iteration, not page
        // order.
        List<ProductChooserItem> items = new ArrayList<>();
        for (List selectedItems : (Collection<List>)selectedItemsBySection.values()) {
            items.addAll(selectedItems);
        }
        return items;
    }

    public void getUnlockedItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE);
        List<String> unlockedCodes = new ArrayList<>(prefs.getStringSet("unlocked", Collections.<String>emptySet()));
    }

    public void setUnlockedItems(Context context, Set<String> unlocked) {
        // Replaces the stored unlocked set, then refreshes the shown adapter so its rows are
        // rebuilt.
        SharedPreferences.Editor editor = context.getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE).edit();
        editor.putStringSet("unlocked", unlocked);
        editor.apply();

        SectionedProductAdapter productAdapter = (SectionedProductAdapter) sectionList.getAdapter();
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set background color of the area that shows the page content.
     *
     * @param color The color.
     */
    public void setPagesBackgroundColor(int color) {
        pagesContainer.setBackgroundColor(color);
    }

    /**
     * Set picker's pages text color.
     *
     * @param color The color.
     */
    public void setPagesTextColor(int color) {
        // The stored color reaches rows the next time highlightPage runs; this refresh only
        // redraws the page list.
        pagesTextColor = color;
        ArrayAdapter adapter = (ArrayAdapter) pageList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set picker's selected page's background color.
     *
     * @param color The color.
     */
    public void setSelectedPageBackgroundColor(int color) {
        selectedPageBackgroundColor = color;
        ArrayAdapter adapter = (ArrayAdapter) pageList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set picker's selected page's text color.
     *
     * @param color The color.
     */
    public void setSelectedPageTextColor(int color) {
        selectedPageTextColor = color;
        ArrayAdapter adapter = (ArrayAdapter) pageList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set background color of the page list.
     *
     * @param color The color.
     */
    public void setSectionsBackgroundColor(int color) {
        // Applies to pageList, the list of page titles, not to section headers.
        pageList.setBackgroundColor(color);
    }

    /**
     * Set products background color.
     *
     * @param color The color.
     */
    public void setItemsBackgroundColor(int color) {
        // Stored for adapters that showPage builds later, and pushed into the current adapter so
        // visible rows change at once.
        itemsBackgroundColor = color;
        SectionedProductAdapter productAdapter = (SectionedProductAdapter) sectionList.getAdapter();
        if (productAdapter != null) {
            productAdapter.rowBackgroundColor = color;
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set products text color.
     *
     * @param color The color.
     */
    public void setItemsTextColor(int color) {
        itemsTextColor = color;
        SectionedProductAdapter productAdapter = (SectionedProductAdapter) sectionList.getAdapter();
        if (productAdapter != null) {
            productAdapter.rowTextColor = color;
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set picker's headers background color.
     *
     * @param color The color.
     */
    public void setSectionHeadersBackgroundColor(int color) {
        sectionHeadersBackgroundColor = color;
        SectionedProductAdapter productAdapter = (SectionedProductAdapter) sectionList.getAdapter();
        if (productAdapter != null) {
            productAdapter.headerBackgroundColor = color;
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set picker's headers text color.
     *
     * @param color The color.
     */
    public void setSectionHeadersTextColor(int color) {
        sectionHeadersTextColor = color;
        SectionedProductAdapter productAdapter = (SectionedProductAdapter) sectionList.getAdapter();
        if (productAdapter != null) {
            productAdapter.headerTextColor = color;
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replays every current selection to a newly set listener, so it starts in step with the
     * chooser.
     */
    public void setProductChooserListener(ProductChooserListener listener) {
        this.productChooserListener = listener;
        if (listener != null) {
            for (Object selectedItems : selectedItemsBySection.entrySet()) {
                for (ProductChooserItem item : (List<ProductChooserItem>)((Map.Entry) selectedItems).getValue()) {
                    listener.didSelectItem(item);
                }
            }
        }
    }

    /**
     * Called once per item per change; addPagesFromJson sends a deselect for each earlier
     * selection and then a select for each selection after loading.
     */
    public interface ProductChooserListener {
        void didSelectItem(ProductChooserItem item);
        void didDeselectItem(ProductChooserItem item);
    }
}
