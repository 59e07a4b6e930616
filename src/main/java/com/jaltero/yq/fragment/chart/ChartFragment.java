/*
 * Shows three chart pages in a JazzyViewPager, with a row of tab buttons above it that stays in
 * step with the pager in both directions. buildPageList makes one Bundle per page from the
 * fragment arguments, adding a title and a pager_show_type. setupIndicator and buildTabs turn
 * those bundles into radio buttons, so initData must build the page list before the tabs, and the
 * tabs before it selects the starting page. Checking a tab moves the pager to the page whose index
 * equals the button id, and selecting a page checks the matching tab. initTask resets the title
 * bar, returns to page 0 and resolves that page's fragment through updateCurrentFragment.
 */
package com.jaltero.yq.fragment.chart;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.widget.JazzyViewPager;
import com.jaltero.yq.adapter.PagerAdapter;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.pojo.SearchPreferences;

import java.util.ArrayList;

public class ChartFragment extends PrivateFragment {

    /**
     * One Bundle per page, in page order, so a page's list index is also its pager position and
     * its tab button id.
     */
    ArrayList<Bundle> pageArgs;

    /**
     * Set only by updateCurrentFragment; the cast there fixes its concrete class to the page's
     * pager_show_type.
     */
    Fragment currentFragment;

    JazzyViewPager viewPager;

    private PagerAdapter pagerAdapter;

    private SearchPreferences preferences;

    @Override
    public int getLayoutId() {
        return R.layout.header_viewpager;
    }

    /**
     * putAll copies the caller's mappings into a new Bundle, so later puts into this fragment's
     * arguments do not add keys to the caller's map; a null bundle gives empty arguments.
     */
    public static ChartFragment newInstance(Bundle bundle) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.centerTitle.setText("图表统计");
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(this);
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        // getSerializable returns null when the key is absent, so preferences stays null unless
        // the caller passed "searchPreferences".
        preferences = (SearchPreferences) arguments.getSerializable("searchPreferences");
    }

    /**
     * Each page bundle starts as a copy of every argument, so each child page gets the same
     * keyword and search settings plus its own title and a pager_show_type of 12, 13 or 14, which
     * updateCurrentFragment maps to a child fragment class.
     */
    private void buildPageList() {
        pageArgs = new ArrayList<>();
        pageArgs = new ArrayList<>();
        Bundle bundle0 = new Bundle();
        bundle0.putAll(arguments);
        bundle0.putString("title", getString(R.string.chart_original_trend));
        bundle0.putInt("pager_show_type", 12);
        pageArgs.add(bundle0);

        Bundle bundle1 = new Bundle();
        bundle1.putAll(arguments);
        bundle1.putString("title", getString(R.string.chart1));
        bundle1.putInt("pager_show_type", 13);
        pageArgs.add(bundle1);


        Bundle bundle2 = new Bundle();
        bundle2.putAll(arguments);
        SearchPreferences preferences = (SearchPreferences) bundle2.getSerializable("searchPreferences");
        bundle2.putString("title", getString(R.string.chart2));
        bundle2.putInt("pager_show_type", 14);
        pageArgs.add(bundle2);
    }

    /**
     * The group is emptied first so repeated calls do not stack duplicate tabs; tabs are built
     * only when there is more than one page.
     */
    private void setupIndicator() {
        RadioGroup radioGroup = ((RadioGroup) rootView.findViewById(R.id.indicator));
        radioGroup.removeAllViews();
        if (pageArgs.size() > 1) {
            buildTabs(radioGroup, 0);
            if (tabButtons != null && tabButtons.size() > 0) {
                for (int i = 0; i < tabButtons.size(); i++) {
                    tabButtons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                int id = buttonView.getId();
                                // This relies on buildTabs giving button i the id i; for example,
                                // checking the third tab (id 2) shows page 2. The isChecked test
                                // matters because the button being unchecked also fires this
                                // listener.
                                viewPager.setCurrentItem(id, true);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void buildTabs(RadioGroup bar, int checkedIndex) {
        if (pageArgs != null && pageArgs.size() > 0) {
            tabButtons = new ArrayList<>();
            for (int i = 0; i < pageArgs.size(); i++) {
                RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_button_header, null);
                button.setText((String) pageArgs.get(i).get("title"));
                button.setBackgroundResource(R.drawable.custom_tab_indicator);
                button.setLayoutParams(new RadioGroup.LayoutParams(-1,
                        DimenUtils.dpToPx(getActivity(), 36.0f), 1.0f));
                // The id doubles as the index used by the pager listener and by tabButtons.get, so
                // ids must stay 0 to n-1.
                button.setId(i);
                if (i == checkedIndex) {
                    button.setChecked(true);
                }
                tabButtons.add(button);
                bar.addView(button);
            }
        }
    }

    @Override
    protected void initData() {
        buildPageList();
        setupIndicator();
        viewPager = (JazzyViewPager) rootView.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.FlipHorizontal);
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), viewPager, pageArgs);
        viewPager.setAdapter(pagerAdapter);
        // getInt returns 0 when "position" is missing; the value must lie within the three pages
        // because it also indexes tabButtons.
        int position = arguments.getInt("position");
        viewPager.setCurrentItem(position);
        tabButtons.get(position).setChecked(true);
        // The pager-to-tab direction: checking a tab fires its listener, which calls
        // setCurrentItem on the page that is already current.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabButtons.get(position).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public Handler handler = new Handler();

    /**
     * Moves to page 0 with animation and then resolves the fragment for that page; it runs only
     * when something posts it to handler.
     */
    public Runnable initTask = new Runnable() {
        @Override
        public void run() {
            initTitleBar();
            viewPager.setCurrentItem(0, true);
            updateCurrentFragment(0);

            //移除此消息队列
            handler.removeCallbacksAndMessages(initTask);
        }
    };


    /**
     * Looks up the page's type in the adapter's bundles and fetches that page's fragment through
     * instantiateItem. A type other than 12, 13 or 14 leaves currentFragment unchanged, and a
     * fragment of another class makes the cast throw ClassCastException.
     */
    private void updateCurrentFragment(int position) {
        Bundle bundle = pagerAdapter.getBundles().get(position);
        int type = (int) bundle.get("pager_show_type");
        if (type == 12) {
            currentFragment = (ChartChildHotFragment) pagerAdapter.instantiateItem(viewPager, position);
        } else if (type == 13) {

            currentFragment = (ChartChildFirstFragment) pagerAdapter.instantiateItem(viewPager, position);
        } else if (type == 14) {

            currentFragment = (ChartChildTwoFragment) pagerAdapter.instantiateItem(viewPager, position);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.header_left_btn:
                finishWithAnimation();
                break;

        }
        v.setEnabled(true);
    }
}
