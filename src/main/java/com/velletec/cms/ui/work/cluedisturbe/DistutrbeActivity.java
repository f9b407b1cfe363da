/*
 * Shows the unassigned-clue and assigned-clue lists as two tabs of a ViewPager under one shared
 * search box. Every text change is pushed into the filter words of both fragments, but only the
 * keyboard's search action reloads, and only in the fragment of the current tab. The search hint
 * changes with the selected tab, and a clear icon appears only while the box has text.
 */
package com.velletec.cms.ui.work.cluedisturbe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.ZFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DistutrbeActivity extends AppActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView ivClear;
    EditText evSearch;

    /**
     * The order here must match titles and the index checks below: index 0 is the unassigned list
     * and index 1 the assigned list.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    UnDisturbeFragment unDisturbeFragment;
    DisturbeFragment disturbeFragment;

    @Override
    protected int layoutId() {
        return R.layout.activity_distutrbe;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("待分配线索");
        titles.add("待分配线索");
        titles.add("已分配");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        evSearch = (EditText) findViewById(R.id.evSearch);
        unDisturbeFragment = UnDisturbeFragment.newInstance();
        disturbeFragment = DisturbeFragment.newInstance();
        mFragmentList.add(unDisturbeFragment);
        mFragmentList.add(disturbeFragment);
        ZFragmentPagerAdapter mAdapter = new ZFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, titles);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps the unselected fragment from being destroyed
        // while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The hint for page 0 names customer name and phone; the other page also names the
                // sales adviser.
                if (position == 0) {
                    evSearch.setHint("搜索客户姓名/手机号");
                } else {
                    evSearch.setHint("搜索客户姓名/客户手机号/销售顾问姓名");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // Clearing the text fires the watcher, which empties both filters, but the lists are not
        // reloaded until the next search.
        ivClear.setOnClickListener(v -> {
            evSearch.setText("");
            ivClear.setVisibility(View.GONE);
        });
        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both filters are updated on every keystroke, so switching tabs and searching
                // uses the same words.
                setWords(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the default editor action handling in place after the
                // search.
                return false;
            }
        });
    }

    public void search() {
        // Page 0 maps to unDisturbeFragment because of the order in which the fragments were
        // added.
        if (viewPager.getCurrentItem() == 0) {
            unDisturbeFragment.search();
        } else {
            disturbeFragment.search();
        }
    }

    private void setWords(String words) {
        unDisturbeFragment.setFilterWords(words);
        disturbeFragment.setFilterWords(words);
    }

}
