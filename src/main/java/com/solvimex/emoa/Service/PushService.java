/*
 * Extends JCommonService unchanged, adding no fields or overrides.
 */
package com.solvimex.emoa.Service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
