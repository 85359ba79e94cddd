/*
 * Holds the app's shared constants: request-body fragments, module and sub-module names,
 * user-facing messages, receipt layout text and formats, integer request and menu codes, and keys
 * for JSON fields or stored values. Classes that implement this interface, such as JsonUtil, use
 * these names without qualifying them. Every field of an interface is implicitly public, static
 * and final, so the explicit modifiers on some lines change nothing. Most fragments start with &
 * and end with =, so a request body is built by appending a fragment, then its value, in turn.
 */
package com.bramero.spsdistributor.utils;

public interface Constants {

	/**
	 * Header value that goes with the CONTENT_TYPE name on the next line. Together they send a
	 * body built from the & fragments below as one form-encoded key=value string, and HTTP_METHOD
	 * supplies the POST verb.
	 */
	public static final String URL_CONTENT = "application/x-www-form-urlencoded";
	public static final String CONTENT_TYPE = "Content-Type";
    /**
     * Both limits are plain ints, so their unit depends on the API they are passed to. The connect
     * limit is 10000 below the read limit.
     */
    public static final int SOCKET_CON_TIMEOUT = 50000;
    public static final int SOCKET_READ_TIMEOUT = 60000;
    /**
     * JsonUtil.convertJsonMapToInt starts from this value, so an object with no keys, such as {},
     * yields 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Each fragment carries its own separators, so values are appended with no extra & or =. For
     * example, ACT_PPARM + "list" + IID + "5" + NOTES + "x" builds "act=list&IID=5&Notes=x".
     */
    public static final String NOTES = "&Notes=";
    String IID = "&IID=";
    String USER_ID = "&UserID=";
    String LINE_ID = "&LineID=";
    String EVENT_ID = "&EventID=";
    /**
     * Has no leading &, so it fits the first position of a body. CRM_ACT_PPARM sends the same act
     * parameter from a later position.
     */
    String ACT_PPARM = "act=";
    String NAME = "&name=";
    String ADDRESS = "&Address=";
    String APP_STR = "&AppString=";
    String CUST_NAME = "&CustomerName=";
    String PARTY_ID= "&PartyID=";
    String BODY = "&Body=";
    String EMAIL = "&Email=";
    String DESC = "&Desc=";
    String OPTION_VALUE = "&OptionValue=";
    String SUBJECT = "&Subject=";
    String LABEL = "&Label=";
    String FOLLOWERS = "&Followers=";
    String ASSIGNED_TO = "&AssignedTo=";
    String EVENT_CATEGORY = "&EventCategory=";
    String EVENT_TYPE_ID = "&EventTypeID=";
    String SCH_DATE = "&SchDate=";
    String SCH_TIME = "&SchTime=";
    String CRM_ID = "&CRMID=";
    String CRM_ACT_PPARM = "&act=";
    String TRANS_LINE_DETAIL_ID = "&TransactionLineDetailID=";
    String TRASNACTION_TYPE = "&TransactionType=";
    String TRANSCTION_NUMBER = "&TransactionNumber=";
    String LOCATION_ID = "&LocationID=";
    String LOT = "&Lot=";
    String SERIAL = "&serial=";
    String NON_SERALIZE = "&IsNonSerial=";
    String SP_TYPE = "&SPType=";
    String SP_SUB_TYPE = "&SPSubType=";
    String SHOW_MYCUST = "&ShowMyCustomerOnly=";
    String DATE_STR = "&Date=";
    String NOTES_TXT = "&notes=";
    String IMAGE_ID = "&ImageID=";
    String PRINT_MODULE = "&PrintModule=";
    String PRINT_SUB_MODULE = "&PrintSubModule=";
    /**
     * Sends seven parameters, q1 through q7, each with an empty value, in one fragment. Any text
     * appended straight after it becomes the value of q7.
     */
    String SALE_Q1 = "&q1=&q2=&q3=&q4=&q5=&q6=&q7=";
    /**
     * Starts without &, like ACT_PPARM and ID1, so it must lead the body or follow an explicit &.
     */
    String JSON_DATA = "jsondata=";

