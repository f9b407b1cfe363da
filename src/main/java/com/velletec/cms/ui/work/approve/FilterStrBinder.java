/*
 * Binds one filter option as a text row and colours the option that matches the current selection.
 * setSelect changes the selection and redraws the whole list.
 */
package com.velletec.cms.ui.work.approve;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.FilterBean;
import com.velletec.cms.utils.ZColor;

public class FilterStrBinder extends AppItemBinder<FilterBean> {
    FilterBean select;

    public FilterStrBinder(Context context, FilterBean select) {
        super(context);
        this.select = select;
    }

    public void setSelect(FilterBean filterBean) {
        this.select = filterBean;
        // Redraws every row, because the previously highlighted row is not tracked.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_condition;
    }

    @Override
    protected void onBindView(AppHolder holder, FilterBean item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setText(item.title);
        // Gray is set on every bind so a reused row loses any earlier highlight.
        tvTitle.setTextColor(ZColor.byRes(R.color.gray_3));
        // Options without an id are matched by title and options with an id are matched by id. For
        // example, a selection with id "5" highlights only the row whose id is "5", even if the
        // titles differ.
        if (select != null && TextUtils.isEmpty(item.id) && select.title.equals(item.title)) {
            tvTitle.setTextColor(ZColor.byRes(R.color.customerfilter));
        }else if(select !=null&& select.id!=null&&!TextUtils.isEmpty(item.id)&&item.id.equals(select.id)){
            tvTitle.setTextColor(ZColor.byRes(R.color.customerfilter));
        }
    }
}
