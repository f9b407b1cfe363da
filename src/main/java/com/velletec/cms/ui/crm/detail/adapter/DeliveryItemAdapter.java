/*
 * Lists the vehicle items of a delivery in either a read-only or an editable layout, chosen for
 * every row by the isShowing flag given to setList. setList also stores a copy of each item, made
 * by CustomerUtils.copyOfObject, in lastDeliveryList, and add and remove do not change those
 * copies. In edit mode the buy-type and payment radio groups write straight into the beans in
 * list. Taps on price, car name and delete go to an onDeliveryEditListener, and derivative taps
 * start DerivBussionActivity from the host fragment. A single row fills the screen width, and with
 * more rows each takes 85% of it.
 */
package com.velletec.cms.ui.crm.detail.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.ui.crm.remindCustomer.DerivBussionActivity;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.LogEx;
import com.google.gson.Gson;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;

public class DeliveryItemAdapter extends RecyclerView.Adapter {
    /**
     * Host fragment that the derivative screen is started from.
     */
    private Fragment fragment;

    private LayoutInflater inflater;
    /**
     * Live items being shown and edited; getList returns this same instance, so callers see the
     * radio-group edits written into its beans.
     */
    private ArrayList<DeliveryItemBean> list = new ArrayList<>();
    /**
     * Copies taken at the last setList; add, remove and the radio edits only touch list, so these
     * keep the values as they were loaded.
     */
    private ArrayList<DeliveryItemBean> lastDeliveryList = new ArrayList<>();
    /**
     * True selects the read-only layout and false the edit layout; getItemViewType applies it to
     * every row at once.
     */
    private boolean isShowing = false;
    private onDeliveryEditListener listener;

