/*
 * Shows the follow-up locations cached in preferences, filtered by whether the "lon_lat" extra is
 * within the distance limit, and returns the tapped location. Within the limit only Type 1 entries
 * are listed, and otherwise only Type 2, so entries of any other type never appear.
 */
package com.velletec.cms.ui.common;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.FollowUpLocation;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.utils.ComputeUtils;
import com.velletec.cms.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 功能模块：选择跟进地点
 */
public class SelectFollowLocaltionActivity extends AppActivity {

    RecyclerView recycleView;

    List<FollowUpLocation> infos = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_select_follow_position;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("跟进地点");
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
    }

    @Override
    protected void initData() {
        // With no cached locations, the base config data service is started with 1 and the screen
        // closes without setting a result.
        if (PreferenceUtils.getFollowLocation() == null || PreferenceUtils.getFollowLocation().size() == 0) {
            CrmManagerModel.getInstance().startBaseConfigDataService(1);
            finish();
            return;
        }
        ArrayList<FollowUpLocation> tempInfos = PreferenceUtils.getFollowLocation();
        String poi = getIntent().getStringExtra("lon_lat");
        // The whole filter depends on this single check of the passed coordinates.
        boolean isInLimit = ComputeUtils.isDistanceLimit(poi);
        for (int i = 0; i < tempInfos.size(); i++) {
            // Example: when the coordinates are outside the limit, a Type 1 entry is skipped and a
            // Type 2 entry is listed.
            if (isInLimit && tempInfos.get(i).Type == 1) {
                infos.add(tempInfos.get(i));
            } else if (!isInLimit && tempInfos.get(i).Type == 2) {
                infos.add(tempInfos.get(i));
            }
        }
        FollowLocaltionTypeBinder binder = new FollowLocaltionTypeBinder(mActivity);
        binder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<FollowUpLocation>() {
            @Override
            public void onClick(int action, FollowUpLocation item) {
                // Returns the tapped location as the "module" extra with RESULT_OK and closes at
                // once.
                Intent intent = new Intent();
                intent.putExtra("module", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(infos);
        adapter.register(FollowUpLocation.class, binder);
        recycleView.setAdapter(adapter);
    }
}
