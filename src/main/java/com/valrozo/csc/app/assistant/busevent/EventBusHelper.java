/*
 * Static shortcuts that put values into a Bundle, wrap them in the ResultEvent subclass and type
 * code matching the change, and post the result on the default EventBus, where every subscriber
 * registered for that event class receives it. Callers never build events themselves, so key names
 * and codes stay in one place. Events without a payload carry a null bundle, while
 * refreshAddressList sends an empty one.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

import com.valrozo.csc.app.bean.AddressData;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * The nickname is stored under UserDataEvent.Keys.NIKE_NAME; subscribers read it with the same
     * key once they see NIKE_NAME_CHANGED.
     */
    public static void changeNikeName(String nikeName) {
        Bundle bundle = new Bundle();
        bundle.putString(UserDataEvent.Keys.NIKE_NAME, nikeName);

        EventBus.getDefault().post(new UserDataEvent(UserDataEvent.EventType.NIKE_NAME_CHANGED, bundle));
    }

    public static void changePhoneNumber(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(UserDataEvent.Keys.PHONE_NUMBER, phoneNumber);

        EventBus.getDefault().post(new UserDataEvent(UserDataEvent.EventType.PHONE_NUMBER_CHANGED, bundle));
    }

    /**
     * No value is sent, so the bundle is null and subscribers must not read from it.
     */
    public static void pwdChanged() {
        EventBus.getDefault().post(new UserDataEvent(UserDataEvent.EventType.PWD_CHANGED, null));
    }

    /**
     * Code and readable address travel in one bundle, so a subscriber gets both from a single
     * PICKED_CITY event.
     */
    public static void cityPicked(String cityCode, String cityAddress) {
        Bundle bundle = new Bundle();
        bundle.putString(AddressEvent.Keys.CITY_CODE, cityCode);
        bundle.putString(AddressEvent.Keys.CITY_ADDRESS, cityAddress);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.PICKED_CITY, bundle));
    }

    /**
     * Unlike the other data-free events this one sends an empty Bundle, so reading a key from it
     * gives null rather than a NullPointerException.
     */
    public static void refreshAddressList() {
        Bundle bundle = new Bundle();

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.REFRESH_ADDRESS_LIST, bundle));
    }

    /**
     * This and the next two methods differ only in event type, 3, 9 or 10; the AddressData goes in
     * through putSerializable, so subscribers cast it back from getSerializable under
     * ADDRESS_DATA.
     */
    public static void selectServiceBookAddress(AddressData addressData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AddressEvent.Keys.ADDRESS_DATA, addressData);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_SERVICE_BOOK_ADDRESS, bundle));
    }

    public static void selectMainServiceBookAddress(AddressData addressData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AddressEvent.Keys.ADDRESS_DATA, addressData);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_MAIN_SERVICE_BOOK_ADDRESS, bundle));
    }

    public static void selectFirstServiceBookAddress(AddressData addressData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AddressEvent.Keys.ADDRESS_DATA, addressData);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_FIRST_SERVICE_BOOK_ADDRESS, bundle));
    }

    /**
     * Licence picks reuse AddressEvent, so they reach address subscribers too and are told apart
     * only by SELECT_LICENSE_TYPE, code 4.
     */
    public static void licensePicked(String licenseName, String licenseType) {
        Bundle bundle = new Bundle();
        bundle.putString(AddressEvent.Keys.LICENSE_TYPE, licenseType);
        bundle.putString(AddressEvent.Keys.LICENSE_NAME, licenseName);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_LICENSE_TYPE, bundle));
    }

    /**
     * Login and logout carry no data; the type code alone says which happened.
     */
    public static void loginSuccessful() {
        EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_SUCCESSFUL, null));
    }

    public static void logoutSuccessful() {
        EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGOUT_SUCCESSFUL, null));
    }

    /**
     * The code is read back on the main page through MainEvent.Keys.CATEGORY_CODE.
     */
    public static void switchToCategoryPage(String categoryCode) {
        Bundle bundle = new Bundle();
        bundle.putString(MainEvent.Keys.CATEGORY_CODE, categoryCode);

        EventBus.getDefault().post(new MainEvent(MainEvent.EventType.SWITCH_TO_CATEGORY_PAGE, bundle));
    }

    public static void commitDocumentOk(){
        EventBus.getDefault().post(new CommitEvent(CommitEvent.EventType.COMMIT_DOCUMENT_OK, null));
    }

    /**
     * Uses the same keys as serviceChildTimePicked, so only the type, 5 here against 8 there,
     * tells a subscriber whether the main or child booking time was picked.
     */
    public static void serviceTimePicked(String serviceDate, String serviceTimeSlot){
        Bundle bundle = new Bundle();
        bundle.putString(AddressEvent.Keys.SERVICE_DATE, serviceDate);
        bundle.putString(AddressEvent.Keys.SERVICE_TIME_SLOT, serviceTimeSlot);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_SERVICE_TIME_TYPE, bundle));
    }

    public static void serviceChildTimePicked(String serviceDate, String serviceTimeSlot){
        Bundle bundle = new Bundle();
        bundle.putString(AddressEvent.Keys.SERVICE_DATE, serviceDate);
        bundle.putString(AddressEvent.Keys.SERVICE_TIME_SLOT, serviceTimeSlot);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_SERVICE_CHILD_TIME_TYPE, bundle));
    }

    /**
     * Order results carry no bundle; subscribers act on the code alone: 1 cancel, 2 create, 3 pay.
     */
    public static void orderCancelSuccessful(){
        EventBus.getDefault().post(new OrderEvent(OrderEvent.EventType.CANCEL_ORDER_SUCCESSFUL, null));
    }

    public static void orderCreateSuccessful(){
        EventBus.getDefault().post(new OrderEvent(OrderEvent.EventType.CREATE_ORDER_SUCCESSFUL, null));
    }

    public static void orderPaySuccessful(){
        EventBus.getDefault().post(new OrderEvent(OrderEvent.EventType.PAY_ORDER_SUCCESSFUL, null));
    }

    /**
     * Shares both keys with serviceChildCategoryPicked; SELECT_SERVICE_CATEGORY_TYPE, 6, against 7
     * there marks which level the picked category belongs to.
     */
    public static void serviceCategoryPicked(String serviceCategoryCode, String serviceCategoryName){
        Bundle bundle = new Bundle();
        bundle.putString(AddressEvent.Keys.SERVICE_CATEGORY_CODE, serviceCategoryCode);
        bundle.putString(AddressEvent.Keys.SERVICE_CATEGORY_NAME, serviceCategoryName);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_SERVICE_CATEGORY_TYPE, bundle));
    }

    public static void serviceChildCategoryPicked(String serviceCategoryCode, String serviceCategoryName){
        Bundle bundle = new Bundle();
        bundle.putString(AddressEvent.Keys.SERVICE_CATEGORY_CODE, serviceCategoryCode);
        bundle.putString(AddressEvent.Keys.SERVICE_CATEGORY_NAME, serviceCategoryName);

        EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.SELECT_SERVICE_CHILD_CATEGORY_TYPE, bundle));
    }

}
