/*
 * Holds constant server method names, page paths and query fragments that callers join into
 * request URLs; classes can implement the interface to use the names unqualified. The values come
 * in three forms: bare method names such as "getItems", page paths framed by slashes such as
 * "/vCart.aspx/", and query fragments that begin with "act=", "action=" or "&", which need a
 * separator or base supplied by the caller.
 */
package com.bramero.spsdistributor.utils;

public interface SPSUrls {

    String CLEAR_CART = "clearCart";
    String ADD_TO_CART = "addToCart";
    String DELETE_FROM_CART = "deleteFromCart";
    String GET_AR_LIST = "getARList";
    String GET_ITEM_HOLDS = "getItemHolds";
    String GET_MY_JOBS = "getMySaleOrders";
    String GET_CART_ITEMS = "getCartItems";
    String GET_ITEM_JOBS = "getItemSOs";
    String GET_CUSTOMER_AR_DETAIL = "getCustomerARDetail";
    String GET_CUSTOMER_DETAIL = "getCustomerDetail";
    String GET_SALE_ITEMS = "getSaleItems";
    String GET_MY_HOLDS = "getMyHoldList";
    String GET_ITEM_QUOTES = "getItemQuotes";
    String GET_CUSTOMER_CRM = "getCustomerCRM";
    String GET_CUSTOMER_HOLDS = "getCustomerHolds";
    String GET_CRM_ASSIGNES = "getCRMAssignees";
    String GET_CRM_EVENT_TYPES = "getCRMEventTypes";
    String GET_CEM_EVENT_DESCRIPTIONS = "getCRMEventDescriptions";
    String GET_CRM_EVENT_TITLES = "getCRMEventTitles";
    String GET_CUSTOMERS_LIST = "getListCustomers";
    String GET_CUSTOMER_SP = "getCustomerSPLPricing";
    String GET_CUSTOMER_QUOTES = "getCustomerQuotes";
    String GET_CUSTOMER_OPEN_ORDERS = "getCustomerSOS";
    String GET_PARTY_CONTACTS = "getPartyContacts";
    String GET_ACTIVE_EVENT_TYPES = "getActiveEventTypes";
    String CAFE_STUDENT_DETAIL = "cafestudentdetails";
    String GET_SALES_SUMMARY = "getSalesSummery";
    String CHANGE_SLAB_NOTES = "changeSlabNotes";
    String GET_MY_TRANSFERS = "getTransfers";
    String GET_CUSTOMER_CRM_REPORTS_LIST = "getCustomerCRMReports";
    String CHANGE_CRM_STATUS = "ChangeCRMStatus";
    String GET_CUSTOMER_CRM_BY_EVENT = "getCustomerCRMByEventCategory";
    String GET_CRM_FOLLOWERS = "getCRMFollowers";
    String GET_USER_CRM = "getUserCRM";
    String GET_HISTORY_SUMMARY = "getCurrentSaleSummary";
    String GET_ITEM_POS = "getItemPOs";
    String GET_ITEM_SP = "getItemSPLPricing";
    String GET_SYSTEM_DETAILS = "getSystemDetails";
    String GET_CRM_REPORTS_LIST = "getCRMReports";
    String GET_UPDATED_CRM_DETAILS = "getUpdatedCRMDetails";
    String GET_USER_CRM_BY_EVENT = "getUserCRMByEventCategory";
    String GET_TRUCK_RUNS = "getTruckRuns";
    String DELETE_CRM_EVENT = "deleteCRMEvent";
    String GET_SEARCH_ITEMS = "getSearchItems";
    String SAVE_CRM = "saveCRMAPP";
    /**
     * This value is the fixed host followed by the path in ACT_URL. The qualified forward
     * reference works because ACT_URL is a compile-time constant, so the whole string is fixed at
     * compile time.
     */
    String VALIDATE_SYSTEM_NAME = "https://master.distributor-portal.example" + SPSUrls.ACT_URL;
    String SAVE_STUDENT_DETAILS = "savestudentamount";
    String GET_EMAIL_LIST = "getEmailList";
    String STUDENT_DETAILS = "studentdetails";
    String GET_SCHEDULED_USER_CRM = "getScheduledUserCRM";
    String GET_EMAIL_BODY = "getEmailBody";
    String GET_PRODUCT_SEARCH_INFO = "getProductSearchInfo";
    String LIST_INVENTORY_SEARCH = "/listInventorysearchV1.aspx/";
    /**
     * Unlike UPLOAD_IMAGE, this fragment has no leading separator, so it must follow a "?" or "&"
     * that the caller has already placed.
     */
    String OPPORTUNITY_CHECKOUT = "act=checkout";
    String GET_SELECTIONS_SHEETS = "getSelectionSheetList";
    String CHECK_USER = "CheckUser";
    String SAVE_CRM_DETAILS = "saveCRMDistributorAPP";
    String GET_SLAB_DETAIL_INFO = "getDetailInformation";
    String GET_SLAB_FILES = "getSlabFiles";
    String GET_HISTORY_SUMMARY_COMPARISION = "getCurrentSaleSummaryComparision";