    String ID = "&ID=";
    String ID1 = "ID=";
    String ZERO = "";
    String IMG_TYPE = "&imgtype=";
    String NETWORK_STATUS = "100";
    String S_LINE_ID = "&lineid=";
    /**
     * Module and sub-module names are used in pairs. Presale and Purchase each appear with more
     * than one sub-module, so the module alone does not identify a pair. For example, PRINT_MODULE
     * + QUOTE_MODULE + PRINT_SUB_MODULE + QUOTE_SUB_MODULE gives
     * "&PrintModule=Presale&PrintSubModule=Quote".
     */
    String HOLD_MODULE = "Presale";
    String HOLD_SUB_MODULE = "Hold";
    String QUOTE_MODULE = "Presale";
    String QUOTE_SUB_MODULE = "Quote";
    String SO_MODULE = "Sale";
    String SO_SUB_MODULE = "Sales Order";
    String TRANSFER_MODULE = "Transfer";
    String VISIT_SUB_MODULE = "Selection Sheet";
    String ITEM_INTRANSIT_MODULE = "Purchase";
    String ITEM_INTRANSIT_SUB_MODULE = "SIPL";
    String ITEM_PO_MODULE = "Purchase";
    String ITEM_PO_SUB_MODULE = "Purchase Order";
    String ITEM_SO_MODULE = "Presale";
    String ITEM_SO_SUB_MODULE = "Hold Expiry";
    String LOADING_WORKSHEET_MODULE = "Scheduling";
    String LOADING_WORKSHEET_SUB_MODULE = "LoadingWorkSheet";
    String ID_TWO = "&IDTwo=";
    String ID_THREE = "&IDThree=";
    String LINE_IDS = "&LineIDs=";
    String BARCODE = "&barcode=";
    String SLAB_ID = "&SlabID=";
    String BARECODE_ID = "&barcodeID=";
    /**
     * Its & sits at the end rather than the start, so the fragment after it should have none. For
     * example, SALES_MODULE + ID1 + "7" gives "Module=SalesRep&ID=7".
     */
    String SALES_MODULE = "Module=SalesRep&";
    /**
     * Each is a complete pair of parameters: tab is sent empty and q carries the fixed value.
     */
    String MY_SALE_CUST_TAB = "&tab=&q=Customer";
    String MY_SALE_SLAES_TAB = "&tab=&q=SalesRep";
    String PASSWORD = "&password=";
    String NEW_PWD = "&newpwd=";
    String CNF_PWD = "&cnfpwd=";
    String OLD_PWD = "&oldpwd=";
    String REQUEST_PROCESS = "Your Request is in Progress.";
    String CONNECTION_LOST = "CouldNotConnectToSocket";
    String NEW_LINE  = "\n";
    String DEVICE_TOKEN = "deviceToken";
    String ENTER_S_URL = "Enter Server Name/Server URL";
    String DEVICE_ADDRESS = "DeviceAddress";
    String DEVICE_CONNECTED = "DeviceConnected";
    String PAIRED_DEVICES = "PairedDevices: ";
    String ENTER_USRNAME = "Please Enter UserName/Password";
    String NETWORK_ERROR = "NetWork Connection Failure. Please Check Your Internet Connection. or Exception Error";
    String STUDENT_CARD_WRONG = "Card Details are not Available, Please Contact Admin.";
    String USER_DETAILS = "User Details are not Available, Please Contact Admin.";
    String STUDENT_DETAILS = "Student Details are not Available, Please Contact Admin.";
    String INVALID_CARD = "Invalid Card";
    String STUDENT_SESSION = "Student Session Allready Completed";
    String GUEST_SESSION = "Guest Session Allready Completed";
    String PAYMENT_SUCESS = "Payment Successfully Completed";
    String PAYMENT_FAILED = "Payment Declined.";
    /**
     * Same key string as MESS_AMOUNT, so reading with either name gets the same entry.
     */
    String BALANCE_AMOUNT = "messamount";
    String SOMETHING_WRONG = "Sorry, something went wrong, Please Contact Admin.";
    /**
     * The leading and trailing spaces are part of the value and pad the printed line, so trimming
     * them changes the receipt layout.
     */
    String POWERED_BY = "   Powered by ExampleCo@Apps   ";
    String INVOICE = "             INVOICE         ";
    String DOT_LINE = "-------------------------------";
    /**
     * Receipt row format: the item text is left-aligned in 14 columns, then three right-aligned
     * columns of widths 2, 4 and 7, each separated by one space, so a row is at least 30
     * characters. For example, String.format(CHAR_STR, "Tea", "1", "10", "10.00") gives "Tea" plus
     * 11 spaces, then " 1", "  10" and "  10.00". Widths only pad, so longer text pushes the later
     * columns right instead of being cut.
     */
    String CHAR_STR = "%1$-14s %2$2s %3$4s %4$7s";
    String CHAR_SPACE = "  ";
    String QTY_STR = "Qty";
    String RATE_STR = "Rate";
    String TOTAL_STR = "Total";
    /**
     * This label and TOTAL_QTY are both 19 characters, so their colons line up when printed one
     * under the other.
     */
    String TOT_VAL = "Total Value       :";
    String TOTAL_QTY = "Total Qty         :";
    String HTTP_METHOD = "POST";
    String BREAKFAST = "Breakfast";
    String LUNCH = "Lunch";
    String DINNER = "Dinner";
    /**
     * STUDENT_NAME, CARD_NUMBER and BILL_DATE are each 15 characters, so the values printed after
     * them start in the same column.
     */
    String STUDENT_NAME = "Student Name : ";
    String STUDENT_ID = "studentid";
    String CARD_NUMBER = "Card Number  : ";
    String CARD_NUM = "cardnumber";
    String BILL_NO = "Bill No : ";
    String BILL_DATE = "Bill Date    : ";
    String REM_BAL = "Remaining Balance :";
    String TOTAL_ITEM = "Total Item";
    String NORMAL = "Normal";
    String INSUFFICIENT_AMT = "Insufficient amount ";
    String THREE = "3";
    String FOUR = "4";
    String ONE = "1";
    String TWO = "2";
    String LOCATION_ACCESS_ARR = "&LocationAccessArray=";
    String USER_NAME = "&UName=";
	String USERGROUP_ID = "&UserGroupID=";
	String SELECT_ITEMS = "Please Select Items";
    String ITEM_ID = "&ItemID=";
    String INV = "&Inv=";
    String LOCK_ALERT = "&LockAlert=";
    String MARK_AS_ACTION = "&MarkasAction=";
    String TITLE_PARM = "&Title=";
    String UNIQ = "&uniq=";
    String SB_SOURCE = "&sbsource=";
    String SOURCE_EVENT_ID = "&SourceEventID=";
    String ITEM_TYPE = "&ItemType=";
    String STATE = "&State=";
    String ZONE = "&Zone=";
    String EXCEPTION_ERR = "End Previous Session or Please Contact Admin.";
    String SYS_NAME = "Systemname";

