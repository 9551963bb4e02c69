/*
 * Defines the string keys that name values passed with favorites events and results, such as
 * success flags, space figures, group data and batch-operation lists. Only the key names live
 * here. The type stored under each key is set by the code that writes it, and reader and writer
 * must use the same constant.
 */
package com.belbebex;

public class EventParams {

    public static final String isSuc = "is_suc";
    /**
     * Unlike most keys here, detailCode, detailStr and networkAvailable keep camelCase in their
     * values rather than snake_case, so a key typed by hand must match that exact spelling.
     */
    public static final String detailCode = "detailCode";
    public static final String detailStr = "detailStr";

    public static final String networkAvailable = "networkAvailable";
    public static final String promptMsg = "prompt_msg";
    public static final String totalSpace = "total_space";
    public static final String usedSpace = "used_space";
    public static final String spaceNotEnough = "space_not_enough";
    public static final String doNotPrompt = "do_not_prompt";
    
    public static final String customGroupCollectionCidList = "custom_group_collection_cid_list"; //收藏 Cid 列表
    public static final String customGroupCollectionLocalidList = "custom_group_collection_localid_list";
    public static final String customGroupCollectionModResultList = "custom_group_collection_mod_result_list";
    public static final String customGroupCollectionModGroupSet = "custom_group_collection_mod_group_set";

    public static final String customGroupData = "custom_group_data"; //收藏目录数据
    public static final String customGroupDataHas = "custom_group_data_has";

    //收藏分组信息
    public static final String customGroupTotalCount = "custom_group_total_count";
    public static final String movToGroup = "mov_to_group";
    public static final String queryId = "query_id";
    public static final String movToGroupEntrance = "mov_to_group_entrance";
    public static final String favId = "fav_id";


    public static final String forceBatch = "force_batch";
    public static final String newAdded = "new_added";
    public static final String addFlag = "add_flag";
    public static final String changed = "changed";
    public static final String firstRequest = "first_request";
    public static final String pageSize = "page_size";
    /**
     * TOTAL is written in capitals, but its value is the lowercase "total".
     */
    public static final String TOTAL = "total";
    public static final String syncPolicy = "sync_policy";
    public static final String startTime = "start_time";
    public static final String orderType = "order_type";
    public static final String searchId = "search_id";
    public static final String deleteFavList = "delete_fav_list";
    public static final String actionFromType = "action_from_type";
    public static final String favoriteIdList = "favorite_id_list";
    public static final String deleteResultMap = "delete_result_map";
    public static final String deleteLocalDone = "delete_local_done";
    public static final String favoriteList = "favorite_list";
    public static final String forwardResultMap = "forward_result_map";
    /**
     * customGroupIdChanged and customGroupChanged below are different keys
     * ("custom_group_id_changed" and "custom_group_changed"), so a value put under one is not
     * found under the other.
     */
    public static final String customGroupIdChanged = "custom_group_id_changed";

    public static final String customGroupChanged = "custom_group_changed";        // 收藏分组 修改的状态
    public static final String customGroupName = "custom_group_name";              // 收藏分组名称
    public static final String customGroupId = "custom_group_id";                  // 收藏分组Id
    public static final String customGroupCreateTime = "custom_group_create_time";
    public static final String customGroupLocalId = "custom_group_local_id";
    public static final String customGroupModifyTime = "custom_group_modify_time";
    public static final String customGroupIdList = "custom_group_id_list";                 //收藏分组--id列表
    public static final String customGroupIdOptResultList = "custom_group_id_opt_result_list";     //收藏分组--操作结果列表
}
