/*
 * Builds and shows the app's confirmation prompts, permission prompts and wheel pickers, each from
 * its own static method with no state shared between calls. Confirmation prompts hand control back
 * through a Runnable. Permission prompts open a system settings screen. The pickers build parallel
 * nested lists, one per wheel level, and on confirm turn the selected indices back into values
 * that are posted through EventBusHelper rather than returned. Every method creates and shows its
 * dialog in one call, so the Context passed in must be able to host a window. The two methods that
 * return an AlertDialog leave dismissing it to the caller.
 */
package com.valrozo.csc.app.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.bean.LicenseTypeData;
import com.valrozo.csc.app.bean.TimeSlot;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogUtil {


    /**
     * 退出账号
     *
     * @param context
     */
    public static void showLogoutDialog(Context context, Runnable runnable) {
        // The runnable runs only when OK is tapped; Cancel, the back key or an outside touch close
        // the dialog without calling it. The empty negative listener is there just to get the
        // button, and the builder's default dismissal closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.logout_tip);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> runnable.run());
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 删除提示
     *
     * @param context
     */
    public static void showDeleteDialog(Context context, Runnable runnable) {
        // Same shape as the logout prompt, differing only in its message; runnable must be
        // non-null because the OK lambda calls it directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.delete_tip);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> runnable.run());
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 展示驾驶证示例信息
     *
     * @param context
     */
    public static void showLicenseEgDialog(Context context) {
        // The dialog has no buttons, only the sample image, so it can be closed only with the back
        // key or the outside touch enabled below.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AppCompatImageView view = new AppCompatImageView(context);
        view.setImageResource(R.mipmap.ic_license_eg);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    /**
     * 展示身份证示例信息
     * @param context
     */
    public static void showIdCardEgDialog(Context context) {
        // Identical to the licence sample dialog except for the image resource shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AppCompatImageView view = new AppCompatImageView(context);
        view.setImageResource(R.mipmap.ic_cd_card);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    /**
     * 选择营业执照类型
     */
    public static void showLicenseType(Context context) {
        // List order is wheel row order, so options1 in the callback maps straight back: 0 is the
        // company type and 1 the personal type.
        List<LicenseTypeData> datas = new ArrayList<>();
        LicenseTypeData type1 = new LicenseTypeData(context.getString(R.string.license_type_company),BusinessConstant.COMPANY_BUSINESS_LICENCE);
        LicenseTypeData type2 = new LicenseTypeData(context.getString(R.string.license_type_personal),BusinessConstant.PERSONAL_BUSINESS_LICENCE);
        datas.add(type1);
        datas.add(type2);

        // Only the first wheel is filled, so option2 and options3 are ignored. On confirm the
        // picked label is both toasted and posted together with its type constant.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            LicenseTypeData tx = datas.get(options1);
            ToastUtils.showShortToast(context,tx.getPickerViewText());
            EventBusHelper.licensePicked(tx.getPickerViewText(),tx.getType());
        }).setSubmitColor(context.getResources().getColor(R.color.home_color2))
                .setCancelColor(context.getResources().getColor(R.color.home_color3))
                .build();
        // Null second and third lists leave only the first level filled.
        pickerView.setPicker(datas, null, null);
        pickerView.show();
    }


    /**
     * 服务时间段选择器
     */
    public static void showServiceTimeSlot(Context context) {
        // childList holds each day's second-wheel rows in the same order as options1Items.
        // childList.get(d) and options1Items.get(d).getChilds() are the same list object, because
        // slotsChild is added to both.
        ArrayList<ArrayList<TimeSlot>> childList = new ArrayList<>();
        List<TimeSlot> options1Items = new ArrayList<>();
        // i = 0 is today, so the first wheel offers today plus the next four days.
        for (int i = 0; i < 5; i++) {//遍历从今天起的天数
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // Setting DAY_OF_YEAR past the end of the year relies on Calendar's default lenient
            // mode to roll into the next year. For example, on day 364 of a 365-day year, i = 3
            // gives 367, which becomes 2 January of the next year.
            calendar.set(Calendar.DAY_OF_YEAR, dayOfYear + i);
            Date dateStart = calendar.getTime();
            TimeSlot timeSlot = new TimeSlot();
            timeSlot.setTime(format.format(dateStart));
            ArrayList<TimeSlot> slotsChild = new ArrayList<>();
            // Every day reuses the same slot labels from the resource array, so each day's second
            // wheel has slots.length rows whatever the date.
            String[] slots = context.getResources().getStringArray(R.array.time_slot);
            for (int j = 0; j < slots.length; j++) {//遍历当天的时间段
                TimeSlot slot = new TimeSlot();
                slot.setTime(slots[j]);
                slot.setChilds(null);
                slotsChild.add(slot);
            }
            timeSlot.setChilds(slotsChild);
            options1Items.add(timeSlot);
            childList.add(slotsChild);
        }

        // On confirm, options1 picks the date string and option2 the slot label within that day;
        // both are posted as text and the third index is never read.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            EventBusHelper.serviceTimePicked(options1Items.get(options1).getTime(), childList.get(options1).get(option2).getTime());

        }).setSubmitColor(context.getResources().getColor(R.color.home_color2))
                .setCancelColor(context.getResources().getColor(R.color.home_color3))
                .build();
        // Two levels: dates on the first wheel, that day's slots on the second.
        pickerView.setPicker(options1Items, childList, null);
        pickerView.show();
    }


    /**
     * 服务时间段选择器——童陪
     */
    public static void showChildServiceTimeSlot(Context context) {
        // Builds exactly the same five-day date and slot lists as showServiceTimeSlot; only the
        // event posted on confirm differs.
        ArrayList<ArrayList<TimeSlot>> childList = new ArrayList<>();
        List<TimeSlot> options1Items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {//遍历从今天起的天数
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.set(Calendar.DAY_OF_YEAR, dayOfYear + i);
            Date dateStart = calendar.getTime();
            TimeSlot timeSlot = new TimeSlot();
            timeSlot.setTime(format.format(dateStart));
            ArrayList<TimeSlot> slotsChild = new ArrayList<>();
            String[] slots = context.getResources().getStringArray(R.array.time_slot);
            for (int j = 0; j < slots.length; j++) {//遍历当天的时间段
                TimeSlot slot = new TimeSlot();
                slot.setTime(slots[j]);
                slot.setChilds(null);
                slotsChild.add(slot);
            }
            timeSlot.setChilds(slotsChild);
            options1Items.add(timeSlot);
            childList.add(slotsChild);
        }

        // Posting through serviceChildTimePicked keeps this picker's result apart from the general
        // service-time event.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            EventBusHelper.serviceChildTimePicked(options1Items.get(options1).getTime(), childList.get(options1).get(option2).getTime());

        }).setSubmitColor(context.getResources().getColor(R.color.home_color2))
                .setCancelColor(context.getResources().getColor(R.color.home_color3))
                .build();
        pickerView.setPicker(options1Items, childList, null);
        pickerView.show();
    }


    /**
     * Shows a first-run prompt from a custom layout whose own text views act as buttons in place
     * of the dialog's standard ones. Tapping either link text opens AgreementActivity with
     * agreementType 1 or 2 and leaves the prompt open. OK and Cancel each dismiss the prompt and
     * then run their Runnable. The back key cancels it, which runs disagreeRunnable through the
     * cancel listener, so each of these exits runs exactly one of the two runnables.
     */
    public static void showFirstDialog(Activity mActivity, Runnable agreeRunnable, Runnable disagreeRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //动态加载布局，将该布局设置为对话框要显示的内容
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_first_tip, null);
        builder.setView(view);
        //绑定控件
        TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
        TextView tv_private = (TextView) view.findViewById(R.id.tv_private);
        TextView tv_ok = (TextView) view.findViewById(R.id.btn_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        // The dialog is created before the listeners are attached so the OK and Cancel lambdas can
        // capture it and dismiss it.
        final AlertDialog dialog = builder.create();
        tv_user.setOnClickListener(v -> {//显示文档内容
            Intent intent = new Intent(mActivity, AgreementActivity.class);
            intent.putExtra("agreementType", 1);
            mActivity.startActivity(intent);
        });

        tv_private.setOnClickListener(v -> {//显示文档内容
            Intent intent = new Intent(mActivity, AgreementActivity.class);
            intent.putExtra("agreementType", 2);
            mActivity.startActivity(intent);
        });

        tv_ok.setOnClickListener(v -> {
            // dismiss() does not fire the cancel listener set below, so only agreeRunnable runs on
            // this path.
            dialog.dismiss();
            agreeRunnable.run();
        });

        tv_cancel.setOnClickListener(v -> {
            // Dismiss rather than cancel is used here, since cancel would also fire the cancel
            // listener and run disagreeRunnable a second time.
            dialog.dismiss();
            disagreeRunnable.run();
        });
        // Covers the back key, the only remaining way to close the prompt once outside touches are
        // turned off on the next line.
        dialog.setOnCancelListener(dialog12 -> disagreeRunnable.run());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 权限提示：摄像头
     *
     * @param context
     */
    public static void showCameraPermissionDialog(Context context) {
        // The settings button opens this app's own details page in system settings, addressed by a
        // package: URI built from the current package name. FLAG_ACTIVITY_NEW_TASK is added
        // because context may not be an Activity, and starting an activity from a non-Activity
        // context needs it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.permission_tip);
        builder.setMessage(R.string.permission_tip1);
        builder.setPositiveButton(R.string.permission_tip4, (dialog, which) -> {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        });
        // A null listener makes Cancel only close the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }


    /**
     * 权限提示：存储空间，包括读取和写入
     *
     * @param context
     */
    public static void showGalleryPermissionDialog(Context context) {
        // Same settings shortcut as the camera prompt, differing only in the message text.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.permission_tip);
        builder.setMessage(R.string.permission_tip2);
        builder.setPositiveButton(R.string.permission_tip4, (dialog, which) -> {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }


    /**
     * 位置权限提示
     *
     * @param mContext
     */
    public static void showLocationPermissionDialog(Activity mContext) {
        // The settings button opens the system location source screen through
        // startActivityForResult on the given Activity, so the result returns to that Activity's
        // onActivityResult under REQUEST_CODE_LOCATION.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.permission_tip);
        builder.setMessage(R.string.permission_tip3);
        builder.setPositiveButton(R.string.permission_tip4, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivityForResult(intent, BusinessConstant.REQUEST_CODE_LOCATION);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 主界面位置权限提示
     *
     * @param mContext
     */
    public static AlertDialog showMainLocationPermissionDialog(Context mContext, Fragment fragment) {
        // Same as showLocationPermissionDialog, except the result is routed to fragment's
        // onActivityResult. The dialog is returned so the caller can check whether it is showing
        // or dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.permission_tip);
        builder.setMessage(R.string.permission_tip3);
        builder.setPositiveButton(R.string.permission_tip4, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            fragment.startActivityForResult(intent, BusinessConstant.REQUEST_CODE_LOCATION);
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * 按层级类别滚动选择
     *
     * @param context
     */
    public static void showServiceCategory(Context context, List<CategoryData> categoryList) {
        // Builds nested lists whose indices line up across levels: lists.get(i) holds the
        // second-level rows of categoryList.get(i), and itemChilds.get(i).get(j) holds the
        // third-level rows under lists.get(i).get(j).
        final ArrayList<ArrayList<CategoryData>> lists = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<CategoryData>>> itemChilds = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            ArrayList<CategoryData> childList = new ArrayList<>();
            ArrayList<ArrayList<CategoryData>> itemChild = new ArrayList<>();
            // A first-level entry with null or no children still gets one blank second-level row
            // and an empty third-level list. This keeps both nested lists the same length as
            // categoryList. For example, A with two children and B with none give lists = [[a1,
            // a2], [blank]] and itemChilds = [[rows of a1, rows of a2], [[]]].
            if (categoryList.get(i).getChilds() == null || categoryList.get(i).getChilds().size() == 0) {
                childList.add(new CategoryData(""));
                itemChild.add(new ArrayList<>());
            } else {
                for (int j = 0; j < categoryList.get(i).getChilds().size(); j++) {
                    childList.add(categoryList.get(i).getChilds().get(j));
                    ArrayList<CategoryData> childChild = new ArrayList<>();
                    // Likewise, a second-level entry without children gets one blank third-level
                    // row, so every real second-level row has at least one third-level row.
                    if (categoryList.get(i).getChilds().get(j).getChilds() == null || categoryList.get(i).getChilds().get(j).getChilds().size() == 0) {
                        childChild.add(new CategoryData(""));
                    } else {
                        childChild.addAll(categoryList.get(i).getChilds().get(j).getChilds());
                    }
                    itemChild.add(childChild);
                }
            }
            lists.add(childList);
            itemChilds.add(itemChild);
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (!itemChilds.get(options1).get(options2).isEmpty() && itemChilds.get(options1).get(options2).get(options3) != null && itemChilds.get(options1).get(options2).get(options3).getCategoryCode() != null) {
                EventBusHelper.serviceCategoryPicked(itemChilds.get(options1).get(options2).get(options3).getCategoryCode(), itemChilds.get(options1).get(options2).get(options3).getName());
            }

        }).setSubmitColor(context.getResources().getColor(R.color.home_color2))
                .setCancelColor(context.getResources().getColor(R.color.home_color3))
                .build();

        // categoryList itself supplies the first wheel, lists the second and itemChilds the third.
        pickerView.setPicker(categoryList, lists, itemChilds);//三级选择器
        pickerView.show();
    }


    /**
     * 按层级类别滚动选择
     *
     * @param context
     */
    public static void showServiceChildCategory(Context context, String category, List<CategoryData> categoryList) {
        // The children of the top-level entry whose code equals category become the first wheel,
        // and their own children become the second.
        ArrayList<CategoryData> itemChilds = new ArrayList<>();
        final ArrayList<ArrayList<CategoryData>> lists = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            // getCategoryCode() is called on every entry before the comparison, so each entry in
            // categoryList needs a non-null code. An entry whose code matches but whose children
            // are null is skipped.
            if (categoryList.get(i).getCategoryCode().equals(category) && categoryList.get(i).getChilds() != null) {
                itemChilds.addAll(categoryList.get(i).getChilds());
                for (int j = 0; j < itemChilds.size(); j++) {
                    ArrayList<CategoryData> childArrayList = new ArrayList<>();
                    if (itemChilds.get(j).getChilds() == null || itemChilds.get(j).getChilds().isEmpty()) {
                        childArrayList.add(new CategoryData(""));
                    } else {
                        childArrayList.addAll(itemChilds.get(j).getChilds());
                    }
                    lists.add(childArrayList);
                }
            }
        }
        // With no matching entry, one blank first-wheel row is added so the picker still has a row
        // to show.
        if (itemChilds.isEmpty()) {
            itemChilds.add(new CategoryData(""));
        }

        // The matching empty second-level list at index 0 lets lists.get(0) succeed in the
        // callback, where the isEmpty check then posts nothing.
        if (lists.isEmpty()) {
            lists.add(new ArrayList<>());
        }


        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (lists.get(options1) != null && !lists.get(options1).isEmpty() && lists.get(options1).get(options2).getCategoryCode() != null) {
                EventBusHelper.serviceChildCategoryPicked(lists.get(options1).get(options2).getCategoryCode(), lists.get(options1).get(options2).getName());
            }

        }).setSubmitColor(context.getResources().getColor(R.color.home_color2))
                .setCancelColor(context.getResources().getColor(R.color.home_color3))
                .build();

        // Two levels only; the third list is null.
        pickerView.setPicker(itemChilds, lists, null);//二级选择器
        pickerView.show();
    }





    /**
     * 切换定位城市提示对话框
     *
     * @param mContext
     */
    public static AlertDialog showSwitchLocationDialog(Context mContext, String cityName, Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.permission_tip);
        // The message template's & placeholder is replaced with cityName. The runnable runs only
        // on the positive button, the negative button just closes, and the dialog is returned for
        // the caller to manage.
        builder.setMessage(mContext.getString(R.string.permission_tip5).replace("&", cityName));
        builder.setPositiveButton(R.string.permission_tip6, (dialog, which) -> runnable.run());
        builder.setNegativeButton(R.string.permission_tip7, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

}