    public DeliveryItemAdapter(Context context, Fragment fragment) {
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    public void setListener(onDeliveryEditListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items, rebuilds the copies and switches the mode in one step; a null list
     * leaves both lists empty.
     */
    public void setList(ArrayList<DeliveryItemBean> list, boolean isShowing) {
        this.list.clear();
        lastDeliveryList.clear();
        if (list != null) {
            this.list.addAll(list);
            for (DeliveryItemBean deliveryItemBean : list) {
                DeliveryItemBean deliveryItemBean1 = CustomerUtils.copyOfObject(deliveryItemBean);
                lastDeliveryList.add(deliveryItemBean1);
            }
        }
        this.isShowing = isShowing;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns 1 only when isShowing is set, so every other row gets the edit
        // holder.
        if (viewType == 1) {
            holder = new DeliveryShowingHolder(inflater.inflate(R.layout.item_delivery_show, null));
        } else {
            holder = new DeliveryEditHolder(inflater.inflate(R.layout.item_delivery_edit, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView.LayoutParams params;
        // Width is chosen on each bind; with a 1080 px screen a single row is 1080 wide, and with
        // several rows each is (int)(1080 * 0.85) = 918.
        if (getItemCount() == 1) {
            params = new RecyclerView.LayoutParams(DensityUtils.getmScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RecyclerView.LayoutParams((int) (DensityUtils.getmScreenWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        holder.itemView.setLayoutParams(params);
        DeliveryItemBean bean = list.get(position);
        if (isShowing) {
            final DeliveryShowingHolder showingHolder = (DeliveryShowingHolder) holder;
            // Each bean needs a car type, because its name is read without a null check.
            showingHolder.tvCarName.setText(bean.getCarType().getName());
            showingHolder.tvCarPrice.setText(StringUtils.friendlyMoney(bean.getRealPrice()));
            showingHolder.tvBuyType.setText(DeliveryItemBean.getTransferByType(bean.getTransferType()));
            showingHolder.tvPaymentType.setText(DeliveryItemBean.getPaymentByType(bean.getPaymentMethod()));
        } else {
            final DeliveryEditHolder editHolder = (DeliveryEditHolder) holder;
            editHolder.tvCarName.setText(bean.getCarType().getName());
            editHolder.tvCarName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.changeCar(position);
                    }
                }
            });
            // The tag has to be set before the check calls below, because those calls fire the
            // holder's change listeners, which read the tag to find the bean they update.
            editHolder.itemView.setTag(position);
            editHolder.etPrice.setHint("0");
            // A price of 0 gives empty text so the "0" hint shows; any other price is shown
            // through string concatenation.
            editHolder.etPrice.setText(bean.getRealPrice() == 0 ? "" : bean.getRealPrice() + "");
            // Price edits are not typed into the row; the tap goes to the listener together with
            // the bean.
            editHolder.etPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.editPrice(position, bean);
                    }
                }
            });
            // transferType 1, 2 and 3 map to new, add and substitution. Any other value clears the
            // group's check.
            switch (bean.getTransferType()) {
                case 1:
                    editHolder.rgBuyType.check(R.id.rb_buy_type_new);
                    break;
                case 2:
                    editHolder.rgBuyType.check(R.id.rb_buy_type_add);
                    break;
                case 3:
                    editHolder.rgBuyType.check(R.id.rb_buy_type_substitution);
                    break;
                default:
                    // clearCheck reports a checkedId of -1, which matches no case in the holder's
                    // listener, so the bean's transferType is left as it was.
                    editHolder.rgBuyType.clearCheck();
                    break;
            }
            editHolder.viewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.deleteCar(position);
                    }
                }
            });
            // Payment method 1 checks full payment; any other value, 0 included, checks loan, and
            // the listener then writes 2 back into the bean.
            if (bean.getPaymentMethod() == 1) {
                editHolder.rgPaymentType.check(R.id.rb_pay_full);
            } else {
                editHolder.rgPaymentType.check(R.id.rb_pay_loan);
            }
            // Only newly added items (no order item id yet) can be deleted
            if (bean.getOrderItemId() == -1) {
                editHolder.viewDelete.setVisibility(View.VISIBLE);
            } else {
                editHolder.viewDelete.setVisibility(View.INVISIBLE);
            }
            // Shows the bean's earnings count followed by a unit suffix.
            editHolder.tvDerivative.setText(bean.getEarningsNum() + "项");
            editHolder.tvDerivative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogEx.i(new Gson().toJson(bean, DeliveryItemBean.class) + " >>>>>>>>>>ss");
                    // Opens the derivative screen from the host fragment with this bean and its
                    // row position.
                    DerivBussionActivity.actionStartFragment(fragment, bean, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, so changing the mode needs setList to rebind all rows.
        return isShowing ? 1 : 0;
    }

    /**
     * Appends to the live list only; lastDeliveryList keeps its earlier copies.
     */
    public void add(DeliveryItemBean deliveryItemBean) {
        list.add(deliveryItemBean);
        notifyDataSetChanged();
    }

    /**
     * Positions at or beyond the size are ignored, and the copies in lastDeliveryList are not
     * touched.
     */
    public void remove(int position) {
        if (list.size() > position) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public ArrayList<DeliveryItemBean> getList() {
        // list is created with the field, so this returns the live list itself rather than a new
        // one.
        return list == null ? new ArrayList<DeliveryItemBean>() : list;
    }

    /**
     * Returns the stored copies directly, so changes by the caller change the adapter's copies.
     */
    public ArrayList<DeliveryItemBean> getLastDeliveryList() {
        return lastDeliveryList;
    }

    private class DeliveryShowingHolder extends RecyclerView.ViewHolder {
        TextView tvCarName;
        TextView tvCarPrice;
        TextView tvBuyType;
        TextView tvPaymentType;

        public DeliveryShowingHolder(View itemView) {
            super(itemView);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_type_car);
            tvCarPrice = (TextView) itemView.findViewById(R.id.tv_deal_price);
            tvBuyType = (TextView) itemView.findViewById(R.id.tv_sel_buy_car);
            tvPaymentType = (TextView) itemView.findViewById(R.id.tv_sel_payment_type);
        }
    }

    private class DeliveryEditHolder extends RecyclerView.ViewHolder {
        TextView tvCarName;
        TextView etPrice;
        RadioGroup rgBuyType;
        RadioGroup rgPaymentType;
        View viewDelete;
        TextView tvDerivative;

        public DeliveryEditHolder(final View itemView) {
            super(itemView);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_type_car);
            etPrice = (TextView) itemView.findViewById(R.id.et_deal_price);
            rgBuyType = (RadioGroup) itemView.findViewById(R.id.rg_buy_car);
            rgPaymentType = (RadioGroup) itemView.findViewById(R.id.rg_payment_type);
            viewDelete = itemView.findViewById(R.id.view_delete);
            // Limits the price text to 8 characters.
            etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // Maps the checked button back to transferType 1, 2 or 3 on the bean at the row's
            // tagged position; any other id leaves the bean unchanged.
            rgBuyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int position = (int) itemView.getTag();
                    switch (checkedId) {
                        case R.id.rb_buy_type_new:
                            list.get(position).setTransferType(1);
                            break;
                        case R.id.rb_buy_type_add:
                            list.get(position).setTransferType(2);
                            break;
                        case R.id.rb_buy_type_substitution:
                            list.get(position).setTransferType(3);
                            break;
                    }
                }
            });
            // Writes payment method 1 for full and 2 for loan; other ids change nothing.
            rgPaymentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int position = (int) itemView.getTag();
                    if (checkedId == R.id.rb_pay_full) {
                        list.get(position).setPaymentMethod(1);
                    } else if (checkedId == R.id.rb_pay_loan) {
                        list.get(position).setPaymentMethod(2);
                    }
                }
            });
            tvDerivative = (TextView) itemView.findViewById(R.id.tvDerivative);
        }
    }

    /**
     * Callbacks for edits the adapter does not apply itself; each position is the row's position
     * when it was last bound.
     */
    public interface onDeliveryEditListener {
        void editPrice(int position, DeliveryItemBean item);

        void changeCar(int position);

        void deleteCar(int position);
    }
}
