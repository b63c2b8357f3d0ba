/*
 * Shows every currency passed in, filters the rows by the typed text and lets the user toggle each
 * row's favourite mark, then returns the favourites to the caller. onCreate wires up the list, the
 * adapter and the search field, and then handleIntent builds the rows from the two string-list
 * extras and runs the first search. Typing updates mSearchText and schedules startSearch.
 * startSearch swaps the manager's rows between the full list and the matches, and passes the text
 * on for highlighting. Both leaving with back and picking a row put the current favourite list in
 * the result under string_array.
 */
package com.pingan.tradeplatform.slide.currencyadd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.views.DragDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyAddListActivity extends BaseBackActionBarActivity implements
        CurrencyAddListItemAction {
    private CurrencyAddListAdapter mAdapter;
    private CurrencyAddDataManager mDataManager;

    /**
     * Holds the full set of rows, built once in handleIntent. Every search filters from this list.
     */
    private List<CurrencyAddDetail> mAllDatas = new ArrayList<>();
    /**
     * A reused buffer for the matching rows, cleared at the start of each non-empty search.
     */
    private List<CurrencyAddDetail> mSearchDatas = new ArrayList<>();
    /**
     * Labels currently marked as favourite. It is seeded from the caller, edited as plus icons are
     * tapped and returned as the result.
     */
    private ArrayList<String> mFavList = new ArrayList<>();

    /**
     * The latest text in the search box. Because the field is static, every instance of this
     * screen shares it.
     */
    private static String mSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DragDividerItemDecoration(this));

        mDataManager = new CurrencyAddDataManager();
        mAdapter = new CurrencyAddListAdapter(recyclerView, mDataManager);
        mAdapter.setCurrencyAddListItemAction(this);
        recyclerView.setAdapter(mAdapter);

        EditText editText = (EditText) findViewById(R.id.et_currency_add);
        editText.addTextChangedListener(getSearchTextWatcher());

        // This call must come after the adapter exists, because handleIntent ends with a search
        // that notifies the adapter.
        handleIntent(getIntent());
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_currency_add;
    }

    @Override
    public void onBackPressed() {
        // Returns the edited favourites without a picked row, so the caller receives no detail
        // extra.
        Intent data = new Intent();
        data.putStringArrayListExtra("string_array", mFavList);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button takes the same path as the back key, so the result is set
        // here too.
        if (item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void itemDidSelect(CurrencyAddDetail detail) {
        // Picking a row ends the screen and returns the row's label as detail, together with the
        // favourites.
        if (detail != null) {
            Intent data = new Intent();
            data.putExtra("detail", detail.text);
            data.putStringArrayListExtra("string_array", mFavList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void itemClickPlusImage(CurrencyAddDetail detail) {
        if (detail != null) {
            if (detail.isFavourite) {
                mFavList.add(detail.text);
            } else {
                mFavList.remove(detail.text);
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // string_array carries the current favourites, and string_array2 carries every currency
        // that can be chosen.
        mFavList = bundle.getStringArrayList("string_array");
        ArrayList<String> allList = bundle.getStringArrayList("string_array2");

        // A missing favourite list starts empty. A missing full list leaves the screen with no
        // rows and skips the first search.
        if (mFavList == null) {
            mFavList = new ArrayList<>();
        }
        if (allList == null) {
            return;
        }

        for (String text : allList) {
            CurrencyAddDetail detail = new CurrencyAddDetail();
            detail.text = text;
            // A row starts marked if its label is already a favourite. For example, favourites
            // [USD] and all [USD, EUR] give USD marked and EUR unmarked.
            detail.isFavourite = mFavList.contains(text);
            mAllDatas.add(detail);
        }

        // Resetting the shared text makes the first display show the full list.
        mSearchText = "";
        startSearch();
    }

    private TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Runnable reads mSearchText when it runs, not when the key was typed, so
                // every queued run searches the latest text.
                mSearchText = s.toString();
                // startSearch is handed to ActivityHandler.postToMainThread with 200 as its delay
                // argument.
                ActivityHandler.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        startSearch();
                    }
                }, 200);
            }
        };
    }

    private void startSearch() {
        // Null or empty text shows all rows.
        if (TextUtils.isEmpty(mSearchText)) {
            mDataManager.setDetails(mAllDatas);
        } else {
            mSearchDatas.clear();
            for (CurrencyAddDetail detail : mAllDatas) {
                // search text is matched literally, not as a regular expression
                Pattern pattern = Pattern.compile(Pattern.quote(mSearchText), Pattern.CASE_INSENSITIVE);
                // A row matches if the quoted text occurs anywhere in its label, ignoring case.
                // For example, searching sd keeps USD and drops EUR.
                Spannable span = new SpannableString(detail.text);
                Matcher matcher = pattern.matcher(span);
                if (matcher.find()) {
                    mSearchDatas.add(detail);
                }
            }
            mDataManager.setDetails(mSearchDatas);
        }
        // The manager carries the text so the holders can highlight it when the full refresh below
        // rebinds the rows.
        mDataManager.searchText = mSearchText;
        mAdapter.notifyDataSetChanged();
    }
}
