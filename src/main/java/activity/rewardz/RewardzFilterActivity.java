/*
 * Shows a selectable list of reward sub-categories and hands the choice back to the calling
 * activity as a result. onCreate parses the JSON from the "jsonobject_for_selected_item" extra
 * into two parallel lists, both starting with an "All" entry: display names go to the
 * FilterAdapter and slugs go into the result. It also highlights the row given by
 * "filter_position". A row tap, the back button view and the system back key all go through
 * selectFilter, which returns the slug and row index with RESULT_OK and finishes.
 */
package activity.rewardz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.root.luxottica.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FilterAdapter;
import unnamed.SharedDatabase;

import utils.BaseActivity;

public class RewardzFilterActivity extends BaseActivity {

    /**
     * Row labels shown by the adapter; kept index-aligned with subCategorySlugs, so a row's label
     * and slug sit at the same index.
     */
    public ArrayList<String> subCategoryNames;
    public ArrayList<String> subCategorySlugs ;
    public String selectedSubCategory;
    public FilterAdapter adapter;
    public ListView filterList;
    public String selectedItemJson;
    public LinearLayout backButton;
    /**
     * Row to highlight and to report when leaving without a tap; read from the "filter_position"
     * extra, 0 (the "All" row) if absent, and updated on every tap.
     */
    public int selectedPosition;

    public RewardzFilterActivity() {
        this.subCategoryNames = new ArrayList();
        this.subCategorySlugs = new ArrayList();
        this.selectedSubCategory = "All";
        this.selectedPosition = 0;
    }

    /**
     * Looks the slug up by row index, so position must lie within subCategorySlugs; position 0
     * yields "All". Callers must read the extras "rewards_sub_cateogry" and "filter_position"
     * under exactly these keys.
     */
    public final void selectFilter(int position) {

        this.selectedSubCategory = this.subCategorySlugs.get(position);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("rewards_sub_cateogry", this.selectedSubCategory);
        returnIntent.putExtra("filter_position", position);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // selectFilter sets RESULT_OK with the current row and calls finish before the default
        // back handling runs, so leaving by the back key still reports a choice.
        selectFilter(selectedPosition);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences;
        String colorCode;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);

        // Which preference file holds the header colour depends on the package name the app is
        // built with.
        if (this.getApplicationContext().getPackageName().equals("com.example.partnerapp.ae")) {
            preferences = getSharedPreferences(SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE);
        } else {
            preferences = getSharedPreferences("token", Context.MODE_PRIVATE);
        }
        preferences.edit();
        colorCode = preferences.getString("dynamic_color", "");
        // A blank stored colour keeps the layout's default header. Otherwise the value must be a
        // string Color.parseColor accepts, such as "#1A73E8", or it throws
        // IllegalArgumentException.
        if (!colorCode.trim().equals("")) {
            RelativeLayout headerView = (RelativeLayout) findViewById(R.id.titlebar);
            headerView.setBackgroundColor(Color.parseColor(colorCode));

            TextView htextView = (TextView) findViewById(R.id.tv_title);
            htextView.setBackgroundColor(Color.parseColor(colorCode));
            htextView.setAlpha(0.8f);
        }
        this.selectedPosition = getIntent().getIntExtra("filter_position", 0);
        this.filterList = findViewById(R.id.filter_list);
        TextView done = findViewById(R.id.done);
        this.backButton = findViewById(R.id.back);
        this.selectedItemJson = getIntent().getStringExtra("jsonobject_for_selected_item");
        try {
            // "All" is added first, so the JSON entries start at index 1 in both lists; with two
            // sub_categories the lists hold three items, and tapping row 2 returns the second
            // entry's slug.
            subCategorySlugs.add("All");
            subCategoryNames.add("All");

            JSONObject selectedItemJsonObject = new JSONObject(this.selectedItemJson);

            JSONArray subCategoryJsonArray = selectedItemJsonObject.getJSONArray("sub_categories");
            for (int i = 0; i < subCategoryJsonArray.length(); i++) {
                JSONObject subCategoryJsonObject = subCategoryJsonArray.getJSONObject(i);
                subCategoryNames.add(subCategoryJsonObject.getString("name"));
                subCategorySlugs.add(subCategoryJsonObject.getString("slug"));
            }
            adapter = new FilterAdapter(this.getApplicationContext(), subCategoryNames);
            filterList.setAdapter(adapter);
            // The highlight is set after the adapter is attached, and notifyDataSetChanged redraws
            // the rows with it.
            adapter.selectedPosition = selectedPosition;
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight and selectedPosition are updated before selectFilter finishes the
                // screen.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                selectedPosition = position;
                selectFilter(position);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFilter(selectedPosition);
            }
        });
    }
}
