/*
 * Shows a developer test screen where a spinner lists the names of registered test-case suites and
 * a list of buttons shows the cases of the chosen suite, each button running its case's action
 * when tapped. On creation it has two suites register themselves into the shared static registry,
 * copies the registry's keys into an array that the spinner positions index, and points the list
 * adapter at the registry list for the chosen name.
 */
package com.sydatra.business.testcase.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.adapter.DingdongBaseAdapter;
import com.sydatra.business.testcase.cases.DingdongTestCaseSuite;
import com.sydatra.business.testcase.cases.ScheduleTestCaseSuite;
import com.sydatra.widget.DingdongListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DingdongTestCaseActivity extends DingdongBaseActivity implements AdapterView.OnItemSelectedListener {


    abstract class TestCaseAdapter extends DingdongBaseAdapter {

        public abstract void setItems(ArrayList<DingdongTestCaseSuite.TestCase> items);

    }

    private TestCaseAdapter testCaseAdapter = new TestCaseAdapter() {

        ArrayList<DingdongTestCaseSuite.TestCase> mItems = new ArrayList<DingdongTestCaseSuite.TestCase>();

        @Override
        public void setItems(ArrayList<DingdongTestCaseSuite.TestCase> items) {
            // Keeps the registry's own list rather than a copy, so cases added to that suite later
            // show up after the next refresh.
            this.mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public void destroy() {
            mItems = null;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // One listener serves every row; it finds the case through the position tag that getView
        // rewrites on each bind, so a recycled view runs the case it currently shows.
        private View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                mItems.get(position).action.run();

            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.dingdong_testcase_item_layout, null);
                convertView.setOnClickListener(onClickListener);
            }
            DingdongTestCaseSuite.TestCase testCase = mItems.get(position);
            // The item layout's root view must be a Button, or this cast throws
            // ClassCastException.
            Button testBtn = (Button) convertView;
            testBtn.setText(testCase.name);
            testBtn.setTag(position);
            return convertView;
        }
    };

    private String suiteNames[];
    private HashMap<String, ArrayList<DingdongTestCaseSuite.TestCase>> suiteCases;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dingdong_testcase_layout);
        setTitle("叮咚测试页面");
        registerSuites();
        suiteCases = DingdongTestCaseSuite.getSuiteRegistry();
        Spinner spinner = (Spinner) findTypedView(R.id.spinner);
        // The order follows HashMap iteration, not registration order, so position 0 is whichever
        // suite name the map yields first.
        suiteNames = new String[suiteCases.size()];
        suiteCases.keySet().toArray(suiteNames);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, suiteNames);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        spinner.setAdapter(adapter);

        DingdongListView lv = findTypedView(R.id.btn_list);
        lv.setAdapter(testCaseAdapter);

        // Fills the list before any spinner callback arrives; this relies on registerSuites having
        // put at least one suite in the registry, since an empty array would throw here.
        selectSuite(0);
    }

    /**
     * The default suite is built once with its class and adds its case only while its list is
     * empty, so recreating the activity does not duplicate it; each new ScheduleTestCaseSuite
     * instead replaces its registry entry with a fresh list.
     */
    private void registerSuites() {
        DingdongTestCaseSuite.getDefaultSuite().attach(this).registerCases();
        new ScheduleTestCaseSuite().attach(this).registerCases();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        selectSuite(pos);
    }

    private void selectSuite(int pos) {
        String suiteName = suiteNames[pos];
        testCaseAdapter.setItems(suiteCases.get(suiteName));
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
}