    String ORDER_CNT = "count";
    String ORDER_AMT = "amount";
    String VIEW_STATUS = "viewstatus";
	
    
    // Validation Routine 
    public static final int SYSTEM_NAME_VALIDATION = 0;
    /**
     * Integer codes that name requests and screens. They run 0 to 32 in order, but some are out of
     * sequence, and a few equal other constants in this interface.
     */
    public static final int LOGIN_VALIDATION = 1;
    public static final int MY_AR_VALIDATION = 2;
    public static final int MY_CUST_SERCH_VALIDATION = 3;
    public static final int MY_CUST_VALIDATION = 4;
    public static final int ITEM_SEARCH_VALIDATION = 5;
    public static final int ITEM_VALIDATION = 6;
    public static final int CUST_DET_VALIDTION = 7;
    public static final int CUST_CON_VALIDTION = 8;
    public static final int CUST_AR_VALIDTION = 9;
    public static final int CUST_CRM_VALIDTION = 10;
    public static final int CUST_HISTORY_VALIDTION = 11;
    public static final int CUST_OPENSO_VALIDTION = 12;
    public static final int CUST_QUOTE_VALIDTION = 13;
    public static final int CUST_HOLD_VALIDTION = 14;
    public static final int CUST_SPLPRICE_VALIDTION = 15;
    public static final int MY_CRM_VALIDATION = 16;
    public static final int SCHEDULED_CRM_VALIDATION = 17;
    public static final int CUST_HISTORY_SUMM_VALIDTION = 18;
    public static final int CUST_HISTORY_ACT_VALIDTION = 19;
    /**
     * Shares 50 with CRM_REP_VALIDATION. A switch can use only one of the two as a case label, and
     * code that receives 50 cannot tell which was meant.
     */
    public static final int CUST_HISTORY_COMP_VALIDTION = 50;
    public static final int ITEM_DET_VALIDTION = 20;
    public static final int ITEM_IMAGE_VALIDTION = 21;
    public static final int INVENTORY_VALIDTION = 22;
    public static final int INTRANSIT_VALIDTION = 23;
    public static final int OPENPOS_VALIDTION = 24;
    public static final int QUOTES_VALIDTION = 25;
    public static final int HOLDS_VALIDTION = 26;
    public static final int SOS_VALIDTION = 27;
    public static final int SPLPRICE_VALIDTION = 28;
    public static final int SLAB_VALIDTION = 29;
    public static final int CART_VALIDTION = 30;
    public static final int GET_CART_VALIDTION = 31;
    public static final int DELETE_CART_VALIDTION = 32;

