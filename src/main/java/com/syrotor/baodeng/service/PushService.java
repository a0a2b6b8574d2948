package com.syrotor.baodeng.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 自定义Service
 */


public class PushService extends JCommonService {
}
