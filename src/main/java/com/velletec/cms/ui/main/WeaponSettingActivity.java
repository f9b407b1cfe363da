/*
 * Screen for arranging weapon categories in two grids: a draggable grid of focused categories and
 * a plain grid of all other categories. The presenter loads both lists through
 * addFocusCategoryList and addUnFocusCategoryList. Tapping a category in the lower grid moves it
 * into the focused grid. The drag grid reports a removed item through removeBean, which returns it
 * to the lower grid. The focused list is handed back to the presenter for saving whenever the
 * screen stops.
 */
package com.velletec.cms.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.model.IWeaponSettingView;
import com.velletec.cms.ui.main.adapter.DragGridViewAdapter;
import com.velletec.cms.ui.main.adapter.WeaponAllCategoryAdapter;
import com.velletec.cms.ui.main.presenter.WeaponSettingActPresenter;
import com.velletec.cms.utils.UmengUtils;
import com.velletec.cms.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own view for the presenter, its own notify listener for the drag grid, and
 * its own item-click listener for the lower grid.
 */
public class WeaponSettingActivity extends BaseActivity implements View.OnClickListener, IWeaponSettingView, DragGridView.notifyListener, AdapterView.OnItemClickListener {

    private DragGridView gv_focus;
    private GridView gv_all;
    private TextView tv_model;

    private DragGridViewAdapter mDragAdapter;
    private WeaponAllCategoryAdapter mAllAdapter;

    private WeaponSettingActPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapon_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_model = findViewById(R.id.tv_model);
        tv_model.setOnClickListener(this);

        gv_focus = (DragGridView) findViewById(R.id.gv_focus);
        gv_all = (GridView) findViewById(R.id.gv_all);

        // Both adapters must be attached before the presenter is created, because initData fills
        // them through the view callbacks below.
        mDragAdapter = new DragGridViewAdapter(this);
        mAllAdapter = new WeaponAllCategoryAdapter(this);

        gv_focus.setAdapter(mDragAdapter);
        gv_all.setAdapter(mAllAdapter);

        gv_all.setOnItemClickListener(this);
        gv_focus.setNotifyListener(this);


        setWindowStatusBarColor(ContextCompat.getColor(this,R.color.color_weap));
        mPresenter = new WeaponSettingActPresenter(this);
        // Runs after all listeners are set, so loaded items land in adapters that are already
        // wired to their grids.
        mPresenter.initData(this);

        UmengUtils.onEvent(this,"WeaponLibrary_ChangeTitle");
    }

    @Override
    public void addFocusCategoryList(List<WeaponCategory> list) {
        // The cast requires the presenter to pass an ArrayList; any other List implementation
        // throws ClassCastException here.
        mDragAdapter.addList((ArrayList<WeaponCategory>) list);
    }

    @Override
    public void addUnFocusCategoryList(List<WeaponCategory> list) {
        mAllAdapter.setList((ArrayList<WeaponCategory>) list);
    }


    @Override
    public void removeBean(WeaponCategory mDragItem) {
        mAllAdapter.addBean(mDragItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lower adapter removes the tapped item and returns it, and that same object is
        // appended to the focused grid, so the two lists trade the item.
        mDragAdapter.addBean(mAllAdapter.removeBean(position));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop also covers the app going to the background, not only leaving this
        // screen.
        mPresenter.saveFocusList(this, mDragAdapter.getList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_model:
                // The label text holds the mode. When it reads "更改顺序", the grid switches to MOVE,
                // the label becomes " 完成" and the tips appear. Any other text switches back to
                // REMOVE and restores the label.
                if (((TextView) v).getText().equals("更改顺序")) {
                    gv_focus.setMode(DragGridView.Mode.MOVE);
                    ((TextView) v).setText(" 完成");
                    findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
                } else {
                    gv_focus.setMode(DragGridView.Mode.REMOVE);
                    ((TextView) v).setText("更改顺序");
                    findViewById(R.id.tv_tips).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