    /**
     * Menu item codes continue the request-code sequence at 33 to 35. MENU_IMAGE_VIEW and
     * MENU_IMAGE_DELETE use 333 and 344.
     */
    public static final int MENU_CAMERA = 33;
    public static final int MENU_GALLERY = 34;
    public static final int ALERT_MENU_CAMERA = 35;
    public static final int CHANGE_PWD_VALIDATION = 36;
    public static final int CUST_PRINT_VALIDTION = 37;
    public static final int MY_SALE_SEARCH_VALIDATION = 38;
    public static final int MY_SALES_CUST_LIST_VALIDATION = 39;
    public static final int MY_SALES_REP_LIST_VALIDATION = 40;
    public static final int EVENT_MARK_VALIDATION = 41;
    public static final int EVENT_DELETE_VALIDATION = 42;
    public static final int EVENT_TYPE_VALIDATION = 43;
    public static final int EVENT_TITLE_VALIDATION = 44;
    public static final int EVENT_DES_VALIDATION = 45;
    public static final int KPI_VALIDATION = 46;
    public static final int ASSIGNEE_VALIDATION = 47;
    public static final int FOLLOWERS_VALIDATION = 48;
    public static final int CRM_ADD_VALIDATION = 49;

    public static final int CRM_REP_VALIDATION = 50;
    public static final int KPI_DETAIL_VALIDATION = 460;
    /**
     * Shares 18 with CUST_HISTORY_SUMM_VALIDTION, so the same switch limit applies as for 50.
     */
    public static final int CRM_REPORTS_VALIDATION = 18;
    public static final int MY_AR_VALIDATIONS = 100;
    public static final int UPDATE_EVENT_TYPE_VALIDATION = 101;
    public static final int MY_VISIT_VALIDATION = 102;
    public static final int MY_VISIT_VALIDATIONS = 103;
    public static final int MY_VISIT_CHECKOUT_VALIDATION = 104;
    public static final int MY_HOLD_VALIDATION = 105;
    public static final int MY_HOLD_VALIDATIONS = 106;
    public static final int MY_SO_VALIDATION = 107;
    public static final int MY_SO_VALIDATIONS = 108;
    public static final int MY_TRANSFER_VALIDATION = 109;
    public static final int MY_TRANSFER_VALIDATIONS = 110;
    public static final int MY_TRANS_VALIDATION = 111;
    public static final int BARCODE_VALIDATION = 112;
    public static final int SLAB_NOTES_VALIDATION = 113;
    public static final int SELECT_ITEMS_VALIDATION = 114;
    public static final int WALKTHROUGH_VALIDATION = 115;
    public static final int LOT_HISTORY_VALIDATION = 116;
    public static final int SLAB_FILES_VALIDATION = 117;
    public static final int EMAIL_BODY_VALIDATION = 118;
    public static final int EMAIL_VALIDATION = 119;
    public static final int EMAIL_LIST_VALIDATION = 120;
    public static final int EMAIL_SERCH_VALIDATION = 121;
    public static final int EMAIL_DET_VALIDATION = 122;
    public static final int UPDATE_SLAB_IMAGE_VALIDATION = 123;
    public static final int UPLOAD_SLAB_IMAGE_VALIDATION = 124;

