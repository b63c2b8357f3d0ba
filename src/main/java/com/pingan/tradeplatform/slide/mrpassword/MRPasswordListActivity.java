/*
 * Lists the password actions and opens the matching screen when one is tapped. The rows are
 * ItemInfo entries, and each one carries its target activity and password type. In virtual mode
 * only the login-password change is offered. Otherwise the list has three rows: change login
 * password, change transaction password, and reset transaction password. A tap passes the row's
 * type code through the intent bundle under "modify_password_type", the key ModifyPasswordActivity
 * reads.
 */
package com.pingan.tradeplatform.slide.mrpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.modifypassword.ModifyPasswordActivity;
import com.pingan.tradeplatform.slide.modifypassword.ModifyPasswordType;
import com.pingan.tradeplatform.slide.resettapassword.ResetTransactionPasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class MRPasswordListActivity extends BaseBackActionBarActivity
                                   implements
                                       android.widget.AdapterView.OnItemClickListener {

    private ItemAdapter mItemAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rows are shown in the order they are added, and onItemClick looks an entry up by its
        // position.
        List<ItemInfo> datas = new ArrayList<ItemInfo>();
        {
            if(Constants.isVirtual()){
                datas.add(new ItemInfo(R.string.item_m_login_password,
                        ModifyPasswordActivity.class, ModifyPasswordType.Login));
            }else{
                datas.add(new ItemInfo(R.string.item_m_login_password,
                        ModifyPasswordActivity.class, ModifyPasswordType.Login));
                datas.add(new ItemInfo(R.string.item_m_transaction_password,
                        ModifyPasswordActivity.class, ModifyPasswordType.Transaction));
                // The reset row carries None, so its target receives code 0 under the same key.
                datas.add(new ItemInfo(R.string.item_r_transaction_password,
                        ResetTransactionPasswordActivity.class, ModifyPasswordType.None));
            }
            
        }

        mItemAdapter = new ItemAdapter(datas);
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(mItemAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter's row at the tapped position is cast back to ItemInfo, so the adapter has to
        // hold the same list built in onCreate.
        final ItemInfo itemInfo = (ItemInfo)mItemAdapter.getItem(position);
        Navigator.from(this).to(itemInfo.desActivity, new Navigator.IntentBundleWriter() {
            @Override
            public void write(Bundle bundle) {
                // Stores the enum's int code rather than the enum. The receiving screen turns it
                // back with ModifyPasswordType.fromValue.
                bundle.putInt("modify_password_type", itemInfo.type.getValue());

            }
        }).translationInAnim();
    }

}
