/*
 * Holds app-wide constants: string keys, a user type code, the external storage root path, and the
 * server addresses grouped in Url. Every address in Url is a static final string formed by
 * prefixing BASE to a path, so all of them follow whatever BASE resolves to when Url is first
 * loaded. Page addresses sit under /page and API addresses under /api, both on that one base. None
 * of these values can change after class loading, so switching servers at runtime means setting
 * the system property before Url is first touched.
 */
package com.mirotec.business;

import android.os.Environment;

public class Config {

    /**
     * Each key's value is its own field name spelled as a string, so code that matches on the
     * value breaks if the literal is changed without the field.
     */
    public static final String CURRENT_LOGIN_USER_INFO = "CURRENT_LOGIN_USER_INFO";
    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String FIRST_OPEN_APP = "FIRST_OPEN_APP";
    public static final String ORDER_SEARCH_HISTORY = "ORDER_SEARCH_HISTORY";
    public static final String ROB_OPEN = "ROB_OPEN";
    public static final String ROB_HISTORY_OPEN = "ROB_HISTORY_OPEN";
    public static final String SELECT_FOLLOWER_OPEN = "SELECT_FOLLOWER_OPEN";
    public static final String WINDOW_OPEN = "WINDOW_OPEN";
    // 商家用户
    public static final String USER_TYPE = "2";
    /**
     * Evaluated once, when Config is first loaded; it is the path of the external storage root
     * directory, not of a file inside it.
     */
    public static final String FILE = Environment.getExternalStorageDirectory().getPath();

    /**
     * Nested static class, so callers write Config.Url.NAME; it holds only string constants.
     */
    public static class Url {
        /**
         * Reads the system property mirotec.api and falls back to a local default when it is
         * unset; because it is read at class load, setting the property later leaves every
         * constant below unchanged.
         */
        public static final String BASE = System.getProperty("mirotec.api", "http://127.0.0.1:8088");

        /**
         * Addresses under /page; from ACCEPT down, every constant uses /api instead.
         */
        public static final String ABOUT = BASE + "/page/about";
        public static final String CONTRACT = BASE + "/page/contract";
        public static final String PRIVACY = BASE + "/page/privacy";
        public static final String HELP = BASE + "/page/help";
        public static final String ORDER_INFO = BASE + "/page/order_info";
        public static final String MONTHLY_REPORT = BASE + "/page/monthly_report";

