package com.welverex.api.server;

import com.welverex.api.server.base.BaseApi;

/**
 * 播放统计接口
 */
public class PingbackApi extends BaseApi
{
}
