package com.welverex.api.server;

import com.welverex.api.server.base.BaseApi;

/**
 * 搜索api
 */
public class SearchApi extends BaseApi
{
}