        /**
         * Each constant's name is its path segment upper-cased, spelled exactly as the path is;
         * keep that pairing when adding one, since the path string, not the name, is what reaches
         * the server.
         */
        public static final String ACCEPT = BASE + "/api/accept";
        public static final String ACCEPT_LIST = BASE + "/api/accept_list";
        public static final String ACCEPT_ORDER = BASE + "/api/accept_order";
        public static final String ACCEPT_ORDER_LIST = BASE + "/api/accept_order_list";
        public static final String ACCEPT_USER_LIST = BASE + "/api/accept_user_list";
        public static final String ADD_ACCEPT_ROLE_FOR_USER = BASE + "/api/add_accept_role_for_user";
        public static final String ADD_ASSIGN_ROLE_FOR_USER = BASE + "/api/add_assign_role_for_user";
        public static final String ADD_FOLLOW_ROLE_FOR_USER = BASE + "/api/add_follow_role_for_user";
        public static final String ADD_ORDER_COMPANY_LOG = BASE + "/api/add_order_company_log";
        public static final String APPLY_JOIN_COMPANY_LIST = BASE + "/api/apply_join_company_list";
        public static final String APP_INDEX = BASE + "/api/app_index";
        public static final String ASSIGN_ORDER = BASE + "/api/assign_order";
        public static final String ASSIGN_PRDER_LIST = BASE + "/api/assign_prder_list";
        public static final String ASSIGN_USER_LIST = BASE + "/api/assign_user_list";
        public static final String AUTO_LOGIN = BASE + "/api/auto_login";
        public static final String CALENDAR_LIST = BASE + "/api/calendar_list";
        public static final String CANCEL_ORDER_LSIT = BASE + "/api/cancel_order_lsit";
        public static final String CHANGE_ACCEPT_PUSH = BASE + "/api/change_accept_push";
        public static final String CHANGE_HEAD_IMG = BASE + "/api/change_head_img";
        public static final String CHANGE_NAME = BASE + "/api/change_name";
        public static final String CHANGE_PHONE = BASE + "/api/change_phone";
        public static final String CITY = BASE + "/api/city";
        public static final String COMPANY_APPLY = BASE + "/api/company_apply";
        public static final String COMPLETE_ORDER_LIST = BASE + "/api/complete_order_list";
        public static final String CONTACTS_LIST = BASE + "/api/contacts_list";
        public static final String DAY_ORDERS = BASE + "/api/day_orders";
        public static final String DEMAND_ORDER_LIST = BASE + "/api/demand_order_list";
        public static final String DETAIL_CONTACTS = BASE + "/api/detail_contacts";
        public static final String EXPEL_COMPANY_USER = BASE + "/api/expel_company_user";
        public static final String FEEDBACK = BASE + "/api/feedback";
        public static final String FOLLOW_USER_LIST = BASE + "/api/follow_user_list";
        public static final String FORGET_PW = BASE + "/api/forget_pw";
        public static final String GEI_CODE = BASE + "/api/gei_code";
        public static final String GETCODE = BASE + "/api/getcode";
        public static final String GETLOGINCODE = BASE + "/api/getlogincode";
        public static final String GET_FOLLOW_USER_LSIT = BASE + "/api/get_follow_user_lsit";
        public static final String GIVE_UP = BASE + "/api/give_up";
        public static final String GIVE_UP_ORDER_LIST = BASE + "/api/give_up_order_list";
        public static final String JOIN_COMPANY = BASE + "/api/join_company";
        public static final String LOGIN = BASE + "/api/login";
        public static final String LOGOUT = BASE + "/api/logout";
        public static final String MSG_COUNT = BASE + "/api/msg_count";
        public static final String MY_INFO = BASE + "/api/my_info";
        public static final String NEXT_ORDER_STATUS = BASE + "/api/next_order_status";
        public static final String NO_ACCEPT_USER_LIST = BASE + "/api/no_accept_user_list";
        public static final String NO_ASSIGN_PRDER_LIST = BASE + "/api/no_assign_prder_list";
        public static final String NO_ASSIGN_USER_LIST = BASE + "/api/no_assign_user_list";
        public static final String NO_FOLLOW_USER_LIST = BASE + "/api/no_follow_user_list";
        public static final String ORDER_FEEDBACK = BASE + "/api/order_feedback";
        public static final String ORDER_PUSH_LIST = BASE + "/api/order_push_list";
        public static final String PLAN_LIST = BASE + "/api/plan_list";
        public static final String PUSH = BASE + "/api/push";
        public static final String READ_PUSH = BASE + "/api/read_push";
        public static final String REFUSE_JOIN_COMPANY = BASE + "/api/refuse_join_company";
        public static final String REGISTER = BASE + "/api/register";
        public static final String REMOVE_ACCEPT_ROLE_FOR_USER = BASE + "/api/remove_accept_role_for_user";
        public static final String REMOVE_ASSIGN_ROLE_FOR_USER = BASE + "/api/remove_assign_role_for_user";
        public static final String REMOVE_FOLLOW_ROLE_FOR_USER = BASE + "/api/remove_follow_role_for_user";
        public static final String RESET = BASE + "/api/reset";
        public static final String RUNNING_ORDER_LIST = BASE + "/api/running_order_list";
        public static final String SCAN_CODE = BASE + "/api/scan_code";
        public static final String SET_PLAN = BASE + "/api/set_plan";
        public static final String SET_STAR_ORDER = BASE + "/api/set_star_order";
        public static final String SITE_MSG_LIST = BASE + "/api/site_msg_list";
        public static final String SURE_JOIN_COMPANY = BASE + "/api/sure_join_company";
        public static final String TASK_LIST = BASE + "/api/task_list";
        public static final String THRID_BIND = BASE + "/api/thrid_bind";
        public static final String THRID_BIND_WITH_LOGIN = BASE + "/api/thrid_bind_with_login";
        public static final String THRID_LOGIN = BASE + "/api/thrid_login";
        /**
         * The last API address; like the rest, it is plain concatenation, so a BASE ending in a
         * slash would produce a double slash here and in every other entry.
         */
        public static final String UPLOAD = BASE + "/api/upload";
    }
}
