/*
 * Holds one paged API response: a list of parsed items of type T plus the paging counters start,
 * limit and total, from which the two getters derive page numbers.
 */
package com.welverex.model;

import com.welverex.model.dto.ChannelDTO;

import java.util.List;

import org.json.JSONArray;

public class ApiResult<T extends BaseModel> extends BaseModel {
    private static final long serialVersionUID = 1L;
    public String code = null;
    public BaseModel data = null;
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_ACTION = 2;
    public int resultType = TYPE_LIST;
    public List<T> list = null;
    public int total = 0;
    public int limit = 0;
    public int start = 0;
    public JSONArray jsonData = null;
    public String chnList = null;
    public List<ChannelDTO> searchChnList = null;
    public String actorName = null;
    public List<String> searchActorList = null;

    /**
     * Gives the one-based page that start falls on; for example, start 20 and limit 10 give
     * 20/10+1 = 3. A limit of 0 returns 0 instead of dividing.
     */
    public int getPageNo() {
        return limit == 0 ? 0 : (start / limit + 1);
    }

    /**
     * Ceiling of total/limit; for example, total 25 and limit 10 give (25+9)/10 = 3. A limit of 0
     * returns 0.
     */
    public int getTotalPageNo() {
        return limit == 0 ? 0 : ((total + limit - 1) / limit);
    }
}
