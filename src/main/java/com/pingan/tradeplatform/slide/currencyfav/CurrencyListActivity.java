/*
 * Shows the user's favourite currencies. Rows can be ticked and deleted, reordered by dragging,
 * and added to from the add screen. onCreate wires up the list and the add button, and then
 * handleIntent fills the rows from string_array and keeps string_array2 as the full list for the
 * add screen. Ticking a row rebuilds the options menu, which shows a delete item only while some
 * row is ticked. The add screen's result is merged back into the rows. Leaving by back, or by a
 * pick on the add screen, sends the current order as a local broadcast.
 */
package com.pingan.tradeplatform.slide.currencyfav;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.currencyadd.CurrencyAddListActivity;
import com.pingan.tradeplatform.views.DragDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CurrencyListActivity extends BaseBackActionBarActivity implements
        CurrencyListItemAction {

    /**
     * Pairs the add-screen request with its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 32;
    /**
     * Menu.FIRST is 1, so this id is 16.
     */
    private static final int MENU_ID_DELETE = Menu.FIRST * 16;

    private RecyclerView mRecyclerView;
    private CurrencyListAdapter mAdapter;
    private CurrencyDataManager mDataManager;
    /**
     * Every currency that can be added. It is only passed on to the add screen.
     */
    private ArrayList<String> mAllCurrencyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DragDividerItemDecoration(this));

        findViewById(R.id.bt_currenty_fav).setOnClickListener(getAddClickListener());

        mDataManager = new CurrencyDataManager();
        mAdapter = new CurrencyListAdapter(mRecyclerView, mDataManager);
        mAdapter.setCurrencyListItemAction(this);
        mRecyclerView.setAdapter(mAdapter);

        handleIntent(getIntent());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it is invalidated, so the delete item appears only while
        // the manager has ticked rows.
        menu.clear();
        if (mDataManager.hasSelectedData()) {
            MenuItem item = menu.add(Menu.NONE, MENU_ID_DELETE, Menu.NONE, "");
            item.setIcon(R.drawable.menu_delete);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        // The base class gets the first chance, and delete runs only if the base class did not
        // consume the item.
        boolean consume = super.onOptionsItemSelected(item);
        if (!consume && item.getItemId() == MENU_ID_DELETE) {
            // After the delete, the full refresh redraws the list, and the menu rebuild hides the
            // delete item because no row is ticked.
            mDataManager.clearSelectedData();
            mAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Every non-null item is reported as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the current order with an empty selected text.
        sendSortResultBroadcast("");
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_currency_fav;
    }

    @Override
    public void itemDidClick(CurrencyDetail detail) {
        // The adapter has already updated the row and the selection set, so only the menu needs
        // rebuilding.
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // Merges the returned favourites into the existing rows. Rows no longer marked
            // favourite are dropped, kept rows stay in their dragged order, and new labels are
            // appended. For example, old rows [A, B, C] and returned [B, D] give oldRemoveSet {A,
            // C} and favSameSet {B}. That leaves rows [B] and new labels [D], so the result is [B,
            // D].
            List<String> newFavList = data.getStringArrayListExtra("string_array");
            List<CurrencyDetail> details = mDataManager.getDetails();
            Set<CurrencyDetail> oldRemoveSet = new HashSet<>();
            Set<String> favSameSet = new HashSet<>();

            for (CurrencyDetail oldDetail : details) {
                if (!newFavList.contains(oldDetail.text)) {
                    oldRemoveSet.add(oldDetail);
                } else {
                    favSameSet.add(oldDetail.text);
                }
            }
            details.removeAll(oldRemoveSet);
            // Removing the labels already shown leaves only new ones, so the loop below does not
            // add those labels a second time.
            newFavList.removeAll(favSameSet);

            for (String fav : newFavList) {
                CurrencyDetail detail = new CurrencyDetail();
                detail.text = fav;
                details.add(detail);
            }

            String selectedText = data.getStringExtra("detail");

            // No detail extra means the user left the add screen with back, so the rows are
            // replaced and a fresh adapter is set on the list.
            if (TextUtils.isEmpty(selectedText)) {
                mDataManager.setDetails(details);
                mAdapter = new CurrencyListAdapter(mRecyclerView, mDataManager);
                mAdapter.setCurrencyListItemAction(this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                // A row was picked on the add screen, so the merged order and the pick are
                // broadcast, and this screen closes as well.
                sendSortResultBroadcast(selectedText);
                finish();
            }
        }
    }

    private View.OnClickListener getAddClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.to(CurrencyListActivity.this, CurrencyAddListActivity.class,
                        new Navigator.IntentBundleWriter() {
                            @Override
                            public void write(Bundle bundle) {
                                // The add screen receives the current rows as its favourites and
                                // the full list to choose from.
                                bundle.putStringArrayList(
                                        "string_array", favListAfterEdit());
                                bundle.putStringArrayList("string_array2", mAllCurrencyList);
                            }
                        }, REQUEST_CODE).translationInAnim();
            }
        };
    }

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        mAllCurrencyList = bundle.getStringArrayList("string_array2");
        ArrayList<String> texts = bundle.getStringArrayList("string_array");

        // Missing or empty favourites give an empty list. The adapter is still notified so the
        // list redraws.
        List<CurrencyDetail> details = new LinkedList<>();
        if (texts != null && texts.size() > 0) {
            for (String text : texts) {
                CurrencyDetail detail = new CurrencyDetail();
                detail.text = text;
                details.add(detail);
            }
        }

        mDataManager.setDetails(details);
        mAdapter.notifyDataSetChanged();
    }

    private void sendSortResultBroadcast(String selectedText) {
        ArrayList<String> results = favListAfterEdit();
        // Sent through LocalBroadcastManager, so it is delivered only to receivers registered in
        // this app process. The extras are the row labels in order and the selected text, which
        // may be empty.
        Intent intent = new Intent("web_did_drag_sort");
        intent.putStringArrayListExtra("string_array", results);
        intent.putExtra("detail", selectedText);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private ArrayList<String> favListAfterEdit() {
        // Row labels in the current display order, reflecting drags and deletions.
        ArrayList<String> results = new ArrayList<>();
        List<CurrencyDetail> details = mDataManager.getDetails();
        for (CurrencyDetail detail : details) {
            results.add(detail.text);
        }
        return results;
    }
}
