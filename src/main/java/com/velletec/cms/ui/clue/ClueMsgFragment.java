/*
 * Shows a clue's basic fields as rows of ZSettingView, using the clue passed in the "module"
 * argument. initView binds the rows, and initData reads the clue and fills each row, showing a
 * dash where a value is missing. Pull-to-refresh only closes its indicator after 500 ms and
 * reloads nothing, because the data comes only from the arguments.
 */
package com.velletec.cms.ui.clue;

import android.os.Bundle;
import android.text.TextUtils;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.widgets.ZSettingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @desc 线索基本资料
 */

public class ClueMsgFragment extends ZLazyFragment {
    SmartRefreshLayout mRefresh;
    ZSettingView zvName;
    ZSettingView zvMobile;
    ZSettingView zvSource;
    ZSettingView zvProperty;
    ZSettingView zvActive;
    ZSettingView zvClueLevel;
    ZSettingView zvCarType;
    ZSettingView zvRemark;

    ClueInfo clueInfo;

    public static ClueMsgFragment newInstance(ClueInfo clueInfo) {
        ClueMsgFragment instance = new ClueMsgFragment();
        Bundle args = new Bundle();
        args.putParcelable("module", clueInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_clue_msg;
    }

    @Override
    protected void initView() {
        zvName = mContentView.findViewById(R.id.zvName);
        zvMobile = mContentView.findViewById(R.id.zvMobile);
        zvSource = mContentView.findViewById(R.id.zvSource);
        zvProperty = mContentView.findViewById(R.id.zvProperty);
        zvActive = mContentView.findViewById(R.id.zvActive);
        zvClueLevel = mContentView.findViewById(R.id.zvClueLevel);
        zvCarType = mContentView.findViewById(R.id.zvCarType);
        zvRemark = mContentView.findViewById(R.id.zvRemark);
        mRefresh = mContentView.findViewById(R.id.mRefresh);
        // Nothing is reloaded here; the indicator is simply closed.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            refreshlayout.finishRefresh(500);
        });
    }

    @Override
    protected void initData() {
        // If the clue is missing, every row keeps its layout default.
        clueInfo = getArguments().getParcelable("module");
        if (clueInfo == null) {
            return;
        }
        // Name and mobile have no dash fallback and are shown exactly as given.
        zvName.setDesc(clueInfo.FullName);
        zvMobile.setDesc(clueInfo.PhoneNumber);
        if (clueInfo.ClueSource != null) {
            zvSource.setDesc(clueInfo.ClueSource.SourceName);
        } else {
            zvSource.setDesc("—");
        }
        // The property row also reads a SourceName field, this time from ClueProperty.
        if (clueInfo.ClueProperty != null) {
            zvProperty.setDesc(clueInfo.ClueProperty.SourceName);
        } else {
            zvProperty.setDesc("—");
        }
        if (clueInfo.ActivityName != null) {
            zvActive.setDesc(clueInfo.ActivityName);
        } else {
            zvActive.setDesc("—");
        }

        // Level is checked with isEmpty, so an empty string also shows a dash. The activity and
        // remark rows only check for null, so an empty string there shows blank.
        if(!TextUtils.isEmpty(clueInfo.ClueLevel)){
            zvClueLevel.setDesc(clueInfo.ClueLevel);
        }else{
            zvClueLevel.setDesc("—");
        }

        if(clueInfo.IntentionCarType!=null){
            // Joins series and type with a hyphen, so a series "A" with type "B" is shown as
            // "A-B".
            zvCarType.setDesc(clueInfo.IntentionCarType.CarSeriesName+"-"+clueInfo.IntentionCarType.CarTypeName);
        }else {
            zvCarType.setDesc("—");
        }
        if(clueInfo.Remark!=null){
            zvRemark.setDesc(clueInfo.Remark);
        }else {
            zvRemark.setDesc("—");
        }
    }
}
