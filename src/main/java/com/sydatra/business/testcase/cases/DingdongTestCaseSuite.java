/*
 * Groups named test cases into suites and keeps every constructed suite's case list in one static
 * map keyed by suite name. A suite puts its list in the map from its constructor, attach stores
 * the activity, and registerCases then fills the list through addCase; the registry hands out the
 * live lists.
 */
package com.sydatra.business.testcase.cases;

import android.app.Activity;

import com.sydatra.util.DingdongHelper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DingdongTestCaseSuite {

    private static final HashMap<String, ArrayList<TestCase>> suiteRegistry = new HashMap<String, ArrayList<TestCase>>();

    /**
     * Created while the class initializes, right after the map, so its entry is in the registry
     * before any subclass instance is built.
     */
    private static DingdongTestCaseSuite defaultSuite = new DingdongTestCaseSuite() {

        @Override
        public void registerCases() {
            if (this.cases.isEmpty()) {
                this.addCase("默认用例", new Runnable() {
                    @Override
                    public void run() {
                        DingdongHelper.showToastText("德玛西亚!", 0);
                    }
                });
            }
        }

        @Override
        protected String getSuiteName() {
            return "未分类";
        }
    };
    protected final ArrayList<TestCase> cases = new ArrayList<TestCase>();
    protected Activity mActivity;

    public DingdongTestCaseSuite() {
        // Calls the overridden getSuiteName before subclass fields are set, so a subclass must
        // return a constant; a later suite with the same name replaces the earlier list in the
        // map.
        suiteRegistry.put(getSuiteName(), cases);
    }
    public DingdongTestCaseSuite attach(Activity activity) {
        this.mActivity = activity;
        return this;
    }
    public void addCase(String name, Runnable action) {
        cases.add(cases.size(), new TestCase(name, action));
    }

    public static DingdongTestCaseSuite getDefaultSuite() {
        return defaultSuite;
    }

    public static HashMap<String, ArrayList<TestCase>> getSuiteRegistry() {
        return suiteRegistry;
    }

    public abstract void registerCases();

    protected abstract String getSuiteName();

    public static class TestCase {
        public String name;
        public Runnable action;

        public TestCase(String name, Runnable action) {
            this.name = name;
            this.action = action;
        }
    }
}