    public static final int INV_CART_VALIDTION = 300;
    public static final int DELETE_IMAGE_VALIDATION = 280;

    public static final int MENU_IMAGE_VIEW = 333;
    public static final int MENU_IMAGE_DELETE = 344;


    /**
     * 21 and 22 are also the values of ITEM_IMAGE_VALIDTION and INVENTORY_VALIDTION, so these
     * action codes and those request codes cannot share one switch.
     */
    public static final int IME_ACTION_DONE = 21;
	public static final int IME_ACTION_NEXT = 22;


    /**
     * 4 and 5 equal MY_CUST_VALIDATION and ITEM_SEARCH_VALIDATION, so role codes must be compared
     * apart from request codes.
     */
    public static final int ROLE_MESS_COUNTER = 4;
    public static final int ROLE_CAFE_COUNTER = 5;

    /**
     * Keys for JSON fields or stored values, as opposed to the & fragments above. FIRSTNAME and
     * FIRST_NAME, LASTNAME and LAST_NAME, and PRICE and ITEM_PRICE each hold equal strings, so
     * either name of a pair reads the same entry.
     */
    String STATUS = "status";
    String TITLE = "title";

    String ROLE = "role";
    String FIRSTNAME = "firstname";
    String LASTNAME = "lastname";
    String SESSION_DETAILS = "sessiondetails";
    String SESSOIN_ID = "sessionid";
    String SESSOIN_TYPE_ID = "sessiontypeid";
    String ZIPCODE = "zipcode";
    String ITEM_STR = "Item";
    /**
     * Each key string equals its constant's name.
     */
    String CHECK_USER_DICT = "CHECK_USER_DICT";
    String CHECK_USER_URL = "CHECK_USER_URL";
    String USER = "user";
    String ROLE_ID = "roleid";
    String USER_STATUS = "user_status";


    String FIRST_NAME = "firstname";
    String LAST_NAME = "lastname";

    String MESS_NAME = "name";
    String MESS_ID = "messid";
    String PAYMENT_LIST = "paymentlist";
    String ITEMS = "items";
    String ITEMS_DATA = "itemsdata";
    String TRANS_STR = "transfer_str";
    String VISIT_STR = "visit_str";
    String HOLD_STR = "hold_str";
    String SO_STR = "so_str";
    String COUNTER = "Counter Name : ";
    String COUNTER_NAME = "countername";
    String TRANS_TYPES = "trans_types";

    String BALANCE_AMT = "balanceamt";
    String MESS_AMOUNT = "messamount";
    String General_AMOUNT = "generalamount";
    String PRICE = "price";
    String ITEM_TOTAL_PRICE = "itemtotalprice";

    String ITEM_NAME = "itemname";

    String ITEM_PRICE = "price";
    String ITEM_IMG = "image";

    String STUDENTS = "students";

    String ZERO1 = "";
    /**
     * Holds -1 as text, not as an int, so compare it with equals against string values.
     */
    String INFINITY = "-1";

    String PLEASE_WAIT = "Loading Data";
    String CONNECTING = "Connecting...";

    int SEARCH_LIMIT = 30;

    /**
     * Filter fragments in the same &name= pattern. For example, DB_CATEGORY + "A" + DB_NAME gives
     * "&dbCategory=A&dbName=", which leaves dbName empty.
     */
    String DB_CATEGORY = "&dbCategory=";
    String DB_SUB_CATEGORY = "&dbSub_category=";
    String DB_GROUP = "&dbGroup=";
    String DB_THICKNESS = "&dbThickness=";
    String DB_NAME = "&dbName=";
    String DB_PRODUCT_FORM = "&dbProductForm=";


}
