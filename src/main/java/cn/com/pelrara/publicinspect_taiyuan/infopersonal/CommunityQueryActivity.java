/*
 * Lets the user pick a district, street and community from three cascading spinners backed by
 * EventTypeDao rows. Each row is a HashMap whose "Name" is displayed and whose "ID" is submitted.
 * Selecting a district reloads the streets. Selecting a street reloads the communities for that
 * district and street. Submit checks that a community is selected, copies the three ids into the
 * stored PersonalInfo, and hands it to CancelableTaskHolder.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.EventTypeDao;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择所属区县、街道、社区（本地数据库），保存并提交到服务器
 */
public class CommunityQueryActivity extends BaseActivity {
    private Spinner districtSpinner;
    private Spinner streetSpinner;
    private Spinner communitySpinner;
    /**
     * The three lists hold the rows behind the three spinners; they are replaced whenever a parent
     * selection changes.
     */
    ArrayList districts;
    ArrayList streets = new ArrayList();
    ArrayList communities = new ArrayList();
    AsyncTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoperson_community_query);
        districtSpinner = (Spinner) findViewById(R.id.community_district);
        streetSpinner = (Spinner) findViewById(R.id.community_street);
        communitySpinner = (Spinner) findViewById(R.id.community_community);
        TextView currentText = (TextView) findViewById(R.id.community_current);
        // The current community, when passed in, is shown for reference only.
        CharSequence current = getIntent().getCharSequenceExtra("community");
        if (current != null) {
            currentText.setText(current);
        }
        districts = EventTypeDao.getDistricts();
        districtSpinner.setAdapter(buildAdapter(districts));
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The whole street list is replaced and a new adapter is built, so the community
                // spinner depends on the street spinner's own selection event.
                streets = EventTypeDao.getStreets(idAt(districts, position));
                streetSpinner.setAdapter(buildAdapter(streets));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Communities are looked up by both the selected district id and the street id.
                communities = EventTypeDao.getCommunities(idAt(districts, districtSpinner.getSelectedItemPosition()), idAt(streets, position));
                communitySpinner.setAdapter(buildAdapter(communities));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.community_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.community_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int communityPos = communitySpinner.getSelectedItemPosition();
                // Rejects both a missing selection (a negative position) and an empty community
                // list.
                if (communityPos < 0 || communityPos >= communities.size()) {
                    Toast.makeText(CommunityQueryActivity.this, "请选择社区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored user info is loaded first, so only the three ids change and the other
                // fields stay as they were.
                PersonalInfo userInfo = new InfoPersonalDao().loadUserInfo();
                // An out-of-range position makes idAt return an empty string, which is passed to
                // parseInt with the fallback 0.
                userInfo.setDistrictId(NumberParser.parseInt(idAt(districts, districtSpinner.getSelectedItemPosition()), 0));
                userInfo.setStreetId(NumberParser.parseInt(idAt(streets, streetSpinner.getSelectedItemPosition()), 0));
                userInfo.setCommunityId(NumberParser.parseInt(idAt(communities, communityPos), 0));
                // The task is kept in a field; a new one is created for each submit.
                task = new CancelableTaskHolder(CommunityQueryActivity.this, userInfo);
                task.execute();
            }
        });
    }

    private SimpleAdapter buildAdapter(ArrayList rows) {
        // Shows each row's "Name" value in the platform's single-line spinner item.
        SimpleAdapter adapter = new SimpleAdapter(this, rows, android.R.layout.simple_spinner_item,
                new String[] { "Name" }, new int[] { android.R.id.text1 });
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    static String idAt(ArrayList rows, int position) {
        // Returns an empty string instead of throwing, e.g. for position -1 when nothing is
        // selected.
        if (position < 0 || position >= rows.size()) {
            return "";
        }
        // Assumes every row is a HashMap with a String under "ID".
        return (String) ((HashMap) rows.get(position)).get("ID");
    }
}
