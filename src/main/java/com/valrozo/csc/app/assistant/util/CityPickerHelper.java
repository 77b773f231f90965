/*
 * Loads a province, city and district hierarchy from the bundled city.json and shows it in a
 * three-level linked picker. On confirm, it toasts the chosen names and passes the district code
 * and text to EventBusHelper.cityPicked. loadCityData should be called before showPicker. Parsing
 * runs on an io thread and fills three parallel lists: options2Items.get(i) holds the cities of
 * province i, and options3Items.get(i).get(j) holds the districts of city j in province i. Both
 * showPicker and the confirm callback read whatever those lists hold at the moment they run.
 */
package com.valrozo.csc.app.assistant.util;

import android.content.Context;
import android.util.Log;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.bean.CityData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CityPickerHelper {

    /**
     * These are the provinces, which form level one. The list stays empty until parseJson replaces
     * it, and it is indexed in step with options2Items and options3Items.
     */
    private List<CityData> options1Items = new ArrayList<>();
    /**
     * For each province, this holds its cities, in the same order as the province's children.
     */
    private ArrayList<ArrayList<CityData>> options2Items = new ArrayList<>();
    /**
     * For each province and city, this holds the districts of that city.
     */
    private ArrayList<ArrayList<ArrayList<CityData>>> options3Items = new ArrayList<>();
    private Context mContext;

    public CityPickerHelper(Context context){
        mContext = context;
    }

    /**
     * Builds a new picker each call, bound to the current lists. The lambda receives the selected
     * index at each level when the user confirms.
     */
    public void showPicker(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String provinceName = "";
            String cityName = "";
            String districtName = "";
            String districtCode = "";
            // Each level is read only if it has data, so a missing level leaves its name as the
            // empty string instead of indexing into an empty list.
            if (options1Items.size() > 0) {
                provinceName = options1Items.get(options1).getPickerViewText();
            }
            if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                cityName = options2Items.get(options1).get(options2).getName();
            }
            // options2Items and options3Items gain one entry per province together, so a non-empty
            // options2Items means options3Items.get(options1) exists.
            if (options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(options2).size() > 0) {
                districtName = options3Items.get(options1).get(options2).get(options3).getName();
            }
            if (options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(options2).size() > 0) {
                districtCode = options3Items.get(options1).get(options2).get(options3).getCode();
            }
            // The text joins the three names with single spaces. With no district level, it ends
            // in a trailing space, for example "Province City ".
            String content =  provinceName + " " + cityName + " " + districtName;
            ToastUtils.showShortToast(mContext,content);
            // districtCode stays empty when the selected city has no districts.
            EventBusHelper.cityPicked(districtCode,content);
        })

                .setSubmitColor(mContext.getResources().getColor(R.color.home_color2))//确定按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.home_color3))//取消按钮文字颜色
                .build();
        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // The picker shows whatever lists are loaded at this moment. Until loadCityData's parse
        // has ended, the provinces are empty.
        pvOptions.show();
    }

    /**
     * Returns at once; the parse finishes later on the io scheduler.
     */
    public void loadCityData(){
        // parseJson runs in onNext, on the io thread that observeOn moves it to.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("sgg--cityPicker--","start--");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        parseJson();
                    }

                    // Errors from the parse are dropped here, so a failed load leaves the lists
                    // partly filled or empty without any report.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads city.json, then builds levels two and three province by province, before publishing
     * level one.
     */
    private void parseJson(){//解析数据
        String JsonData = Utils.getCityJson(mContext,"city.json");//读取city.json数据
        ArrayList<CityData> jsonBean = parseData(JsonData);//用Gson 转成实体

        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<CityData> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityData>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getChildren().size(); c++){//遍历该省份的所有城市
                CityData City = jsonBean.get(i).getChildren().get(c);
                cityList.add(City);//添加城市
                // Each city's districts are copied into a new list, so the picker holds its own
                // list instead of the parsed bean's children list.
                Province_AreaList.add(new ArrayList<>(jsonBean.get(i).getChildren().get(c).getChildren()));
            }

            //添加城市数据
            options2Items.add(cityList);

            //添加地区数据
            options3Items.add(Province_AreaList);
        }
        // Set last: parseJson runs on an io thread, and the picker shows no province before all
        // levels are in.
        options1Items = jsonBean;
    }

    /**
     * Each array element is converted to a CityData one at a time. Any exception, such as
     * malformed JSON or a non-object element that makes optJSONObject return null, stops the loop.
     * The method then returns the entries parsed before the failure, which may be none.
     */
    private ArrayList<CityData> parseData(String result) {//Gson 解析
        ArrayList<CityData> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityData entity = gson.fromJson(data.optJSONObject(i).toString(), CityData.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