    String V_CART = "/vCart.aspx/";
    String CCRMV1 = "/cCRMV1.aspx/";
    /**
     * Holds the same string as ACT_URL, so both names yield the same dashboard path.
     */
    String ACT_DASHBOARD_URL = SPSUrls.ACT_URL;
    String OPPORTUNITY_CHECKOUT_url = "/listOpportunities.aspx?";
    String EMAIL_UPLOAD = "/Fileupload/cUploadInventoryImages.aspx?";
    String GET_TRANSACTION_TYPES = "getTransactionTypes";
    String GET_HISTORY_ACTIVITY = "getCurrentSalesActivity";
    String GET_HISTORY = "getLastPrices";
    String GET_WALKTHROUGH = "getWalkThrough";
    String GET_ITEMS = "getItems";
    String GET_ITEM_DETAIL = "getItemDetail";
    String GET_ITEM_INTRANSIT = "getInventoryIntransit";
    String GET_ITEM_INVENTORY = "getItemInventory";
    String GET_KPI_DETAILS = "getKPIDashboard";
    /**
     * This is a complete two-parameter query joined by "&", not a single method name.
     */
    String GET_SALES_REP_DATE_RANGES = "Module=SalesRep&act=SalesRepDateRanges";
    String GET_KPI_LABEL_DETAILS = "getKPILabelDetail";
    String GET_TRANSACTION_IDS = "getTransactionIDS";
    /**
     * This is the same string as GET_SLAB_DETAIL_INFO, and changing one constant does not change
     * the other.
     */
    String GET_SALE_DETAIL_INFO = "getDetailInformation";
    String LOGIN_VALIDATION = "userlogin";
    /**
     * The path ends in "?", so query parameters are appended to it directly.
     */
    String FILE_UPLOAD = "/cPicture.aspx?";
    /**
     * This path already carries a query, so any further parameters must start with "&".
     */
    String SIPL_FILE_UPLOAD = "/fileupload/Handler.ashx?act=fileupload";
    String EMAIL_PICS = "action=emailpics";
    String SET_LIST = "action=setList";
    String SET_LOT = "action=setLot";
    String ACT_URL = "/Components/DeliveryModule/DashboardTesting.aspx/";
    String ADD_INVENTORY_TO_CART = "AddInventoryToCart";
    String GET_IMAGE_DETAILS = "/image/";
    String GET_PRINT_DOC_ID = "getPrintDocID";
    String GET_SELECTION_SHEET_PRINT_DOC_ID = "getSelectionSheetPrintDocID";
    /**
     * These fragments start with "&" and are appended after an existing query; FILE_STR is
     * followed by a file name, so FILE_STR + "a.jpg" gives "&file=a.jpg".
     */
    String UPLOAD_IMAGE = "&act=uploadimage";
    String DELETE_IMAGE = "&act=delete";
    String FILE_STR = "&file=";
    /**
     * Only the scheme prefix is held here, and a host must be appended to form a URL.
     */
    String url = "https://";
    String CHANGE_PWD = "changepwd";
}
