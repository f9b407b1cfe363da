/*
 * Drives a two-level expandable list where each group row shows one offline-box entry's customer
 * (name, honorific, status badge) and each child row shows one of that entry's reminders. setList
 * replaces the backing list in place and notifies the view. The group count is the list size, and
 * the child count is the entry's reminder list size, or 0 when that list is null. An entry's
 * customer may be an OfflineCustomer or a Customer: group rows read the same fields from whichever
 * it is, and the detail link opens the screen that matches that type. Row views are inflated anew
 * on every call.
 */
package com.velletec.cms.ui.crm.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.crm.offline.OfflineCustomerActivity;
import com.velletec.cms.ui.crm.offline.bean.OfflineBean;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;

public class OfflineBoxAdapter extends BaseExpandableListAdapter {
  /**
   * Created once in the constructor and only refilled in place by setList, so getList hands out
   * the same instance the rows are rendered from.
   */
  private ArrayList<OfflineBean> offlineBeanArrayList;
  private Context context;
  private LayoutInflater inflater;

  public OfflineBoxAdapter(Context context) {
    this.context = context;
    offlineBeanArrayList = new ArrayList<>();
    inflater = LayoutInflater.from(context);
  }

  /**
   * Clears, then copies the caller's elements, so later changes to the caller's list are not shown
   * until setList runs again; a null argument leaves the adapter empty.
   */
  public void setList(ArrayList<OfflineBean> offlineBeanArrayList) {
    this.offlineBeanArrayList.clear();
    if (offlineBeanArrayList != null) {
      this.offlineBeanArrayList.addAll(offlineBeanArrayList);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getGroupCount() {
    return offlineBeanArrayList == null ? 0 : offlineBeanArrayList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // The nested ternary treats a null reminder list as zero children instead of dereferencing it.
    return offlineBeanArrayList == null ? 0 : offlineBeanArrayList.get(groupPosition).getOfflineRemindses() == null
            ? 0 : offlineBeanArrayList.get(groupPosition).getOfflineRemindses().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groupPosition;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return null;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    final OfflineBean offlineBean = offlineBeanArrayList.get(groupPosition);

    convertView = inflater.inflate(R.layout.item_offline_box_parent, null);
    TextView tvStatus = convertView.findViewById(R.id.btn_status);
    TextView tvName = convertView.findViewById(R.id.tv_name);
    TextView tvGender = convertView.findViewById(R.id.tv_gender);
    String leave = "";
    int status = 0;
    // The customer is typed only as IOfflineCustomer, so its runtime class picks the getters. If
    // it is neither type, name and gender keep their inflated text, and the badge is built from
    // status 0 and an empty level.
    if (offlineBean.getOfflineCustomer() instanceof OfflineCustomer) {
      OfflineCustomer offlineCustomer = (OfflineCustomer) offlineBean.getOfflineCustomer();
      tvName.setText(offlineCustomer.getCustomerName());
      // A gender value of 2 shows the female honorific; any other value shows the male one.
      tvGender.setText(offlineCustomer.getGender() == 2 ? "女士" : "先生");
      leave = offlineCustomer.getCustomerLevel();
      status = offlineCustomer.getCustomerStatus();
    } else if (offlineBean.getOfflineCustomer() instanceof Customer) {
      Customer customer = (Customer) offlineBean.getOfflineCustomer();
      tvName.setText(customer.getCustomerName());
      tvGender.setText(customer.getGender() == 2 ? "女士" : "先生");
      leave = customer.getCustomerLevel();
      status = customer.getCustomerStatus();
    }
    tvStatus.setText(CustomerUtils.getStatusShortHand(status, leave));
    CustomerUtils.setStatusCircleBg(status, tvStatus);

    // The type is checked again at click time. An OfflineCustomer opens the offline customer
    // screen with the object itself, while a Customer opens the regular detail screen by its id,
    // with false as the flag.
    convertView.findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (offlineBean.getOfflineCustomer() instanceof OfflineCustomer) {
          OfflineCustomerActivity.intentToOfflineCustomer(context, (OfflineCustomer) offlineBean.getOfflineCustomer());
        } else if (offlineBean.getOfflineCustomer() instanceof Customer) {
          CustomerDetailActivity.intentToCustomerDetailActivity(context,
                  ((Customer) offlineBean.getOfflineCustomer()).getCustomerId(), false);
        }
      }
    });
    convertView.setTag(groupPosition);
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    // Reads the reminder list without a null check; for a null list getChildrenCount reports no
    // children, so no child rows are requested for that group.
    OfflineReminds offlineReminds = offlineBeanArrayList.get(groupPosition)
            .getOfflineRemindses().get(childPosition);

    convertView = inflater.inflate(R.layout.item_offline_box_child, null);

    TextView tvStatus = convertView.findViewById(R.id.btn_status);
    TextView tvDesc = convertView.findViewById(R.id.tv_desc);
    TextView tvTime = convertView.findViewById(R.id.tv_created_time);
    tvStatus.setText(CustomerUtils.getStatusShortHand(offlineReminds.getCustomerStatus(),
            offlineReminds.getCustomerLevel()));
    CustomerUtils.setStatusCircleBg(offlineReminds.getCustomerStatus(), tvStatus);
    // Follow type 4 is shown as customer file creation. Every other type shows "跟进" + level + "级",
    // so level "A" gives "跟进A级". Both branches format the remind time the same way.
    if (offlineReminds.getFollowType() == 4) {
      tvDesc.setText("客户建档");
      tvTime.setText(TimeUtils.timeStampToString(offlineReminds.getRemindTime()));
    } else {
      tvDesc.setText("跟进" + offlineReminds.getCustomerLevel() + "级");
      tvTime.setText(TimeUtils.timeStampToString(offlineReminds.getRemindTime()));
    }

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Returns the live backing list rather than a copy, so edits through it are not shown until
   * notifyDataSetChanged is called.
   */
  public ArrayList<OfflineBean> getList() {
    return offlineBeanArrayList;
  }
}
