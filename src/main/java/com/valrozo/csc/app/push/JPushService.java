/*
 * Extends JPush's JCommonService without overrides, so all behaviour is inherited.
 */
package com.valrozo.csc.app.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
