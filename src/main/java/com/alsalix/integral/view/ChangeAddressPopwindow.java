/*
 * Parses a fixed region string into an ordered province → city → area map, then feeds three
 * cascading wheels from it. Turning the province wheel rebuilds the city wheel, which in turn
 * rebuilds the area wheel; each rebuild selects the first entry. setAddress walks the same cascade
 * by hand, and 确定 reads the three current entries. Both buttons close the popup.
 */
package com.alsalix.integral.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alsalix.integral.R;
import com.alsalix.integral.view.wheelview.OnWheelChangedListener;
import com.alsalix.integral.view.wheelview.WheelAdapter;
import com.alsalix.integral.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom popup with province, city and area wheels for the delivery address; 确定 reports the
 * picked three names to the listener.
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener {
    // province:city=area,area;city=...|province:...
    private static final String REGIONS = "广东:深圳=福田区,罗湖区,南山区,宝安区,龙岗区;广州=天河区,越秀区,海珠区,白云区;东莞=莞城区,南城区,东城区"
            + "|北京:北京=东城区,西城区,朝阳区,海淀区,丰台区|上海:上海=黄浦区,徐汇区,静安区,浦东新区"
            + "|江苏:南京=玄武区,秦淮区,鼓楼区;苏州=姑苏区,吴中区,相城区|浙江:杭州=上城区,西湖区,滨江区;宁波=海曙区,江北区,鄞州区";
    /**
     * LinkedHashMap keeps the order of REGIONS, so the wheels list provinces, cities and areas in
     * the order written there.
     */
    private final Map<String, Map<String, List<String>>> regions = new LinkedHashMap<>();
    private final WheelView wvProvince, wvCity, wvArea;
    private OnAddressCListener listener;

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    public ChangeAddressPopwindow(Context context) {
        super(View.inflate(context, R.layout.pop_integral_change_address, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (String province : REGIONS.split("\\|")) {
            Map<String, List<String>> cities = new LinkedHashMap<>();
            // For "广东:深圳=福田区,罗湖区" the part after ':' splits on ';' into cities. Each city splits
            // on '=' into its name and a ','-separated area list, giving 深圳 → [福田区, 罗湖区].
            for (String city : province.split(":")[1].split(";")) {
                cities.put(city.split("=")[0], Arrays.asList(city.split("=")[1].split(",")));
            }
            regions.put(province.split(":")[0], cities);
        }
        View view = getContentView();
        wvProvince = view.findViewById(R.id.wv_address_province);
        wvCity = view.findViewById(R.id.wv_address_city);
        wvArea = view.findViewById(R.id.wv_address_area);
        view.findViewById(R.id.tv_address_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_address_sure).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background drawable set, an outside-touchable popup is dismissed by a touch
        // outside it.
        setOutsideTouchable(true);
        wvProvince.setAdapter(new TextAdapter(new ArrayList<>(regions.keySet())));
        // After setAdapter the province wheel sits on its first item, so the other wheels start
        // with that province's first city and that city's areas.
        updateCities();
        wvProvince.setChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wvCity.setChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
    }

    // Selects the given names; a name not in the list leaves its wheel on the first item.
    public void setAddress(String province, String city, String area) {
        select(wvProvince, province);
        // The city list must be rebuilt for the chosen province before a city name can be found in
        // it, and the same holds for areas. The change listeners do not fire here, because the
        // selection is set in code.
        updateCities();
        select(wvCity, city);
        updateAreas();
        select(wvArea, area);
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address_sure && listener != null) {
            listener.onClick(current(wvProvince), current(wvCity), current(wvArea));
        }
        // Cancel, or 确定 with no listener, only closes the popup.
        dismiss();
    }

    private void updateCities() {
        // The key is always present, because the province wheel's items are the map's own keys.
        wvCity.setAdapter(new TextAdapter(new ArrayList<>(regions.get(current(wvProvince)).keySet())));
        updateAreas();
    }

    private void updateAreas() {
        wvArea.setAdapter(new TextAdapter(regions.get(current(wvProvince)).get(current(wvCity))));
    }

    private static String current(WheelView wheel) {
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    private static void select(WheelView wheel, String name) {
        // indexOf gives -1 for an unknown name, which max turns into 0.
        wheel.setCurrentItem(Math.max(0, ((TextAdapter) wheel.getAdapter()).items.indexOf(name)));
    }

    private static class TextAdapter implements WheelAdapter {
        final List<String> items;

        TextAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }

        @Override
        public int getMaximumLength() {
            // The length of the longest item in characters; an empty list gives 0.
            int max = 0;
            for (String item : items) max = Math.max(max, item.length());
            return max;
        }
    }
}
