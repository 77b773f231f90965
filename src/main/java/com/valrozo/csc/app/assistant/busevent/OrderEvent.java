/*
 * Event class for order results: cancel, create and pay. EventBusHelper posts each with a null
 * bundle, so subscribers only compare resultType against these codes.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class OrderEvent extends ResultEvent {
    public OrderEvent(int resultType, Bundle bundle) {
        super(resultType, bundle);
    }

    public static class EventType {

        /**
         * 取消订单成功
         */
        public static final int CANCEL_ORDER_SUCCESSFUL = 1;

        /**
         * 创建订单成功
         */
        public static final int CREATE_ORDER_SUCCESSFUL = 2;

        /**
         * 支付订单成功
         */
        public static final int PAY_ORDER_SUCCESSFUL = 3;
    }

    public static class Keys {

    }
}
